/*
 * Builds a horizontal row from an optional start image, a one-line title, a hint that fills the
 * remaining width and is aligned to the end, and an optional end image. The constructor reads the
 * XML attributes into fields, then initView creates and adds the child views and initData applies
 * text, colours, sizes and drawables to them. The public setters change those children afterwards.
 * An image view exists only if its show flag was true at construction.
 */
package com.solretro.viewlib.combination;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.solretro.viewlib.R;

public class MyImageTextHintImage extends LinearLayout {
    private TextView mTitleView;
    private TextView mHintView;
    private int mTextTitleColor;
    private int mTextHintColor;
    private String mTextTitleStr;
    private String mTextHintStr;
    private float mTextTitleSize;
    private float mTextHintSize;
    private boolean mShowImgStart;
    private boolean mShowImgEnd;
    private boolean isShowHint;

    private Drawable mDrawableImageStart;
    private Drawable mDrawableImageEnd;
    private ImageView mImgStart;
    private ImageView mImgEnd;
    private Context mContext;
    /**
     * Default size in dp, converted by dp2px. It is the fallback for title size, hint size and
     * drawable padding.
     */
    private int defaultTitleSize=18;
    private int mDrawablePadding;
    /**
     * In dp: the hint's left margin is 12 dp and its right margin is half of that, 6 dp.
     */
    private int padding=12;


    public MyImageTextHintImage(Context context) {
        this(context, null);
    }

    public MyImageTextHintImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyImageTextHintImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // The TypedArray is recycled in the finally block, so it is released even if reading an
        // attribute throws.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyImageTextHintImage);
        try {
            mTextTitleColor = typedArray.getColor(R.styleable.MyImageTextHintImage_titleColor, Color.BLACK);
            mTextHintColor = typedArray.getColor(R.styleable.MyImageTextHintImage_hintColor, Color.BLACK);
            mTextTitleStr = typedArray.getString(R.styleable.MyImageTextHintImage_title);
            // A missing string attribute yields null, which is replaced by "" so the text views
            // get a non-null value.
            if (mTextTitleStr==null){
                mTextTitleStr ="";
            }
            mTextHintStr = typedArray.getString(R.styleable.MyImageTextHintImage_hint);
            if (mTextHintStr==null){
                mTextHintStr ="";
            }
            // These values are already in pixels, so initData applies them with COMPLEX_UNIT_PX to
            // avoid scaling them a second time.
            mTextTitleSize = typedArray.getDimensionPixelSize(R.styleable.MyImageTextHintImage_titleSize, dp2px(defaultTitleSize));
            mTextHintSize = typedArray.getDimensionPixelSize(R.styleable.MyImageTextHintImage_hintSize, dp2px(defaultTitleSize));
            mDrawablePadding = typedArray.getDimensionPixelSize(R.styleable.MyImageTextHintImage_hintSize, dp2px(defaultTitleSize));
            isShowHint = typedArray.getBoolean(R.styleable.MyImageTextHintImage_showHint, true);
            mShowImgStart = typedArray.getBoolean(R.styleable.MyImageTextHintImage_showImgStart, true);
            // A resource id of 0 means the attribute is absent. The drawable is loaded only when a
            // source is given, and it is tinted only when a colour resource is also given.
            int srcCompatStart = typedArray.getResourceId(R.styleable.MyImageTextHintImage_srcCompatStart, 0);
            int srcColorStart = typedArray.getResourceId(R.styleable.MyImageTextHintImage_srcColorStart, 0);
            if (srcCompatStart!=0){
                if (srcColorStart==0){
                    mDrawableImageStart=ContextCompat.getDrawable(mContext,srcCompatStart);
                }else{
                    mDrawableImageStart = getTintDrawable(ContextCompat.getDrawable(mContext, srcCompatStart), ContextCompat.getColor(mContext, srcColorStart));
                }
            }
            mShowImgEnd = typedArray.getBoolean(R.styleable.MyImageTextHintImage_showImgEnd, true);
            int srcCompatEnd = typedArray.getResourceId(R.styleable.MyImageTextHintImage_srcCompatEnd, 0);
            int srcColorEnd = typedArray.getResourceId(R.styleable.MyImageTextHintImage_srcColorEnd, 0);
            if (srcCompatEnd!=0){
                if (srcColorEnd==0){
                    mDrawableImageEnd=ContextCompat.getDrawable(mContext,srcCompatEnd);
                }else{
                    mDrawableImageEnd = getTintDrawable(ContextCompat.getDrawable(mContext, srcCompatEnd), ContextCompat.getColor(mContext, srcColorEnd));
                }
            }

        } finally {
            typedArray.recycle();
        }
        // initView must run first because initData uses mTitleView and mHintView, which initView
        // creates.
        initView(mShowImgStart, mShowImgEnd, isShowHint);
        initData();
    }

    private void initData() {
        mTitleView.setTextColor(mTextTitleColor);
        mTitleView.setText(mTextTitleStr);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextTitleSize);
        mHintView.setTextColor(mTextHintColor);
        mHintView.setText(mTextHintStr);
        mHintView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextHintSize);
        // The image views are null when their show flag was false at construction, so these checks
        // are required.
        if (mImgStart != null) {
            mImgStart.setImageDrawable(mDrawableImageStart);
        }
        if (mImgEnd != null) {
            mImgEnd.setImageDrawable(mDrawableImageEnd);
        }
    }

    /**
     * The children are added in the order start image, title, hint, end image. The hint has width
     * 0 and weight 1, so it takes all space left over and pushes the end image to the right edge.
     */
    private void initView(boolean showImgStart, boolean showImgEnd, boolean showHint) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        if (mTitleView == null) {
            mTitleView = new TextView(mContext);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            mTitleView.setLayoutParams(layoutParams);
            mTitleView.setEllipsize(TextUtils.TruncateAt.END);
            mTitleView.setMaxLines(1);
        }
        if (mHintView == null) {
            mHintView = new TextView(mContext);
            LayoutParams layoutParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            layoutParams.setMargins(dp2px(padding), 0, dp2px(padding>>1), 0);
            mHintView.setLayoutParams(layoutParams);
            mHintView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
            mHintView.setMaxLines(1);
            mHintView.setEllipsize(TextUtils.TruncateAt.END);
        }
        if (showImgStart) {
            if (mImgStart == null) {
                mImgStart = new ImageView(mContext);
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                // mDrawablePadding becomes the gap between the start image and the title.
                params.setMargins(0,0,mDrawablePadding,0);
                mImgStart.setLayoutParams(params);
            }
        }
        if (showImgEnd) {
            if (mImgEnd == null) {
                mImgEnd = new ImageView(mContext);
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                mImgEnd.setLayoutParams(params);
            }
        }
        if (showImgStart) {
            if (mImgStart != null) {
                addView(mImgStart);
            }
        }
        addView(mTitleView);
        addView(mHintView);
        if (showImgEnd) {
            if (mImgEnd != null) {
                addView(mImgEnd);
            }
        }


        if (showHint) {
            mHintView.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the hint's space, so the end image stays at the right edge.
            mHintView.setVisibility(INVISIBLE);
        }
    }

    /**
     * If the end image was not created at construction, only the flag is stored and nothing
     * appears. Hiding uses INVISIBLE, so the row layout does not shift.
     */
    public void setShowImgEnd(boolean showImgEnd) {
        mShowImgEnd = showImgEnd;
        if (mImgEnd == null) {
            return;
        }
        if (mShowImgEnd) {
            mImgEnd.setVisibility(VISIBLE);
        } else {
            mImgEnd.setVisibility(INVISIBLE);
        }
    }

    public void setShowImgStart(boolean showImgStart) {
        mShowImgStart = showImgStart;
        if (mImgStart == null) {
            return;
        }
        if (mShowImgStart) {
            mImgStart.setVisibility(VISIBLE);
        } else {
            mImgStart.setVisibility(INVISIBLE);
        }
    }

    /**
     * Maps a View visibility constant to the boolean overload: only VISIBLE shows the image. GONE
     * and INVISIBLE both hide it as INVISIBLE.
     */
    public void setShowImgEnd(int showImgEnd) {
        boolean show;
        if (showImgEnd == VISIBLE) {
            show = true;
        } else {
            show = false;
        }
        mShowImgEnd = show;
        setShowImgEnd(show);
    }

    public void setShowImgStart(int showImgStart) {
        boolean show;
        if (showImgStart == VISIBLE) {
            show = true;
        } else {
            show = false;
        }
        mShowImgStart = show;
        setShowImgStart(show);
    }


    /**
     * The drawable is kept even when no image view exists. The field is read only by initData,
     * which runs only from the constructor, so it is not shown later.
     */
    public void setImageDrawableStart(Drawable drawable) {
        mDrawableImageStart = drawable;
        if (mImgStart != null) {
            mImgStart.setImageDrawable(mDrawableImageStart);
        }
    }

    public void setImageDrawableEnd(Drawable drawable) {
        mDrawableImageEnd = drawable;
        if (mImgEnd != null) {
            mImgEnd.setImageDrawable(mDrawableImageEnd);
        }
    }

    /**
     * mHintView needs no null check here because the constructor always creates it.
     */
    public void setShowHint(boolean showHint) {
        isShowHint = showHint;
        if (showHint) {
            mHintView.setVisibility(VISIBLE);
        } else {
            mHintView.setVisibility(INVISIBLE);
        }
    }

    public void setTextTitle(CharSequence title) {
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    public void setTextTitleColor(int color) {
        if (mTitleView != null) {
            mTitleView.setTextColor(color);
        }
    }

    /**
     * The int is used as a string resource id, not as a number to display.
     */
    public void setTextTitle(int title) {
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    public void setTextHint(CharSequence hint) {
        // A null hint is ignored and the previous text stays.
        if (mHintView != null && hint != null) {
            mHintView.setText(hint);
        }
    }

    public void setTextHint(int hint) {
        if (mHintView != null) {
            mHintView.setText(hint);
        }
    }

    public void setTextHintColor(int color) {
        if (mHintView != null) {
            mHintView.setTextColor(color);
        }
    }

    /**
     * Returns the hint's text, not the title's, with surrounding whitespace trimmed.
     */
    public String getText() {
        if (mHintView != null) {
            return mHintView.getText().toString().trim();
        }
        return "";
    }

    /**
     * The result is truncated to an int. For example, 18 dp at density 2.0 gives 36 px.
     */
    private int dp2px(float dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                getResources().getDisplayMetrics());
    }

    /**
     * A null drawable gives null. Otherwise a new copy from the constant state is wrapped and
     * mutated, so the tint is applied to that copy. Its bounds are set to the source's intrinsic
     * size.
     */
    private Drawable getTintDrawable(Drawable drawable, @ColorInt int color) {
        if (drawable == null){
            return null;
        }
        Drawable.ConstantState state = drawable.getConstantState();
        Drawable tintDrawable = DrawableCompat.wrap(state == null ? drawable : state.newDrawable()).mutate();
        tintDrawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
        DrawableCompat.setTint(tintDrawable, color);
        return tintDrawable;
    }
}
