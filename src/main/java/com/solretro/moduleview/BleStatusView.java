/*
 * Shows one of four Bluetooth states as a tinted oval dot and a string resource in a single
 * TextView, and forwards taps only in the states where a retry makes sense. setViewStatus stores
 * the state code and recolours the dot. The click handler set in the constructor reads that stored
 * code at tap time.
 */
package com.solretro.moduleview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The Bluetooth state of a device screen: a coloured dot and a text.
 * 1 searching/connecting, 2 connected, 3 disconnected (tap to search again), 4 Bluetooth off
 * (tap to turn it on). Taps reach the {@link OnClickViewListener} with the state shown, in
 * states 3 and 4 only.
 */
public class BleStatusView extends LinearLayout {

    public static final int STATUS_CONNECTING = 1;
    public static final int STATUS_CONNECTED = 2;
    public static final int STATUS_DISCONNECTED = 3;
    public static final int STATUS_BLE_OFF = 4;

    public interface OnClickViewListener {
        void onClick(int state);
    }

    /**
     * The same drawable instance is handed to the TextView, so setColor in setViewStatus shows
     * without setting the compound drawable again.
     */
    private final GradientDrawable mDot = new GradientDrawable();
    private final TextView mTextView;
    private int mStatus = STATUS_DISCONNECTED;
    private OnClickViewListener mOnClickViewListener;

    public BleStatusView(Context context) {
        this(context, null);
    }

    public BleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 8dp in pixels, used both for the dot's diameter and for the gap between the dot and the
        // text.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        mDot.setShape(GradientDrawable.OVAL);
        mDot.setSize(size, size);
        mTextView = new TextView(context);
        mTextView.setCompoundDrawablePadding(size);
        mTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(mDot, null, null, null);
        addView(mTextView);
        // Goes to View's own listener. The public setOnClickListener overload below only stores
        // the callback and does not replace this handler.
        super.setOnClickListener(v -> {
            if (mOnClickViewListener != null && (mStatus == STATUS_DISCONNECTED || mStatus == STATUS_BLE_OFF)) {
                mOnClickViewListener.onClick(mStatus);
            }
        });
        setViewStatus(mStatus);
    }

    public void setViewStatus(int status) {
        // An unknown code falls to the default branch and looks disconnected, but mStatus keeps
        // the code itself, so taps on it are not forwarded: setViewStatus(9) shows grey and
        // ignores taps.
        mStatus = status;
        int text;
        int color;
        switch (status) {
            case STATUS_CONNECTING:
                text = R.string.module_view_ble_status_connecting;
                color = Color.parseColor("#FFA000");
                break;
            case STATUS_CONNECTED:
                text = R.string.module_view_ble_status_connected;
                color = Color.parseColor("#43A047");
                break;
            case STATUS_BLE_OFF:
                text = R.string.module_view_ble_status_off;
                color = Color.parseColor("#E53935");
                break;
            default:
                text = R.string.module_view_ble_status_disconnected;
                color = Color.GRAY;
                break;
        }
        mDot.setColor(color);
        mTextView.setText(text);
    }

    public void setOnClickListener(OnClickViewListener listener) {
        mOnClickViewListener = listener;
    }
}
