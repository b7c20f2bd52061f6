/*
 * A Glide transformation that center-crops a bitmap to the target size and then rounds its
 * corners. The radius is given in dp and stored in pixels. equals, hashCode and updateDiskCacheKey
 * all derive from that pixel radius, so Glide caches results separately per radius.
 */
package com.normevik.modulebase.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆角 of radius dp.
 */
public class GlideRoundTransform extends BitmapTransformation {
    /**
     * Corner radius in pixels, converted once at construction.
     */
    private final int mRadius;

    public GlideRoundTransform(Context context, int radiusDp) {
        mRadius = (int) LeafUtil.dp2px(context, radiusDp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first makes the rounded corners fall on the final visible bounds.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, mRadius);
    }

    @Override
    public boolean equals(Object o) {
        // Glide compares transformations to match memory-cache keys, so equal radii must compare
        // equal.
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).mRadius == mRadius;
    }

    @Override
    public int hashCode() {
        // Class name hash times 31 plus the radius, consistent with equals.
        return GlideRoundTransform.class.getName().hashCode() * 31 + mRadius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Feeds class name and radius into the disk-cache key, so results with different radii do
        // not collide on disk.
        messageDigest.update((GlideRoundTransform.class.getName() + mRadius).getBytes(Charset.forName("UTF-8")));
    }
}
