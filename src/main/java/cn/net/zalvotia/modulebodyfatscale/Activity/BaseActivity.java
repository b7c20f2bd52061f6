/*
 * Sets up each screen built on it in a fixed order. onCreate locks portrait, reads the theme
 * colour from the stored theme index, inflates getLayoutId and finds the optional title-bar views.
 * Only then does it call initView and initData, so subclasses can already use Theme_color and the
 * title views there. Clicks on the back and right icons, and on any view a subclass registers with
 * this as listener, reach onclickEvent as a view id. It also holds one reusable loading dialog and
 * helpers for window dimming and status-bar colour.
 */
package cn.net.zalvotia.modulebodyfatscale.Activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;

import com.normevik.modulebase.BaseLanguageActivity;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.utils.ChangeIconColorUtil;

/**
 * Base of the module's plain screens: a title bar (title_back, title_tv, title_right, title_fl in
 * every layout), the theme colour, and clicks handed to onclickEvent by view id.
 */
public abstract class BaseActivity extends BaseLanguageActivity implements View.OnClickListener {
    protected int Theme_color;
    protected Context mContext;
    protected ImageView title_back;
    protected TextView mTvTopTitle;
    protected ImageView title_right;
    protected FrameLayout title_fl;
    private LoadingIosDialogFragment loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The stored theme index picks an entry of the theme_color array; an index outside that
        // array throws here before any layout is set.
        Theme_color = getResources().getIntArray(R.array.theme_color)[SPbodyfat.getInstance().getThemeColor()];
        setContentView(getLayoutId());
        title_back = findViewById(R.id.title_back);
        mTvTopTitle = findViewById(R.id.title_tv);
        title_right = findViewById(R.id.title_right);
        title_fl = findViewById(R.id.title_fl);
        // Title views are optional: a layout without them just skips the listener, and
        // setThemetopbar checks each one for null as well.
        if (title_back != null) {
            title_back.setOnClickListener(this);
        }
        if (title_right != null) {
            title_right.setOnClickListener(this);
        }
        // initView runs before initData, so views found there are ready when data is loaded.
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void onclickEvent(int id);

    @Override
    public void onClick(View v) {
        // Every click is reduced to its view id, so subclasses tell views apart only by id.
        onclickEvent(v.getId());
    }

    /**
     * Colours the title bar and status bar and names the screen; the right icon shows only with
     * showRight and a non-zero rightIcon.
     */
    protected void setThemetopbar(boolean showRight, int bgColor, String title, int titleColor, int rightIcon) {
        if (title_fl != null) {
            title_fl.setBackgroundColor(bgColor);
        }
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(title);
            mTvTopTitle.setTextColor(titleColor);
        }
        if (title_back != null) {
            // The back arrow is tinted with the title colour so it matches the title text on the
            // chosen background.
            title_back.setImageDrawable(ChangeIconColorUtil.getTintDrawable(this, R.mipmap.back, titleColor));
        }
        if (title_right != null) {
            if (showRight && rightIcon != 0) {
                title_right.setVisibility(View.VISIBLE);
                title_right.setImageResource(rightIcon);
            } else {
                title_right.setVisibility(View.GONE);
            }
        }
        // The status bar takes the title bar's background colour too.
        changstatusBar(bgColor);
    }

    /**
     * Shows the busy dialog.
     */
    protected void showloading() {
        // One dialog instance is made lazily and reused on later calls.
        if (loadingDialog == null) {
            loadingDialog = new LoadingIosDialogFragment();
        }
        loadingDialog.show(getSupportFragmentManager());
    }

    protected void hiedloading() {
        // Dismisses only when a dialog exists and reports it is showing, so calling this without
        // an earlier showloading does nothing.
        if (loadingDialog != null && loadingDialog.isShow()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Dims the screen while a popup is over it.
     */
    protected void isShowPop(boolean show) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // An alpha of 0.5 dims the whole window; 1 restores it.
        params.alpha = show ? 0.5f : 1f;
        getWindow().setAttributes(params);
    }

    public void changstatusBar(int color) {
        Window window = getWindow();
        // Translucency is cleared and system-bar drawing enabled, which setStatusBarColor needs to
        // take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // A white colour becomes light gray on the status bar, so a white title bar never gives a
        // white status bar; any other colour is used as is.
        window.setStatusBarColor(color == Color.WHITE ? Color.LTGRAY : color);
    }
}
