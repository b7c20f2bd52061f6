/*
 * Builds a one-line row inside a ConstraintLayout entirely in code: an optional start image, a
 * single-line title, a hint that takes the remaining width and aligns its text to the end, and an
 * optional end image. The constructor reads the MyImageTextHintImage styleable attributes into
 * fields. initView then creates and constrains the child views, and initData pushes those fields
 * into them, so initView has to run first. Images are created only when their show flag is true at
 * construction. The public setters afterwards change visibility, text, colors and drawables, and
 * skip views that were never created.
 */
package com.solretro.viewlib.combination;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.solretro.viewlib.R;

public class MyImageTextHintImageBottom extends ConstraintLayout {

    private TextView mTitleView;
    private TextView mHintView;
    /**
     * The two image views stay null when their show flag was false at construction, so every use
     * checks for null.
     */
    private ImageView mImgStart;
    private ImageView mImgEnd;

    /**
     * Both are set to an empty string when the attribute is absent, so initData never passes null
     * to setText.
     */
    private String mTextTitleStr, mTextHintStr;
    private int mDrawablePadding;
    private int mTextTitleColor, mTextHintColor;
    /**
     * These sizes are in pixels and are applied with COMPLEX_UNIT_PX.
     */
    private float mTextTitleSize, mTextHintSize;
    /**
     * This value is in dp and passes through dp2px as the default for the title and hint sizes.
     */
    private int defaultTitleSize = 18;
    /**
     * This value is in dp; the hint gets it as its start margin and half of it (12 >> 1 = 6) as
     * its end margin.
     */
    private int padding = 12;
    /**
     * These flags decide at construction whether the images exist; the later setters only record
     * them and toggle visibility.
     */
    private boolean mShowImgStart;
    private boolean mShowImgEnd;
    private boolean isShowHint;
    private Drawable mDrawableImageStart;
    private Drawable mDrawableImageEnd;
    private Context mContext;

    public MyImageTextHintImageBottom(Context context) {
        this(context, null);
    }

    public MyImageTextHintImageBottom(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyImageTextHintImageBottom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

        // The attributes are read inside try so the finally block recycles the TypedArray even if
        // a lookup throws.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyImageTextHintImage);
        try {
            //初始化标题颜色，若没有设置则默认设为黑色
            mTextTitleColor = typedArray.getColor(R.styleable.MyImageTextHintImage_titleColor, 0xFF000000);
            //初始化提示颜色，若没有设置则默认设为黑色
            mTextHintColor = typedArray.getColor(R.styleable.MyImageTextHintImage_hintColor, 0xFF000000);
            //初始化标题，若没有设置则默认设为空字串
            mTextTitleStr = typedArray.getString(R.styleable.MyImageTextHintImage_title);
            if (mTextTitleStr == null) {
                mTextTitleStr = "";
            }
            //初始化提示文本，若没有设置则默认设为空字串
            mTextHintStr = typedArray.getString(R.styleable.MyImageTextHintImage_hint);
            if (mTextHintStr == null) {
                mTextHintStr = "";
            }
            //初始化标题字体大小，若没有设置则默认设为需要进行转换的18
            mTextTitleSize = typedArray.getDimensionPixelSize(R.styleable.MyImageTextHintImage_titleSize, dp2px(defaultTitleSize));
            //初始化提示字体大小，若没有设置则默认设为需要进行转换的18
            mTextHintSize = typedArray.getDimensionPixelSize(R.styleable.MyImageTextHintImage_hintSize, dp2px(defaultTitleSize));

            mDrawablePadding = typedArray.getDimensionPixelSize(R.styleable.MyImageTextHintImage_hintSize, dp2px(defaultTitleSize));
            isShowHint = typedArray.getBoolean(R.styleable.MyImageTextHintImage_showHint, true);

            mShowImgStart = typedArray.getBoolean(R.styleable.MyImageTextHintImage_showImgStart, true);
            // A resource id of 0 means the attribute is absent. With no drawable the start image
            // stays empty, and a tint is applied only when both ids are set.
            int resId = typedArray.getResourceId(R.styleable.MyImageTextHintImage_srcCompatStart, 0);
            int colorId = typedArray.getResourceId(R.styleable.MyImageTextHintImage_srcColorStart, 0);
            if (resId != 0) {
                if (colorId == 0) {
                    mDrawableImageStart = ContextCompat.getDrawable(mContext, resId);
                } else {
                    // The drawable goes through getTintDrawable, which tints a mutated copy so
                    // other users of the same resource keep their color.
                    Drawable drawable = ContextCompat.getDrawable(mContext, resId);
                    int color = ContextCompat.getColor(mContext, colorId);
                    mDrawableImageStart = getTintDrawable(drawable, color);
                }
            }

            mShowImgEnd = typedArray.getBoolean(R.styleable.MyImageTextHintImage_showImgEnd, true);
            int resId3 = typedArray.getResourceId(R.styleable.MyImageTextHintImage_srcCompatEnd, 0);
            int colorId3 = typedArray.getResourceId(R.styleable.MyImageTextHintImage_srcColorEnd, 0);
            // The same rule as for the start image applies here: a tint is used only when both the
            // drawable and the color resource are given.
            if (resId3 != 0) {
                if (colorId3 == 0) {
                    mDrawableImageEnd = ContextCompat.getDrawable(mContext, resId3);
                } else {
                    Drawable drawable = ContextCompat.getDrawable(mContext, resId3);
                    int color = ContextCompat.getColor(mContext, colorId3);
                    mDrawableImageEnd = getTintDrawable(drawable, color);
                }
            }
        } finally {
            //回收TypedArray
            typedArray.recycle();
        }
        // initView must run before initData, which dereferences the title and hint views without
        // null checks.
        initView(mShowImgStart, mShowImgEnd, isShowHint);
        initData();
    }

    /**
     * Copies the attribute values into the child views; the sizes are already pixels, hence
     * COMPLEX_UNIT_PX rather than the default sp unit.
     */
    private void initData() {
        mTitleView.setTextColor(mTextTitleColor);
        mTitleView.setText(mTextTitleStr);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextTitleSize);

        mHintView.setTextColor(mTextHintColor);
        mHintView.setText(mTextHintStr);
        mHintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextHintSize);

        // The image views exist only if their show flag was true when initView ran.
        if (null != mImgStart) {
            mImgStart.setImageDrawable(mDrawableImageStart);
        }
        if (null != mImgEnd) {
            mImgEnd.setImageDrawable(mDrawableImageEnd);
        }
    }

    /**
     * Creates each child only if its field is still null and sets its constraints, then adds the
     * views in the order start image, title, hint, end image.
     */
    private void initView(boolean showImgStart, boolean showImgEnd, boolean showHint) {
        // The start image spans the parent's height and is pinned to the parent's start edge.
        if (showImgStart && null == mImgStart) {
            mImgStart = new ImageView(mContext);
            // Generated ids are needed because the title and hint constrain themselves to other
            // views by id.
            mImgStart.setId(generateViewId());
            ConstraintLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, 0, 0, 0);
            layoutParams.startToStart = LayoutParams.PARENT_ID;
            mImgStart.setLayoutParams(layoutParams);
        }
        if (null == mTitleView) {
            mTitleView = new TextView(mContext);
            mTitleView.setId(generateViewId());
            ConstraintLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // A row: start image, title, the hint filling the width up to the end image.
            if (null == mImgStart) {
                layoutParams.startToStart = LayoutParams.PARENT_ID;
            } else {
                layoutParams.startToEnd = mImgStart.getId();
            }
            // Pinning the top and bottom to the parent centers the title vertically in the row.
            layoutParams.topToTop = layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
            mTitleView.setLayoutParams(layoutParams);
            mTitleView.setEllipsize(TextUtils.TruncateAt.END);
            mTitleView.setMaxLines(1);
        }
        if (null == mHintView) {
            mHintView = new TextView(mContext);
            // A width of 0 means match constraints, so the hint stretches between the title's end
            // and its end anchor.
            ConstraintLayout.LayoutParams layoutParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            layoutParams.startToEnd = mTitleView.getId();
            // With an end image the parent anchor is unset here, and the hint's end is chained to
            // the image's start once the image is created.
            layoutParams.endToEnd = showImgEnd ? LayoutParams.UNSET : LayoutParams.PARENT_ID;
            layoutParams.topToTop = layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
            // For example, the 12dp start margin and 6dp end margin become 24px and 12px at
            // density 2.
            layoutParams.setMargins(dp2px(padding), 0, dp2px(padding >> 1), 0);
            mHintView.setLayoutParams(layoutParams);
            mHintView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            mHintView.setMaxLines(1);
            mHintView.setEllipsize(TextUtils.TruncateAt.END);
        }
        if (showImgEnd && null == mImgEnd) {
            mImgEnd = new ImageView(mContext);
            mImgEnd.setId(generateViewId());
            ConstraintLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT);
            // The end image is pinned to the parent's end, and the hint's end is then constrained
            // to this image's start.
            layoutParams.endToEnd = LayoutParams.PARENT_ID;
            mImgEnd.setLayoutParams(layoutParams);
            ((LayoutParams) mHintView.getLayoutParams()).endToStart = mImgEnd.getId();
        }
        if (showImgStart && null != mImgStart) {
            addView(mImgStart);
        }
        addView(mTitleView);
        addView(mHintView);
        if (showImgEnd && null != mImgEnd) {
            addView(mImgEnd);
        }
        // INVISIBLE, not GONE, so the hint still occupies its span of the row.
        if (showHint) {
            mHintView.setVisibility(VISIBLE);
        } else {
            mHintView.setVisibility(INVISIBLE);
        }
    }

    /**
     * 设置右边图片是否显示
     *
     * @param isShow true 显示，fals隐藏
     */
    public void setShowImgEnd(boolean isShow) {
        // The flag is recorded even when no end image exists; in that case nothing on screen
        // changes, since the image is only created at construction.
        this.mShowImgEnd = isShow;
        if (mImgEnd == null) {
            return;
        }
        if (isShow) {
            mImgEnd.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the image's width, so the hint's end constraint does not move.
            mImgEnd.setVisibility(INVISIBLE);

        }
    }

    /**
     * 设置左边图片是否显示
     *
     * @param isShow true 显示，fals隐藏
     */
    public void setShowImgStart(boolean isShow) {
        // With no start image only the flag changes. Hiding uses INVISIBLE, so the title, which is
        // constrained to this image's end, stays in place.
        this.mShowImgStart = isShow;
        if (mImgStart == null) {
            return;
        }
        if (isShow) {
            mImgStart.setVisibility(VISIBLE);
        } else {
            mImgStart.setVisibility(INVISIBLE);

        }
    }

    /**
     * 设置右边图片是否显示
     *
     * @param isShow VISIBLE 显示，其他值隐藏
     */
    public void setShowImgEnd(int isShow) {
        // Any value other than VISIBLE, including GONE, counts as hidden and is applied as
        // INVISIBLE by the boolean overload.
        this.mShowImgEnd = isShow == VISIBLE;
        setShowImgEnd(mShowImgEnd);
    }

    /**
     * 设置左边图片是否显示
     *
     * @param isShow VISIBLE 显示，其他值隐藏
     */
    public void setShowImgStart(int isShow) {
        this.mShowImgStart = isShow == VISIBLE;
        setShowImgStart(mShowImgStart);
    }

    /**
     * 设置左边显示图片
     */
    public void setImageDrawableStart(Drawable drawable) {
        // The drawable is stored even if no start image exists, but it is shown only if that view
        // was created at construction.
        this.mDrawableImageStart = drawable;
        if (null != mImgStart) {
            mImgStart.setImageDrawable(drawable);
        }
    }

    /**
     * 设置右边显示图片
     */
    public void setImageDrawableEnd(Drawable drawable) {
        this.mDrawableImageEnd = drawable;
        if (null != mImgEnd) {
            mImgEnd.setImageDrawable(drawable);
        }
    }

    /**
     * 设置提示文本是否显示
     */
    public void setShowHint(boolean showHint) {
        // mHintView is created unconditionally in initView, so no null check is needed here.
        this.isShowHint = showHint;
        if (showHint) {
            mHintView.setVisibility(VISIBLE);
        } else {
            mHintView.setVisibility(INVISIBLE);
        }
    }

    /**
     * 设置标题文本
     */
    public void setTextTitle(CharSequence text) {
        // Only the view changes; mTextTitleStr keeps the attribute value.
        if (null != mTitleView) {
            mTitleView.setText(text);
        }
    }

    /**
     * 设置标题文本颜色
     */
    public void setTextTitleColor(int color) {
        if (null != mTitleView) {
            mTitleView.setTextColor(color);
        }
    }

    /**
     * 设置标题文本
     */
    public void setTextTitle(int resId) {
        if (null != mTitleView) {
            mTitleView.setText(resId);
        }
    }

    public void setTextHint(CharSequence text) {
        // A null text is ignored, leaving the previous hint in place.
        if (null != mHintView && null != text) {
            mHintView.setText(text);
        }
    }

    public void setTextHint(int resId) {
        if (null != mHintView) {
            mHintView.setText(resId);
        }
    }

    public void setTextHintColor(int color) {
        if (null != mHintView) {
            mHintView.setTextColor(color);
        }
    }

    /**
     * Returns the hint text, not the title, with leading and trailing whitespace removed; for
     * example "  abc " gives "abc".
     */
    public String getText() {
        String text = "";
        if (mHintView != null) {
            text = mHintView.getText().toString().trim();
        }
        return text;
    }

    /**
     * Converts dp to pixels with the display density and truncates toward zero; for example, 12dp
     * at density 1.5 gives 18px.
     */
    private int dp2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    /**
     * The second argument receives a resolved color value from ContextCompat.getColor. A null
     * drawable returns null. Otherwise the method takes a fresh copy from the constant state when
     * one exists, wraps it for tint support and mutates it, so the tint stays on this instance.
     */
    private Drawable getTintDrawable(Drawable drawable, int colorId) {
        if (drawable == null) {
            return null;
        }
        Drawable.ConstantState constantState = drawable.getConstantState();
        Drawable tinted = DrawableCompat.wrap(constantState == null ? drawable : constantState.newDrawable()).mutate();
        // The bounds come from the source's intrinsic size, which is -1 for drawables that have
        // none.
        tinted.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        DrawableCompat.setTint(tinted, colorId);
        return tinted;
    }

}
