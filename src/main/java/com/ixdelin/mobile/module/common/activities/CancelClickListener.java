package com.ixdelin.mobile.module.common.activities;

import android.view.View;

/**
 * On the cancel button, cancels the share dialog, which closes the screen.
 */
public class CancelClickListener implements View.OnClickListener {
    private final ShareActivity activity;

    public CancelClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareDialog.cancel();
    }
}
