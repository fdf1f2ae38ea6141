/*
 * Holds the inputs for changing the status of a batch of orders: the order ids, the status to
 * write, the status to filter on, and an address code. It only stores and returns these values,
 * with no checks or defaults.
 */
package com.branovik.oms.vo;

import java.io.Serializable;
import java.util.List;

public class OrderStatusUpdateByBillVo implements Serializable {
    //订单idList
    private List<String> orderIds;
    //更新状态
    private String setStatus;
    //筛选状态
    private String whereStatus;
    //收发货地址code
    private String addressCode;

    public List<String> getOrderIds() {
        return orderIds;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through the
     * getter.
     */
    public void setOrderIds(List<String> orderIds) {
        this.orderIds = orderIds;
    }

    public String getSetStatus() {
        return setStatus;
    }

    public void setSetStatus(String setStatus) {
        this.setStatus = setStatus;
    }

    public String getWhereStatus() {
        return whereStatus;
    }

    public void setWhereStatus(String whereStatus) {
        this.whereStatus = whereStatus;
    }

    public String getAddressCode() {
        return addressCode;
    }

    public void setAddressCode(String addressCode) {
        this.addressCode = addressCode;
    }
}
