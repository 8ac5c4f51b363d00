/*
 * A mutable holder that ConfirmOrderActivity fills and PayManager reads. Only the pay type,
 * number, amount and metadata go to the provider; the subject is not passed on.
 */
package com.ixdelin.mobile.module.common.pay;

import java.util.Map;

/**
 * One order to pay: its subject, number, amount in hundredths, metadata and pay type.
 */
public class PayOrder {
    private String subject;
    private String orderNo;
    /**
     * In hundredths, so 12.34 is stored as 1234.
     */
    private int amount;
    private Map<String, Object> metadata;
    /**
     * Must be set before PayManager.pay, which calls name() on it.
     */
    private PayType payType;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public Map<String, Object> getMetadata() {
        return metadata;
    }

    public void setMetadata(Map<String, Object> metadata) {
        this.metadata = metadata;
    }

    public PayType getPayType() {
        return payType;
    }

    public void setPayType(PayType payType) {
        this.payType = payType;
    }
}
