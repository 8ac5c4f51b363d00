/*
 * Gives price text the app's price color.
 */
package com.ixdelin.mobile.module.common.utils;

import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.ixdelin.mobile.module.common.R;

/**
 * The app's price style.
 */
public final class PriceUtils {

    /**
     * Only static members, so no instances.
     */
    private PriceUtils() {
    }

    /**
     * ContextCompat resolves the color resource on old and new platform versions alike.
     */
    public static void applyPriceStyle(TextView textView) {
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.mcommon_price));
    }
}
