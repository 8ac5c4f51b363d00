package com.ixdelin.mobile.module.common;

/**
 * The style resources that the share screen names, as aapt compiles them into R.style.
 */
public final class StyleIds {
    public static final int share_dialog = R.style.share_dialog;
    public static final int dialog_style = R.style.dialog_style;

    private StyleIds() {
    }
}
