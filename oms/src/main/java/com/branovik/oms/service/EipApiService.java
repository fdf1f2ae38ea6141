/*
 * Contract for fetching a BoDef's details by its definition id.
 */
package com.branovik.oms.service;

import com.branovik.bo.model.BoDef;

public interface EipApiService {
    BoDef getBoDefDetail(String boDefId);
}
