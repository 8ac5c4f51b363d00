package com.ixdelin.mobile.module.common.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import billing.PaymentProviders;

/**
 * Hands orders to the provider of their pay type and passes the provider's answer to the
 * listener on the main thread.
 */
public final class PayManager {

    private PayManager() {
    }

    /**
     * Registers the app id with WeChat, which every WeChat payment needs first.
     */
    public static void registerWechat(Context context, String appId) {
        PaymentProviders.registerWechat(context.getApplicationContext(), appId);
    }

    /**
     * A WeChat order before registerWechat answers STATUS_PAY_ERROR; otherwise a paid order
     * answers STATUS_PAY_SUCCESS with the provider's data string and an unpaid one
     * STATUS_PAY_CANCEL.
     */
    public static void pay(Activity activity, PayOrder order, final PayResultListener listener) {
        final int statusCode;
        final String dataString;
        if (order.getPayType() == PayType.WECHAT_APP && !PaymentProviders.isWechatRegistered()) {
            statusCode = PayCode.STATUS_PAY_ERROR;
            dataString = null;
        } else {
            dataString = PaymentProviders.pay(order.getPayType().name(), order.getOrderNo(),
                    order.getAmount(), order.getMetadata());
            statusCode = dataString != null ? PayCode.STATUS_PAY_SUCCESS : PayCode.STATUS_PAY_CANCEL;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(statusCode, dataString);
            }
        });
    }
}
