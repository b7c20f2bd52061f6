/*
 * Base for the weight-scale screens. onCreate sets a transparent status bar with dark icons,
 * inflates the subclass layout, loads the Device for the subclass's id, wires an optional back
 * button and creates the loading dialog helper. Subclasses supply getMyDeviceId and getLayoutId
 * and must call super.onCreate before using ivBack, mDevice or the loading dialog methods. If no
 * device is found the activity is finished, but onCreate still runs to the end and mDevice stays
 * null.
 */
package com.solretro.modulebleweightscale.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solretro.modulebleweightscale.R;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.BaseLanguageActivity;
import com.normevik.modulebase.utils.LoadingDialogUtil;

public abstract class BaseActivity  extends BaseLanguageActivity {
    protected ImageView ivBack;
    protected Device mDevice;
    protected Context mContext;

    private LoadingDialogUtil loadingDialogUtil;

    protected final int LOCATION_SERVER = 102;

    protected abstract long getMyDeviceId();
    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setBlackStateBar runs second because setSystemUiVisibility replaces all flags; it sets
        // the layout flags again and adds the light status bar flag.
        hideStateBar(getWindow());
        setBlackStateBar(getWindow());
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        // Reads the device id from the subclass before that subclass's own onCreate body has run.
        initDevice(getMyDeviceId());
        initBackView();
        loadingDialogUtil=  new LoadingDialogUtil(getSupportFragmentManager());
    }

    private void initBackView() {
        ivBack = findViewById(R.id.iv_back);
        // Layouts without an iv_back view leave ivBack null, so subclasses must check it before
        // use.
        if(ivBack != null) {
            // Content is drawn under the transparent status bar, so the back button is pushed down
            // by the bar's height.
            setViewTopMargin(ivBack);
            ivBack.setOnClickListener(v -> {
                finish();
            });
        }
    }

    private void initDevice(long deviceId) {
        mDevice = DBHelper.getInstance().findDevice(deviceId);
        //设备不存在,退出
        if (mDevice == null) {
            // finish() only schedules closing, so subclass onCreate code still runs and sees
            // mDevice as null.
            finish();
        }
    }

    public static void hideStateBar(Window window) {
        // API 23 and later get a transparent, drawn status bar; older versions fall back to the
        // translucent flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }


    public static void setViewTopMargin(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Only ConstraintLayout and LinearLayout params are changed, and any top margin set in XML
        // is overwritten. Other parent types keep their margin.
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) layoutParams).topMargin = getStatusHeight(view.getContext());
        }else if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParams).topMargin = getStatusHeight(view.getContext());
        }
    }

    public static int getStatusHeight(Context activity) {
        int statusHeight = 0;
        Resources resources = activity.getResources();
        // Reads the platform's status_bar_height dimension and returns 0 when the resource is not
        // found.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // 根据资源ID获取响应的尺寸值
            statusHeight = resources.getDimensionPixelSize(resourceId);
        }
        return statusHeight;
    }

    public static void setBlackStateBar(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // LIGHT_STATUS_BAR gives dark status bar icons. The layout flags are repeated so the
            // full-screen layout set by hideStateBar is kept.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    public void showLoadingDialog() {
        // loadingDialogUtil is created at the end of onCreate, so these helpers must not be called
        // earlier.
        loadingDialogUtil.showLoading();
    }

    public void showLoadingDialog(int msg) {
        loadingDialogUtil.showLoading(msg);
    }

    public void hideLoadingDialog(){
        loadingDialogUtil.dismissLoading();
    }

}
