/*
 * Shows one wheel with two sex labels and reports the chosen item's index on ok.
 */
package com.normevik.modulebase.bodyfatView;

import android.content.Context;

import com.normevik.modulebase.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择性别: 0 female, 1 male (the index in the list).
 */
public class SetSexPopupWindow_Body extends BasePopupWindow_Body {
    private final OnSexChangedListener mListener;

    public SetSexPopupWindow_Body(Context context, int sex, OnSexChangedListener listener, String title, int themeColor) {
        this(context, sex, listener, title, null, themeColor);
    }

    /**
     * @param list female first, then male; null uses the app's words
     */
    public SetSexPopupWindow_Body(Context context, int sex, OnSexChangedListener listener, String title, List<String> list, int themeColor) {
        super(context, title, null, themeColor);
        mListener = listener;
        // A null list or one with fewer than two items is replaced by the app's female and male
        // strings, so indexes 0 and 1 exist.
        if (list == null || list.size() < 2) {
            list = new ArrayList<>();
            list.add(context.getString(R.string.female));
            list.add(context.getString(R.string.male));
        }
        // Any sex other than 1, for example -1 or 2, starts on the first item.
        setWheel(0, list, sex == 1 ? 1 : 0);
    }

    @Override
    protected void onOk() {
        if (mListener != null) {
            // The index is reported as is, so a caller's list with more than two items can report
            // 2 or more.
            mListener.onSexListener(wheels[0].getCurrentItem());
        }
    }

    public interface OnSexChangedListener {
        void onSexListener(int sex);
    }
}
