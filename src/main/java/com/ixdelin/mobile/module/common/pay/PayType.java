package com.ixdelin.mobile.module.common.pay;

/**
 * The payment channels an order can go through.
 */
public enum PayType {
    WECHAT_APP, ALIPAY_APP, UNION_APP, PAYPAL
}
