/*
 * Loads an image URL into an ImageView through Glide with a placeholder and caches the decoded
 * resource on disk; one variant ties cache entries to the shared key.
 */
package com.solretro.viewlib.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

public class ShowImgUtil {
    /**
     * This is used as the Glide signature, so changing it makes later signed loads miss entries
     * cached under the previous value.
     */
    public static long key = 1;

    public static void showDefaultImg(Context mContext, int imgDrawbleId, String url, ImageView img) {
        showDefaultImg(mContext, imgDrawbleId, url, img, true);
    }

    public static void showDefaultImgDevice(Context mContext, int imgDrawbleId, String url, ImageView img) {
        showDefaultImg(mContext, imgDrawbleId, url, img, false);
    }


    public static void showDefaultImg(Context mContext, int imgDrawbleId, String url, ImageView img, boolean useSignature) {

        RequestOptions op;
        if (useSignature) {
            op = new RequestOptions()
                    .signature(new ObjectKey(key))
                    .placeholder(imgDrawbleId)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        } else {
            op = new RequestOptions()
                    .placeholder(imgDrawbleId)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        }

        // The application context keeps the request from being tied to the caller's activity or
        // fragment lifecycle.
        Glide.with(mContext.getApplicationContext()).load(url).apply(op).into(img);

    }
}
