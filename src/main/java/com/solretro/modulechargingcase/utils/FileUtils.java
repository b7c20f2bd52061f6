package com.solretro.modulechargingcase.utils;

import android.content.Context;
import android.text.TextUtils;

import com.normevik.modulebase.utils.L;

import java.io.File;

/**
 * Where the charging case module keeps downloaded files (firmware, dials): a "charging case" folder in the app's
 * external cache, or in its internal cache when there is no external one.
 */
public class FileUtils {
    private static final String TAG = FileUtils.class.getName();
    public static final String FILE_DIR = "chargingcase";
    private static volatile FileUtils instance;
    private Context mContext;

    private FileUtils() {
    }

    public static FileUtils getInstance() {
        if (instance == null) {
            synchronized (FileUtils.class) {
                if (instance == null) {
                    instance = new FileUtils();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        getFileDir();
    }

    /**
     * Full path of a file in the charging case folder; the folder is created when missing.
     */
    public String getByFilePath(String fileName) {
        return getFileDir().getPath() + File.separator + fileName;
    }

    public boolean deleteFilePath(String filePath) {
        return !TextUtils.isEmpty(filePath) && new File(filePath).delete();
    }

    private File getFileDir() {
        File base = mContext.getExternalCacheDir();
        if (base == null) {
            base = mContext.getCacheDir();
        }
        File dir = new File(base, FILE_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            L.e(TAG, "创建文件夹失败:" + dir);
        }
        return dir;
    }
}
