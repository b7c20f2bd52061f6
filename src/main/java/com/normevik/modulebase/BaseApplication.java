package com.normevik.modulebase;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Application base of the app: gives the modules the application and the activity in front
 * (curActivity, kept up to date by the app's lifecycle callbacks).
 */
public class BaseApplication extends Application {
    private static BaseApplication sInstance;
    protected AppCompatActivity curActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static BaseApplication getInstance() {
        return sInstance;
    }

    public AppCompatActivity getCurActivity() {
        return curActivity;
    }
}
