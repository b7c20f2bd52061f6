package com.solretro.zalvotia.modulesport.utils;

import android.content.Context;

import java.io.File;

/**
 * Folders of the sport module's files (the GeoJSON tracks) under the app's external cache, or its
 * internal files when there is no external storage.
 */
public class FileUtils {
    private static FileUtils instance;
    private final Context mContext;

    private FileUtils(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized FileUtils getInstance(Context context) {
        if (instance == null) {
            instance = new FileUtils(context);
        }
        return instance;
    }

    /**
     * Creates the folder if needed and returns its path ending in a separator, so a file name can
     * be appended.
     */
    public String createFileDirectories(String fileDirName) {
        File base = mContext.getExternalCacheDir();
        if (base == null) {
            base = mContext.getFilesDir();
        }
        File dir = new File(base, fileDirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath() + File.separator;
    }
}
