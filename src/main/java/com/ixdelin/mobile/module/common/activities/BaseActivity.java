package com.ixdelin.mobile.module.common.activities;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the common module's screens: an AppCompatActivity, as in the account module.
 */
public class BaseActivity extends AppCompatActivity {
}
