package com.ixdelin.mobile.module.common.activities;

/**
 * One social platform of the share dialog: its title, its icon and the package of the app that
 * takes its shares.
 */
public class ShareTarget {
    private final int title;
    private final int icon;
    private final String packageName;

    public ShareTarget(int title, int icon, String packageName) {
        this.title = title;
        this.icon = icon;
        this.packageName = packageName;
    }

    public int getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }
}
