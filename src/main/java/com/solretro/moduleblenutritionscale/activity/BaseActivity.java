/*
 * Base for the nutrition scale's screens that need no Bluetooth. onCreate keeps this activity in
 * mContext and mActivity for subclasses and hides the status bar before a subclass sets its
 * layout.
 */
package com.solretro.moduleblenutritionscale.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solretro.moduleblenutritionscale.util.ScreenUtil;
import com.normevik.modulebase.BaseLanguageActivity;

/**
 * The nutrition scale's screens without Bluetooth: drawn under the status bar, like BaseBleActivity.
 */
public abstract class BaseActivity extends BaseLanguageActivity {

    protected Context mContext;
    protected AppCompatActivity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        ScreenUtil.hideStateBar(getWindow());
    }
}
