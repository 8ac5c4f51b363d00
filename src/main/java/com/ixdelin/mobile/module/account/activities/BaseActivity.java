package com.ixdelin.mobile.module.account.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the account screens: an AppCompatActivity, since each screen sets its own Toolbar as the
 * action bar.
 */
public class BaseActivity extends AppCompatActivity {
}
