package com.normevik.modulebase.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片文件
 */
public class PhotoUtils {

    /**
     * @return the path of a picture of that name in the app's picture folder
     */
    public static String getImagePath(Context context, String name) {
        File dir = context.getExternalFilesDir("image");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "image");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, name).getAbsolutePath();
    }

    /**
     * Copies the picture behind uri to the file path (a local copy to upload).
     *
     * @return true when the copy was written
     */
    public static boolean CopyImageToCatch(Context context, Uri uri, String path) {
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(path)) {
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (Exception e) {
            L.e("PhotoUtils", "copy failed:" + e);
            return false;
        }
    }
}
