/*
 * Stand-in for platform code (com.branovik.uc): the signed-in user, with only the members the
 * callers in this repository use.
 */
package com.branovik.uc.api.model;

public interface IUser {

    String getUserId();

    String getAccount();

    String getFullname();
}
