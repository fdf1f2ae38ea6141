/*
 * Stand-in for platform code (com.branovik.base): the base of the REST controllers, holding the
 * injected manager.
 */
package com.branovik.base.controller;

import com.branovik.base.manager.BaseManager;

import org.springframework.beans.factory.annotation.Autowired;

public class BaseController<M extends BaseManager<T>, T> {

    @Autowired
    protected M baseService;
}
