package com.ixdelin.mobile.module.common.utils;

import android.content.Context;

/**
 * The signed-in user, as the app's sign-in keeps it in the "user" preferences under "user_id".
 */
public final class UserManager {
    private static final UserManager INSTANCE = new UserManager();

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    /**
     * The signed-in user's id, or null when nobody is signed in.
     */
    public String getUserId(Context context) {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("user_id", null);
    }
}
