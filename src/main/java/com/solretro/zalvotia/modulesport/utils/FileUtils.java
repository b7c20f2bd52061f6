package com.solretro.zalvotia.modulesport.utils;

import android.content.Context;

import java.io.File;

/**
 * Folders of the sport tab's files (tracks) in the app's private files.
 */
public class FileUtils {
    private static FileUtils sInstance;
    private final Context mContext;

    private FileUtils(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized FileUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FileUtils(context);
        }
        return sInstance;
    }

    /**
     * @return the folder's path, ending with a separator; the folder is made if missing
     */
    public String createFileDirectories(String name) {
        File dir = new File(mContext.getFilesDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
