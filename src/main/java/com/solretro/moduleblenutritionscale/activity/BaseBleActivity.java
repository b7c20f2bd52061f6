/*
 * Abstract base activity that saves itself as both context and activity on creation and hides the
 * status bar. initBle initializes the shared AILinkBleManager singleton and reports the outcome
 * through the two abstract callbacks that subclasses implement.
 */
package com.solretro.moduleblenutritionscale.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.solretro.moduleblenutritionscale.util.ScreenUtil;
import com.normevik.bluetoothlib.AILinkBleManager;
import com.normevik.modulebase.BaseLanguageActivity;

public abstract class BaseBleActivity extends BaseLanguageActivity {


    protected static final String TAG = "Tag1";

    protected Context mContext;
    protected AppCompatActivity mActivity;
    /**
     * Assigned only in initBle's success callback, so it stays null until initialization succeeds
     * and onServiceSuccess has been called.
     */
    protected AILinkBleManager mBleManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        ScreenUtil.hideStateBar(getWindow());
    }

    protected void initBle() {
        AILinkBleManager.getInstance().init(BaseBleActivity.this, new AILinkBleManager.onInitListener() {
            @Override
            public void onInitSuccess() {
                mBleManager = AILinkBleManager.getInstance();
                onServiceSuccess();
            }

            @Override
            public void onInitFailure() {
                onServiceErr();
            }
        });
    }

    public abstract void onServiceSuccess();

    public abstract void onServiceErr();

    protected int dp2px(float dp) {
        final float scale = this.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dp * scale + 0.5f);
    }
}
