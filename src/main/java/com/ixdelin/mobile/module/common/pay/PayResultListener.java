package com.ixdelin.mobile.module.common.pay;

/**
 * Receives the answer to one payment on the main thread.
 */
public interface PayResultListener {
    void onResult(int statusCode, String dataString);
}
