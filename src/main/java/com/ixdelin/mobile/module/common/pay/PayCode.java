package com.ixdelin.mobile.module.common.pay;

/**
 * Status codes that PayManager hands to a PayResultListener.
 */
public final class PayCode {
    public static final int STATUS_PAY_SUCCESS = 1;
    public static final int STATUS_PAY_FAILURE = 2;
    public static final int STATUS_PAY_CANCEL = 3;
    public static final int STATUS_PAY_ERROR = 4;

    private PayCode() {
    }
}
