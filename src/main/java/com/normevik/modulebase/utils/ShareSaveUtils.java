/*
 * Writes a bitmap as a full-quality JPEG into a folder it creates when missing, asks the media
 * scanner to index the file, and reports the result to an optional listener on the calling thread.
 */
package com.normevik.modulebase.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 保存分享图片 to a folder (the gallery's pictures folder) and lets the gallery know about it.
 */
public class ShareSaveUtils {

    public static void saveImage(Context context, String dirPath, String fileName, Bitmap bitmap, OnSaveListener listener) {
        File dir = new File(dirPath);
        File file = new File(dir, fileName);
        // A null bitmap, or a folder that cannot be made, fails before any file is opened.
        boolean ok = bitmap != null && (dir.exists() || dir.mkdirs());
        if (ok) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (Exception e) {
                ok = false;
            }
        }
        if (ok) {
            // Only a written file is scanned; the null callback means no notice comes when the
            // scan ends.
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
        }
        if (listener != null) {
            if (ok) listener.onSuccess();
            else listener.onFailure();
        }
    }

    public interface OnSaveListener {
        void onSuccess();

        void onFailure();
    }
}
