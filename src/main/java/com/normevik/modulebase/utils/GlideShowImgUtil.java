/*
 * Loads images into ImageViews or view backgrounds with Glide, preloads them, and downloads
 * bitmaps. Every display method first checks isGone, and then, for an empty url, falls back to a
 * default resource. The variants differ in cache use: the default cache, a signature tied to the
 * static key, or no cache. The static key is shared by showDefaultImgDevice and prestrain, so both
 * use the same cache signature.
 */
package com.normevik.modulebase.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;

/**
 * 图片加载 with Glide. Without a url the default resource shows; a failed load shows it too.
 */
public class GlideShowImgUtil {
    /**
     * Cache signature of the images that may change on the server (device icons); set on every
     * app start, so they are fetched again once per start.
     */
    public static long key = 0;

    /**
     * Gives true for a finishing or destroyed Activity and for a null context; any other non-null
     * context counts as usable.
     */
    private static boolean isGone(Context context) {
        if (context instanceof android.app.Activity) {
            android.app.Activity activity = (android.app.Activity) context;
            return activity.isFinishing() || activity.isDestroyed();
        }
        return context == null;
    }

    public static void showDefaultImg(Context context, int defaultRes, String url, ImageView imageView) {
        // Checked before Glide.with, which rejects a destroyed Activity.
        if (isGone(context) || imageView == null) return;
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defaultRes);
            return;
        }
        // The placeholder shows while loading, and the same resource stays on error.
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(defaultRes).error(defaultRes)).into(imageView);
    }

    /**
     * 设备图片, refreshed once per app start (see {@link #key})
     */
    public static void showDefaultImgDevice(Context context, int defaultRes, String url, ImageView imageView) {
        if (isGone(context) || imageView == null) return;
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defaultRes);
            return;
        }
        // The signature is part of the cache key, so changing key makes earlier cached copies of
        // the url unused.
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(defaultRes).error(defaultRes)
                .signature(new ObjectKey(key))).into(imageView);
    }

    public static void showDefaultImgNoCache(Context context, int defaultRes, String url, ImageView imageView) {
        if (isGone(context) || imageView == null) return;
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defaultRes);
            return;
        }
        // Skips both the memory and the disk cache, so each call fetches the url again.
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(defaultRes).error(defaultRes)
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)).into(imageView);
    }

    /**
     * @param radius 圆角 dp
     */
    public static void showRoundImg(Context context, int defaultRes, String url, ImageView imageView, int radius) {
        if (isGone(context) || imageView == null) return;
        // An empty url becomes null so that Glide shows the fallback resource instead of
        // attempting a load.
        Glide.with(context).load(TextUtils.isEmpty(url) ? null : url).apply(new RequestOptions().placeholder(defaultRes)
                .error(defaultRes).fallback(defaultRes).transform(new GlideRoundTransform(context, radius))).into(imageView);
    }

    public static void showRoundImgNoCache(Context context, int defaultRes, String path, ImageView imageView, int radius) {
        if (isGone(context) || imageView == null) return;
        // Same as showRoundImg, but with both caches bypassed.
        Glide.with(context).load(TextUtils.isEmpty(path) ? null : path).apply(new RequestOptions().placeholder(defaultRes)
                .error(defaultRes).fallback(defaultRes).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new GlideRoundTransform(context, radius))).into(imageView);
    }

    /**
     * Like {@link #showRoundImg}, but the old picture stays until the new one is ready.
     */
    public static void showAngleImgNoFlash(Context context, int defaultRes, String url, ImageView imageView, int radius) {
        if (isGone(context) || imageView == null) return;
        // The current drawable serves as the placeholder, which avoids a blank frame; the
        // transforms run in the order listed.
        Glide.with(context).load(TextUtils.isEmpty(url) ? null : url).apply(new RequestOptions().placeholder(imageView.getDrawable())
                .error(defaultRes).fallback(defaultRes).transform(new CenterCrop(), new GlideRoundTransform(context, radius))).into(imageView);
    }

    /**
     * 图片作为View的背景
     *
     * @param alpha 不透明度 0-100
     */
    public static void showImgWithView(Context context, int defaultRes, String url, View view, float alpha) {
        if (isGone(context) || view == null) return;
        // Setting the default first means an empty url or a failed load leaves the default in
        // place.
        view.setBackgroundResource(defaultRes);
        if (TextUtils.isEmpty(url)) return;
        Glide.with(context).load(url).into(new CustomViewTarget<View, Drawable>(view) {
            // Nothing is done when the request is cleared, so the last background remains.
            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
            }

            // A failed load keeps the default background set above.
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // Converts the 0–100 opacity to 0–255 and clamps it: 50 gives 127, and 150 is
                // capped at 255.
                resource.setAlpha((int) Math.max(0, Math.min(255, alpha * 255 / 100)));
                view.setBackground(resource);
            }
        });
    }

    /**
     * 预加载 into Glide's cache
     */
    public static void prestrain(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) return;
        // Uses the same signature as showDefaultImgDevice; the application context keeps the
        // preload from being tied to a screen's lifecycle.
        Glide.with(context.getApplicationContext()).load(url).apply(new RequestOptions().signature(new ObjectKey(key))).preload();
    }

    /**
     * 下载图片; the callback gets the Bitmap, or null when the download failed.
     */
    public static void downloadImg(Context context, String url, onDownImgCallback<Bitmap> callback) {
        if (context == null) return;
        // The application context lets the download run outside any screen's lifecycle.
        Glide.with(context.getApplicationContext()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                if (callback != null) callback.success(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // Failure also reports through success, with null as the value.
                if (callback != null) callback.success(null);
            }

            // Nothing is held, so there is nothing to release.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    /**
     * Callback for downloadImg; obj is null when the load failed.
     */
    public interface onDownImgCallback<T> {
        void success(T obj);
    }
}
