/*
 * Shows a dialog that can't be cancelled, with an icon and a countdown text, while a watch is
 * being bound. The setters only store values, which onCreateView applies, so they are called
 * before show; refreshTipsTime can be called at any time afterwards to change the countdown text.
 */
package com.solretro.moduleleapwatch.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.solretro.moduleleapwatch.R;

/**
 * Shown while binding: asks the user to confirm on the watch and counts the seconds left.
 */
public class BindWatchDialogFragment extends DialogFragment {
    private int mIconRes;
    private String mIconText;
    private String mTipsTime;
    private int mTipsColor;
    /**
     * Null until onCreateView runs; before then refreshTipsTime updates only the stored text,
     * which is shown once the view is created.
     */
    private TextView mTipsView;

    public static BindWatchDialogFragment newInstance() {
        return new BindWatchDialogFragment();
    }

    public BindWatchDialogFragment setIcon(int iconRes, String text) {
        mIconRes = iconRes;
        mIconText = text;
        return this;
    }

    /**
     * @param color 0 keeps the default colour
     */
    public BindWatchDialogFragment setTipsTime(String tipsTime, int color) {
        mTipsTime = tipsTime;
        mTipsColor = color;
        return this;
    }

    public void refreshTipsTime(String tipsTime) {
        mTipsTime = tipsTime;
        if (mTipsView != null) {
            mTipsView.setText(tipsTime);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_watch_bind, container, false);
        ImageView icon = view.findViewById(R.id.img_watch_bind_icon);
        icon.setImageResource(mIconRes);
        // The icon text serves as the content description for screen readers and is not drawn.
        icon.setContentDescription(mIconText);
        mTipsView = view.findViewById(R.id.tv_watch_bind_time);
        mTipsView.setText(mTipsTime);
        if (mTipsColor != 0) {
            mTipsView.setTextColor(mTipsColor);
        }
        // Back presses and touches outside don't close it, so the caller must dismiss it when
        // binding ends.
        setCancelable(false);
        return view;
    }

    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }
}
