package com.ixdelin.mobile.module.common.utils;

import android.app.Activity;
import android.content.Intent;

import com.ixdelin.mobile.module.common.activities.ShareActivity;
import com.ixdelin.mobile.module.common.models.ShareContent;

/**
 * Opens the share dialog, or the system share.
 */
public final class ShareUtils {

    private ShareUtils() {
    }

    /**
     * With useDialog, ShareActivity shows the content's share targets; without, the system
     * chooser shares its title and link.
     */
    public static void share(Activity activity, ShareContent content, boolean useDialog) {
        if (useDialog) {
            activity.startActivity(new Intent(activity, ShareActivity.class)
                    .putExtra("ACTION_SHARE_CONTENT", content));
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, content.getTitle())
                .putExtra(Intent.EXTRA_TEXT, content.getTitle() + " " + content.getShareUrl());
        activity.startActivity(Intent.createChooser(send, content.getTitle()));
    }
}
