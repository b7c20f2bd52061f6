/*
 * Describes one theme as a value put together through a fluent builder. Callers get a Builder from
 * newBuilder, chain any setters they need, then call build with the theme id. build stores the id
 * and passes the builder to the private constructor, which copies every field. The bean has no
 * setters, so its fields stay fixed after build, though its Drawables are the same objects the
 * builder held.
 */
package com.normevik.elink.activity.theme.bean;

import android.graphics.drawable.Drawable;

public class ThemeBean {
    /**
     * Mutable staging area; every setter returns this so calls can chain, and any field never set
     * keeps the default given below.
     */
    public static final class Builder {
        private Drawable mDrawablePreview  = null;//对应主题的预览显示图
        private String mThemeName  = "";//对应的主题名称
        private Drawable mThemeTopBgImage = null;//屏幕区域的顶部背景图
        private int mThemeBgColor = 0;//主题的背景颜色
        private int mThemeMenuColor = 0;
        private int mThemeTextColor = 0;
        private boolean mThemeCustom = false;
        private boolean mFragmentAdaptThemeBackground = false;

        /**
         * No setter exists for this field; only build fills it, so every bean gets its id at build
         * time.
         */
        private int mThemeId;
        private int mThemeBgRes = 0;

        public Builder() {
        }

        public Builder setDrawablePreview(Drawable val) {
            mDrawablePreview = val;
            return this;
        }

        /**
         * A null passed here is stored as is, so getThemeName can return null despite the
         * empty-string default.
         */
        public Builder setThemeName(String val) {
            mThemeName = val;
            return this;
        }

        public Builder setThemeTopBgImage(Drawable val) {
            mThemeTopBgImage = val;
            return this;
        }

        public Builder setThemeBgColor(int val) {
            mThemeBgColor = val;
            return this;
        }

        public Builder setThemeMenuColor(int val) {
            mThemeMenuColor = val;
            return this;
        }

        public Builder setThemeTextColor(int val){
            mThemeTextColor = val;
            return this;
        }

        public Builder setThemeCustom(boolean val) {
            mThemeCustom = val;
            return this;
        }

        public Builder setFragmentAdaptThemeBackground(boolean val) {
            mFragmentAdaptThemeBackground = val;
            return this;
        }

        public Builder setThemeBgRes(int val) {
            mThemeBgRes = val;
            return this;
        }

        /**
         * The builder stays usable after this call; building again with another id gives a second
         * bean with the same field values and the same Drawable references.
         */
        public ThemeBean build(int themeId) {
            mThemeId = themeId;
            return new ThemeBean(this);
        }
    }

    private int mThemeId;
    private Drawable mDrawablePreview  = null;//对应主题的预览显示图
    private String mThemeName  = "";//对应的主题名称
    private Drawable mThemeTopBgImage = null;//屏幕区域的顶部背景图
    private int mThemeBgColor  = 0;//主题的背景颜色
    private int mThemeMenuColor  = 0;
    private int mThemeTextColor = 0;
    private boolean mThemeCustom = false;
    private boolean mFragmentAdaptThemeBackground = false;
    private int mThemeBgRes = 0;

    /**
     * Private, so instances come only from Builder.build; the field copy is taken once, so later
     * builder setter calls do not change this bean.
     */
    private ThemeBean(Builder builder) {
        mThemeId = builder.mThemeId;
        mDrawablePreview = builder.mDrawablePreview;
        mThemeName = builder.mThemeName;
        mThemeTopBgImage = builder.mThemeTopBgImage;
        mThemeBgRes = builder.mThemeBgRes;
        mThemeBgColor = builder.mThemeBgColor;
        mThemeMenuColor = builder.mThemeMenuColor;
        mThemeTextColor = builder.mThemeTextColor;
        mThemeCustom = builder.mThemeCustom;
        mFragmentAdaptThemeBackground = builder.mFragmentAdaptThemeBackground;
    }

    public int getThemeId() {
        return mThemeId;
    }

    public Drawable getDrawablePreview() {
        return mDrawablePreview;
    }

    public String getThemeName() {
        return mThemeName;
    }

    public Drawable getThemeTopBgImage() {
        return mThemeTopBgImage;
    }

    public int getThemeBgColor() {
        return mThemeBgColor;
    }

    public int getThemeMenuColor() {
        return mThemeMenuColor;
    }

    public int getThemeTextColor() {
        return mThemeTextColor;
    }

    public boolean getThemeCustom() {
        return mThemeCustom;
    }

    public boolean isFragmentAdaptThemeBackground() {
        return mFragmentAdaptThemeBackground;
    }

    public int getThemeBgRes() {
        return mThemeBgRes;
    }

    /**
     * Same as calling the public Builder constructor directly.
     */
    public static Builder newBuilder() {
        return new Builder();
    }
}
