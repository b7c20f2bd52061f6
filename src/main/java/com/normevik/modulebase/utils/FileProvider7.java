package com.normevik.modulebase.utils;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * content:// Uri of an app file for other apps (Android 7+ refuses file:// Uris).
 * The provider's authority is the application id + ".fileProvider".
 */
public class FileProvider7 {

    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
    }
}
