package com.ixdelin.mobile.module.common.activities;

import android.view.View;

import com.ixdelin.mobile.module.common.utils.ShareUtils;

/**
 * "Other": shares the content through the system share and closes the screen.
 */
public class OtherShareClickListener implements View.OnClickListener {
    private final ShareActivity activity;

    public OtherShareClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ShareUtils.share(activity, activity.shareContent, false);
        activity.shareDialog.dismiss();
        activity.finish();
    }
}
