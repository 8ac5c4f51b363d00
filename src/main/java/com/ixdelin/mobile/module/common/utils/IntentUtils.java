package com.ixdelin.mobile.module.common.utils;

/**
 * Keys of the extras that the screens pass to each other.
 */
public final class IntentUtils {
    public static final String KEY_DATA = "key_data";
    public static final String KEY_CODE = "key_code";
    public static final String KEY_AMOUNT = "key_amount";
    public static final String INTENT_CATEGORY = "intent_category";
    public static final String ITEM_ID = "item_id";

    private IntentUtils() {
    }
}
