/*
 * Fetches the share picture on its own thread and swaps in a share item that carries it. The
 * download and the downscaling run off the main thread, but the new item is built and assigned on
 * the UI thread, so activity.shareItem is only written there. A failed download or undecodable
 * data returns early and leaves the item the activity already holds. A tap in ShareAdapter before
 * the swap shares that earlier item.
 */
package com.ixdelin.mobile.module.common.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixdelin.mobile.module.common.models.ShareContent;
import com.maxleap.social.thirdparty.param.ShareItem;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the share picture, downscales it and puts a share item with it in place of the
 * activity's. A picture that can't be had leaves the launcher icon.
 */
public class ShareLogoLoader extends Thread {
    private final ShareActivity activity;
    private final String url;

    public ShareLogoLoader(ShareActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    /**
     * The work belongs behind start(), since calling run() directly would download on the calling
     * thread.
     */
    @Override
    public void run() {
        Bitmap picture;
        try {
            InputStream in = new URL(url).openStream();
            try {
                // decodeStream returns null when the bytes are not an image it can decode.
                picture = BitmapFactory.decodeStream(in);
            } finally {
                // The stream is closed whether or not decoding succeeds.
                in.close();
            }
        } catch (IOException e) {
            // Includes MalformedURLException, which is an IOException, so a bad address is also
            // skipped quietly.
            return;
        }
        if (picture == null) {
            return;
        }
        // Scaled on this worker thread before anything reaches the UI thread.
        final Bitmap bitmap = activity.downscaleBitmap(picture);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShareContent content = activity.shareContent;
                // Rebuilt from the activity's current content, with the bitmap added to its text,
                // description, link and picture address.
                activity.shareItem = ShareItem.newBuilder()
                        .text(content.getTitle())
                        .description(content.getDesc())
                        .actionUrl(content.getShareUrl())
                        .imageUrl(content.getPicUrl())
                        .bitmap(bitmap)
                        .createShareItem();
            }
        });
    }
}
