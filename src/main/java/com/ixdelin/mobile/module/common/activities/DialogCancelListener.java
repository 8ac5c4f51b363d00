package com.ixdelin.mobile.module.common.activities;

import android.content.DialogInterface;

/**
 * Closes the share screen when its dialog is cancelled: the cancel button, a tap outside, the
 * back key.
 */
public class DialogCancelListener implements DialogInterface.OnCancelListener {
    private final ShareActivity activity;

    public DialogCancelListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
