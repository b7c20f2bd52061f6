package com.solretro.libsystemshare;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Intents for the system share sheet with a picture. Files are handed to other apps through the
 * app's FileProvider (authority: application id + ".fileProvider").
 */
public class SystemShareUtils {

    /**
     * @param path a picture file of this app
     * @return the share sheet for the picture
     */
    public static Intent getSystemShare(Context context, String path) {
        return getSystemShare(context, path, null);
    }

    private static Intent getSystemShare(Context context, String path, String title) {
        File file = new File(path);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        String type = BitmapScreenUtils.getMimeType(file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type == null ? "image/*" : type);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, title);
        chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return chooser;
    }

    /**
     * Saves the bitmap as a PNG in savePath (or, where that folder cannot be written, in the
     * app's own share folder) and returns the share sheet for it, titled title.
     *
     * @return null when the picture could not be saved
     */
    public static Intent getSystemShareImageIntent(Context context, String title, Bitmap bitmap, String savePath) {
        String fileName = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.US).format(new Date()) + ".png";
        String[] saved = new String[1];
        BitmapScreenUtils.OnSaveListener listener = new BitmapScreenUtils.OnSaveListener() {
            @Override
            public void onSuccess(String path) {
                saved[0] = path;
            }

            @Override
            public void onFailure() {
            }
        };
        if (savePath != null) {
            BitmapScreenUtils.savePicToPng(savePath, fileName, listener, bitmap);
        }
        if (saved[0] == null) {
            String shareDir = context.getFilesDir().getPath() + File.separatorChar + "share" + File.separatorChar;
            BitmapScreenUtils.savePicToPng(shareDir, fileName, listener, bitmap);
        }
        return saved[0] == null ? null : getSystemShare(context, saved[0], title);
    }
}
