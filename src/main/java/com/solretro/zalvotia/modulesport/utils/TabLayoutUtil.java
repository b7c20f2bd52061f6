package com.solretro.zalvotia.modulesport.utils;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * Fills a TabLayout with text tabs; the selected tab's text is larger, and each selection is
 * reported by its position.
 */
public class TabLayoutUtil {

    public interface OnSelectedListener {
        void onSelected(int position);
    }

    private final TabLayout mTabLayout;
    private int mSelectedSize = 16;
    private int mNormalSize = 14;
    private OnSelectedListener mListener;

    private TabLayoutUtil(TabLayout tabLayout) {
        mTabLayout = tabLayout;
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setSize(tab, mSelectedSize);
                if (mListener != null) {
                    mListener.onSelected(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setSize(tab, mNormalSize);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public static TabLayoutUtil build(TabLayout tabLayout) {
        return new TabLayoutUtil(tabLayout);
    }

    /**
     * Text sizes in sp of the selected and the other tabs.
     */
    public TabLayoutUtil setTextSizes(int selectedSize, int normalSize) {
        mSelectedSize = selectedSize;
        mNormalSize = normalSize;
        return this;
    }

    /**
     * Replaces the tabs by one per name; the first is selected.
     */
    public TabLayoutUtil setData(List<String> names) {
        mTabLayout.removeAllTabs();
        for (String name : names) {
            TextView textView = new TextView(mTabLayout.getContext());
            textView.setText(name);
            TabLayout.Tab tab = mTabLayout.newTab().setCustomView(textView);
            mTabLayout.addTab(tab);
            setSize(tab, tab.isSelected() ? mSelectedSize : mNormalSize);
        }
        return this;
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mListener = listener;
    }

    private void setSize(TabLayout.Tab tab, int size) {
        View view = tab.getCustomView();
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
    }
}
