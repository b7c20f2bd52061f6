/*
 * Provides a lazily created singleton that works out and creates the folder for downloaded OTA
 * files, and checks or deletes files by path. filesDir starts as the external storage root. Once
 * init has a context, it switches to the app's external cache directory with FILE_DIR appended.
 * init should run before getByFilePath, because createFileDirectories reads mContext.
 */
package com.solretro.moduleearphone.ota.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.normevik.modulebase.utils.L;

import java.io.File;

/**
 * 功能描述：文件加载工具类
 */
public class FileUtils {
    private static String TAG = FileUtils.class.getCanonicalName();
    @SuppressWarnings("all")
    private static FileUtils instance;
    @SuppressWarnings("all")
    private static String filesDir = Environment.getExternalStorageDirectory().getAbsolutePath();

    /**
     * 文件路径名
     */
    public static String FILE_DIR = "earphone";

    private Context mContext;

    /**
     * Stores the context and switches filesDir to the external cache directory; a failure is
     * printed and leaves filesDir unchanged.
     */
    public void init(Context context) {
        try {
            mContext = context;
            //文件目录
            File file = context.getApplicationContext().getExternalCacheDir();
            if (file != null) {
                filesDir = file.getPath();
                createFileDirectories(FILE_DIR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private FileUtils() {

    }

    /**
     * 单例模式
     */
    public static FileUtils getInstance() {
        if (instance == null) {
            // The second check inside the lock makes two threads racing past the first check
            // create a single instance.
            synchronized (FileUtils.class) {
                if (instance == null) {
                    instance = new FileUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 获取文件路径
     */
    public String getByFilePath(String fileName) {
        // Recomputes the folder on each call, so for OTA_FILE_NAME the result is the cache
        // directory, then earphone, then earphone_ota.bin.
        createFileDirectories(FILE_DIR);
        return filesDir + File.separator + fileName;
    }

    /**
     * 检查文件是存在
     */
    public boolean isFileExist(String filePath) {
        return new File(filePath).exists();
    }

    /**
     * 删除文件
     */
    public boolean deleteFilePath(String filePath) {
        try {
            // Returns false for a null or empty path, for a failed delete and on any exception.
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                return file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 根据文件类型创建文件夹
     *
     * @param fileDirName 根据文件类型名称创建文件名
     */
    private void createFileDirectories(String fileDirName) {
        try {
            // Before init, mContext is null, so this throws; the exception is caught, which leaves
            // filesDir unchanged and creates no folder.
            File fileDir = mContext.getApplicationContext().getExternalCacheDir();
            if (fileDir != null) {
                filesDir = fileDir.getPath();
            }
            // Appends the folder name only when it is missing, so repeated calls never build
            // earphone/earphone.
            if (!filesDir.endsWith(File.separator + fileDirName)) {
                filesDir = filesDir + File.separator + fileDirName;
            }
            File file = new File(filesDir);

            if (!file.exists()) {
                boolean flas = file.mkdirs();
                L.i(TAG, "创建OTA文件:" + flas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
