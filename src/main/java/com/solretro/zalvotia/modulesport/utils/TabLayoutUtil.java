/*
 * Wraps a TabLayout. The constructor registers one selection listener that resizes each tab's
 * TextView title and forwards the new position. setData rebuilds the tabs from a title list, and
 * setTextSizes sets the two sizes that style applies. Sizes are read only when a tab is styled, so
 * setting them after setData leaves existing tabs unchanged until their selection changes.
 */
package com.solretro.zalvotia.modulesport.utils;

import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * Fills a TabLayout with text tabs whose selected title is larger, and reports the selected
 * position.
 */
public class TabLayoutUtil {
    private final TabLayout mTabLayout;
    private float mSelectedSize = 16;
    private float mUnselectedSize = 14;
    private OnSelectedListener mOnSelectedListener;

    private TabLayoutUtil(TabLayout tabLayout) {
        mTabLayout = tabLayout;
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                style(tab, true);
                // Only selections made after the listener is set are reported. TabLayout selects
                // the first added tab itself, so setting the listener before setData also reports
                // position 0.
                if (mOnSelectedListener != null) {
                    mOnSelectedListener.onSelected(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                style(tab, false);
            }

            // Tapping the current tab again does nothing and is not reported.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public static TabLayoutUtil build(TabLayout tabLayout) {
        return new TabLayoutUtil(tabLayout);
    }

    /**
     * Title sizes in sp of the selected and the other tabs.
     */
    public TabLayoutUtil setTextSizes(float selected, float unselected) {
        mSelectedSize = selected;
        mUnselectedSize = unselected;
        return this;
    }

    /**
     * One tab per title; the first is selected.
     */
    public TabLayoutUtil setData(List<String> titles) {
        // Clears the old tabs first, so calling setData again replaces the tabs rather than
        // appending to them.
        mTabLayout.removeAllTabs();
        for (String title : titles) {
            TextView view = new TextView(mTabLayout.getContext());
            view.setText(title);
            view.setGravity(Gravity.CENTER);
            TabLayout.Tab tab = mTabLayout.newTab().setCustomView(view);
            mTabLayout.addTab(tab);
            // Styles every tab as it is added, since the selection callback only reaches the first
            // tab; the others need the unselected size set here.
            style(tab, tab.isSelected());
        }
        return this;
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mOnSelectedListener = listener;
    }

    private void style(TabLayout.Tab tab, boolean selected) {
        // Only TextView custom views are resized; tabs with another custom view, or none, are left
        // alone.
        if (tab.getCustomView() instanceof TextView) {
            ((TextView) tab.getCustomView()).setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? mSelectedSize : mUnselectedSize);
        }
    }

    public interface OnSelectedListener {
        void onSelected(int position);
    }
}
