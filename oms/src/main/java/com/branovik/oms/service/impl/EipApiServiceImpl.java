/*
 * Serves BoDef lookups by definition id by delegating to the injected BoDefManager.
 */
package com.branovik.oms.service.impl;

import com.branovik.bo.model.BoDef;
import com.branovik.bo.persistence.manager.BoDefManager;
import com.branovik.oms.service.EipApiService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class EipApiServiceImpl implements EipApiService {
	@Resource
	BoDefManager boDefManager;

	@Override
	public BoDef getBoDefDetail(String boDefId) {
		// No checks are made here; null or empty ids reach the manager unchanged.
		return boDefManager.getByDefId(boDefId);
	}
}
