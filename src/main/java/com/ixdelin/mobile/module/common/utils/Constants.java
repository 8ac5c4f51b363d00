package com.ixdelin.mobile.module.common.utils;

/**
 * Order categories, sent to the payment as orderType.
 */
public final class Constants {
    public static final int CATEGORY_RESERVATION = 5;

    private Constants() {
    }
}
