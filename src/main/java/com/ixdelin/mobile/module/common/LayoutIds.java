package com.ixdelin.mobile.module.common;

/**
 * The layout resources that the share screen names, as aapt compiles them into R.layout.
 */
public final class LayoutIds {
    public static final int mcommon_dialog_share = R.layout.mcommon_dialog_share;
    public static final int activity_share = R.layout.activity_share;

    private LayoutIds() {
    }
}
