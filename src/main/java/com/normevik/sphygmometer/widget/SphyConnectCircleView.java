/*
 * Image view whose picture follows a connection status code set through changeStatus; the
 * constructor starts it at the connecting image.
 */
package com.normevik.sphygmometer.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.normevik.sphygmometer.R;

/**
 * 测量页的连接圆：0 连接中，1 已连接（点击开始测量），2 蓝牙关闭
 */
public class SphyConnectCircleView extends AppCompatImageView {
    private int mStatus = 0;

    public SphyConnectCircleView(Context context) {
        this(context, null);
    }

    public SphyConnectCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs after super has read attrs, so it replaces any image given in the layout.
        changeStatus(0);
    }

    public void changeStatus(int status) {
        mStatus = status;
        switch (status) {
            case 1:
                setImageResource(R.drawable.ailink_cid_0x0001_success_ic);
                break;
            case 2:
                setImageResource(R.drawable.ailink_cid_0x0001_ble_off_ic);
                break;
            // Any code other than 1 or 2 shows the connecting image, yet mStatus keeps the raw
            // code.
            default:
                setImageResource(R.drawable.ailink_cid_0x0001_connecting_ic);
                break;
        }
    }

    public int getStatus() {
        return mStatus;
    }
}
