/*
 * An immutable value passed from ShareUtils to ShareActivity as a Serializable intent extra. Its
 * title and link feed the system share text, and its picture address is what ShareLogoLoader
 * downloads.
 */
package com.ixdelin.mobile.module.common.models;

import java.io.Serializable;

/**
 * What ShareActivity shares: a title, a description, a link and a picture's address.
 */
public class ShareContent implements Serializable {
    /**
     * Any of the fields may be null, because the constructor checks nothing.
     */
    private final String title;
    private final String desc;
    private final String shareUrl;
    private final String picUrl;

    public ShareContent(String title, String desc, String shareUrl, String picUrl) {
        this.title = title;
        this.desc = desc;
        this.shareUrl = shareUrl;
        this.picUrl = picUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
