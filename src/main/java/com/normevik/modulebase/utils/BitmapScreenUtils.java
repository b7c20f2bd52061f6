/*
 * Renders views into bitmaps and stacks them top to bottom into one image. Each public entry
 * collects one bitmap per view, through screenshot or, for a RecyclerView, through
 * ExtensionsKt.capture. Null results are skipped, and the rest go to compound, which sizes the
 * canvas to the widest bitmap and the summed heights.
 */
package com.normevik.modulebase.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 截图: draws views one below the other into one bitmap (for sharing reports).
 */
public class BitmapScreenUtils {

    /**
     * Uses a white background.
     */
    public static Bitmap getScreenBitmap(List<View> viewList) {
        return getScreenBitmap(Color.WHITE, viewList.toArray(new View[0]));
    }

    public static Bitmap getScreenBitmap(View... views) {
        return getScreenBitmap(Color.WHITE, views);
    }

    /**
     * @param bgColor 背景色, shows where views are narrower than the widest
     */
    public static Bitmap getScreenBitmap(int bgColor, View... views) {
        List<Bitmap> bitmaps = new ArrayList<>();
        for (View view : views) {
            Bitmap bitmap = screenshot(view);
            // A view that is null or not yet laid out adds nothing, so it leaves no gap.
            if (bitmap != null) bitmaps.add(bitmap);
        }
        return compound(bgColor, bitmaps);
    }

    /**
     * Like {@link #getScreenBitmap(int, View...)}, but a RecyclerView is drawn with all its items,
     * not only the visible ones.
     */
    public static Bitmap getScreenBitmapWithRecyclerView(int bgColor, int verticalSpacing, int horizontalSpacing, View... views) {
        List<Bitmap> bitmaps = new ArrayList<>();
        for (View view : views) {
            // A RecyclerView goes to ExtensionsKt.capture with the spacings; other views get a
            // plain screenshot.
            Bitmap bitmap = view instanceof RecyclerView
                    ? ExtensionsKt.capture((RecyclerView) view, verticalSpacing, horizontalSpacing) : screenshot(view);
            if (bitmap != null) bitmaps.add(bitmap);
        }
        return compound(bgColor, bitmaps);
    }

    private static Bitmap screenshot(View view) {
        // Zero width or height means the view has not been measured, and createBitmap rejects zero
        // sizes.
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // draw renders the view and its children at the bitmap's origin, whether or not the view
        // is currently on screen.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static Bitmap compound(int bgColor, List<Bitmap> bitmaps) {
        // Starting at 1, and clamping the height to at least 1 below, keeps createBitmap valid
        // even for an empty list, which yields a 1×1 background-colored bitmap.
        int width = 1;
        int height = 0;
        for (Bitmap bitmap : bitmaps) {
            width = Math.max(width, bitmap.getWidth());
            height += bitmap.getHeight();
        }
        Bitmap result = Bitmap.createBitmap(width, Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // For bitmaps of 720×300 and 600×200 the result is 720×500, and the 120 px strip right of
        // the second shows bgColor.
        canvas.drawColor(bgColor);
        int top = 0;
        for (Bitmap bitmap : bitmaps) {
            // Bitmaps are left-aligned and each starts where the previous one ended.
            canvas.drawBitmap(bitmap, 0, top, null);
            top += bitmap.getHeight();
        }
        return result;
    }
}
