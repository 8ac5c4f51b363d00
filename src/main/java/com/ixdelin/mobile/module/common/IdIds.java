package com.ixdelin.mobile.module.common;

/**
 * The id resources that the share screen names, as aapt compiles them into R.id.
 */
public final class IdIds {
    public static final int rc_share = R.id.rc_share;
    public static final int other_share_area = R.id.other_share_area;
    public static final int cancel = R.id.cancel;
    public static final int ll_share = R.id.ll_share;

    private IdIds() {
    }
}
