/*
 * Applies a font loaded from the app's assets to TextViews through a lazily created singleton. It
 * caches one Typeface and its file name, and the shorter overloads pass a default font file and
 * style down to the four-argument method.
 */
package com.solretro.zalvotia.modulesport.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class TypefaceUtils {
    /**
     * The instance is created when getInstance first touches this holder class.
     */
    private static final class InstanceHolder {
        static final TypefaceUtils mInstance = new TypefaceUtils();
    }
    public static TypefaceUtils getInstance() {
        return InstanceHolder.mInstance;
    }

    /**
     * Holds only the last loaded font, so switching between two file names reloads from assets
     * each time.
     */
    private Typeface mTypeface;
    private String mFileName;

    private TypefaceUtils() {
    }

    public void refreshTextTypeface(Context context, TextView textView) {
        // -1 asks the four-argument overload to use Typeface.NORMAL.
        refreshTextTypeface(context, textView, -1);
    }
    public void refreshTextTypeface(Context context, TextView textView, int style) {
        refreshTextTypeface(context, textView, "Oswald-Regular.ttf", style);
    }

    public void refreshTextTypeface(Context context, TextView textView, String fileName, int style) {
        if (mTypeface == null || !fileName.equals(mFileName)) {
            // The loaded font is cached and reloaded only when a different fileName is requested.
            mTypeface = Typeface.createFromAsset(context.getAssets(), fileName);
            mFileName = fileName;
        }
        // Any negative style falls back to NORMAL; other values pass straight to setTypeface.
        if (style < 0) {
            style = Typeface.NORMAL;
        }
        textView.setTypeface(mTypeface, style);
    }
}
