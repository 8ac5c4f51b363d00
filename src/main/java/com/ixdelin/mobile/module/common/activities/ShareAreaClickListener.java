package com.ixdelin.mobile.module.common.activities;

/**
 * On a tap on the see-through area around the dialog, cancels the dialog as its cancel button
 * does, which closes the screen.
 */
public class ShareAreaClickListener extends CancelClickListener {

    public ShareAreaClickListener(ShareActivity activity) {
        super(activity);
    }
}
