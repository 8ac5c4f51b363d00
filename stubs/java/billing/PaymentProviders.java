/*
 * Stand-in for the payment providers' SDKs (WeChat, Alipay, UnionPay, PayPal). They are billing
 * services and are not rebuilt here: this class takes each order and answers unpaid, unless a
 * test's own call to setPaying(true) makes it pay. It remembers the last order it saw.
 */
package billing;

import android.content.Context;

import java.util.Map;

public final class PaymentProviders {
    private static boolean paying;
    private static String wechatAppId;
    private static int lastAmount;
    private static Map<String, Object> lastMetadata;

    private PaymentProviders() {
    }

    /** For tests only: whether the next orders are paid. */
    public static void setPaying(boolean pay) {
        paying = pay;
    }

    /** For tests only: unpaid, WeChat unregistered, no order seen. */
    public static void reset() {
        paying = false;
        wechatAppId = null;
        lastAmount = 0;
        lastMetadata = null;
    }

    public static void registerWechat(Context context, String appId) {
        wechatAppId = appId;
    }

    public static boolean isWechatRegistered() {
        return wechatAppId != null;
    }

    /**
     * Takes one order through the named channel. Returns the paid order's data string, or null
     * when the order is not paid.
     */
    public static String pay(String channel, String orderNo, int amount, Map<String, Object> metadata) {
        lastAmount = amount;
        lastMetadata = metadata;
        if (!paying) {
            return null;
        }
        return "{\"channel\":\"" + channel + "\",\"orderNo\":\"" + orderNo + "\",\"amount\":" + amount + "}";
    }

    public static int getLastAmount() {
        return lastAmount;
    }

    public static Map<String, Object> getLastMetadata() {
        return lastMetadata;
    }
}
