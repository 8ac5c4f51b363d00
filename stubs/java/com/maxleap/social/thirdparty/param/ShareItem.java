/*
 * Stand-in for the share SDK's ShareItem, which no registry serves: the members that the share
 * screen calls, and the getters that ShareProvider reads.
 */
package com.maxleap.social.thirdparty.param;

import android.graphics.Bitmap;

/**
 * Keeps a share's text, description, link, image address and bitmap, set through a Builder whose
 * createShareItem returns the one instance it fills.
 */
public class ShareItem {
    private String text;
    private String description;
    private String actionUrl;
    private String imageUrl;
    private Bitmap bitmap;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getText() {
        return text;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public static class Builder {
        private final ShareItem item = new ShareItem();

        public Builder text(String text) {
            item.text = text;
            return this;
        }

        public Builder description(String description) {
            item.description = description;
            return this;
        }

        public Builder actionUrl(String actionUrl) {
            item.actionUrl = actionUrl;
            return this;
        }

        public Builder imageUrl(String imageUrl) {
            item.imageUrl = imageUrl;
            return this;
        }

        public Builder bitmap(Bitmap bitmap) {
            item.bitmap = bitmap;
            return this;
        }

        public ShareItem createShareItem() {
            return item;
        }
    }
}
