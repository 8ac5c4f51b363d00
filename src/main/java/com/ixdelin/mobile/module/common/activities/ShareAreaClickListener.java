package com.ixdelin.mobile.module.common.activities;

import android.view.View;

/**
 * On a tap on the see-through area around the dialog, cancels the share dialog, which closes the screen.
 */
public class ShareAreaClickListener implements View.OnClickListener {
    private final ShareActivity activity;

    public ShareAreaClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareDialog.cancel();
    }
}
