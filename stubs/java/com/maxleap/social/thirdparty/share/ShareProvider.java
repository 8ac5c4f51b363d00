/*
 * Stand-in for the share SDK's ShareProvider, which no registry serves: it hands a share item's
 * text and link to one platform's app as an ACTION_SEND intent aimed at that app's package. The
 * platform answers nothing back here, so results and new intents are taken and dropped.
 */
package com.maxleap.social.thirdparty.share;

import android.app.Activity;
import android.content.Intent;

import com.maxleap.social.thirdparty.param.ShareItem;

public class ShareProvider {
    private Activity activity;
    private final String packageName;

    public ShareProvider(Activity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    public void shareItem(ShareItem item) {
        activity.startActivity(new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .setPackage(packageName)
                .putExtra(Intent.EXTRA_TEXT, item.getText() + " " + item.getActionUrl()));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void dispose() {
        activity = null;
    }
}
