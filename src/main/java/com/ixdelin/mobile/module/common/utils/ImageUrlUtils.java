package com.ixdelin.mobile.module.common.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * Addresses of pictures at a given size.
 */
public final class ImageUrlUtils {

    private ImageUrlUtils() {
    }

    /**
     * The picture's address asking for width by height dp in this display's pixels; null when
     * there is no picture.
     */
    public static String getThumbnailUrl(Context context, String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        float density = context.getResources().getDisplayMetrics().density;
        return url + (url.contains("?") ? "&" : "?") + "width=" + Math.round(width * density)
                + "&height=" + Math.round(height * density);
    }
}
