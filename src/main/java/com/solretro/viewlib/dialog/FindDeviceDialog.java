/*
 * Shows a "finding device" dialog with a ripple wave animation, a device image, a status text, a
 * sound toggle and a stop button. Each public setter stores its values in fields and applies them
 * to a view only when that view is already bound, so the setters can be chained before the dialog
 * is shown. initData then replays every stored field through the same setters once initView has
 * bound the views. The stop button ends the wave, notifies the listener and dismisses the dialog.
 * The sound icon flips isOpenSound and reports the new state to the listener.
 */
package com.solretro.viewlib.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.solretro.viewlib.R;
import com.solretro.viewlib.other.WaterWaveView;
import com.solretro.viewlib.utils.ShowImgUtil;

/**
 * 找设备dialog
 **/
public class FindDeviceDialog extends BaseDialogFragment {
    /**
     * May stay null; every click handler checks it before calling, and it is read at click time,
     * so it can be set at any point.
     */
    private OnDialogListener onDialogListener;
    /**
     * Current sound state; starts on, and each click on the sound icon inverts it before the icon
     * is redrawn.
     */
    private boolean isOpenSound = true;
    private CharSequence mContent = "正在寻找设备...";
    private CharSequence mStopStr = "停止寻找";
    private boolean isVisibleSound = true;
    private int waveColor = Color.GRAY;
    /**
     * Zero means no color was chosen; setContent then leaves the layout's text color as it is.
     */
    private int mContentColor;
    /**
     * Passed to TextView.setTextSize(float), which reads the value as scaled pixels.
     */
    private int mContentSizeDp = 15;
    /**
     * Kept together with url and handed to ShowImgUtil.showDefaultImg, which decides which of the
     * two is displayed.
     */
    private int iconId;
    private String url;
    /**
     * Zero leaves the layout's stop text color unchanged.
     */
    private int mStopColor;
    /**
     * Used only when mStopBtnDrawable is null; zero means the background is not tinted.
     */
    private int mStopBtnDrawableColor;
    private Drawable mStopBtnDrawable;

    private TextView tvContent;
    private TextView tvStop;
    private ImageView ivIcon;
    private ImageView ivSound;
    private WaterWaveView waterWaveView;

    public static FindDeviceDialog newInstance() {
        return new FindDeviceDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_dialog_find_device;
    }

    @Override
    protected void initView(View view) {
        tvContent = view.findViewById(R.id.tv_content);
        tvStop = view.findViewById(R.id.tv_stop);
        ivIcon = view.findViewById(R.id.iv_icon);
        ivSound = view.findViewById(R.id.iv_sound);
        waterWaveView = view.findViewById(R.id.water_wave_view);
        // The animation starts as soon as the views are bound, before initData applies waveColor.
        // It is stopped by the stop button and again in onDismiss.
        waterWaveView.start();
    }

    @Override
    protected void initData() {
        // Reapplies every value stored by setters called before the views existed; without this
        // they would only be kept in fields.
        setSoundState(isOpenSound, isVisibleSound);
        setProduct(iconId, url);
        setWaveColor(waveColor);
        setContent(mContent,mContentColor,mContentSizeDp);
        setBottomBtn(mStopStr,mStopColor,mStopBtnDrawableColor,mStopBtnDrawable);
    }

    @Override
    protected void initListener() {
        tvStop.setOnClickListener(view -> {
            // The wave is stopped before the listener runs and before dismiss, so the animation
            // never outlives the button press.
            waterWaveView.stop();
            if (onDialogListener != null) {
                onDialogListener.onCloseClick();
            }
            dismiss();
        });
        ivSound.setOnClickListener(view -> {
            // Flip first, then redraw, then notify. For example, sound on becomes false, the
            // closed icon is shown, and onSoundClick(false) is called.
            isOpenSound = !isOpenSound;
            setSoundState(isOpenSound, isVisibleSound);
            if (onDialogListener != null) {
                onDialogListener.onSoundClick(isOpenSound);
            }
        });
    }

    /**
     * 设置声音相关
     *
     * @param isOpenSound    传入是否开启
     * @param isVisibleSound 传入是否显示
     * @return
     */
    public FindDeviceDialog setSoundState(boolean isOpenSound, boolean isVisibleSound) {
        // Stored even when ivSound is still null, so initData can apply the state later.
        this.isOpenSound = isOpenSound;
        this.isVisibleSound = isVisibleSound;
        if (ivSound != null) {
            if (!isVisibleSound) {
                // INVISIBLE keeps the icon's space in the layout, and clearing clickable stops the
                // toggle from firing. The icon image is refreshed only in the visible branch.
                ivSound.setVisibility(View.INVISIBLE);
                ivSound.setClickable(false);
            } else {
                ivSound.setVisibility(View.VISIBLE);
                ivSound.setClickable(true);

                if (isOpenSound) {
                    ivSound.setImageResource(R.drawable.view_set_voice_open_ic);
                } else {
                    ivSound.setImageResource(R.drawable.view_set_voice_close_ic);
                }
            }
        }
        return this;
    }

    /**
     * 设置设备图片
     *
     * @param iconId 传入图片ID
     * @param url    传入链接
     * @return
     */
    public FindDeviceDialog setProduct(int iconId, String url) {
        this.iconId = iconId;
        this.url = url;
        if (ivIcon != null) {
            // Only runs once the views are bound; before that the values wait in the fields for
            // initData.
            ShowImgUtil.showDefaultImg(getContext(), iconId, url, ivIcon);
        }
        return this;
    }

    /**
     * 设置波纹颜色
     *
     * @param waveColor
     * @return
     */
    public FindDeviceDialog setWaveColor(int waveColor) {
        this.waveColor = waveColor;
        if (waterWaveView != null) {
            // Colors a wave that is already running; before binding, the value waits for initData.
            waterWaveView.setColor(waveColor);
        }
        return this;
    }

    /**
     * 设置内容
     *
     * @param content
     * @return
     */
    public FindDeviceDialog setContent(CharSequence content) {
        // Delegates with color 0, meaning the layout's text color is kept.
        return setContent(content, 0);
    }

    /**
     * 设置内容
     *
     * @param content
     * @param contentColor
     * @return
     */
    public FindDeviceDialog setContent(CharSequence content, int contentColor) {
        // Delegates with the default size of 15.
        return setContent(content, contentColor, 15);
    }

    /**
     * 设置内容
     *
     * @param content
     * @param contentColor
     * @param sizeDp
     * @return
     */
    public FindDeviceDialog setContent(CharSequence content, int contentColor, int sizeDp) {
        this.mContent = content;
        this.mContentColor = contentColor;
        this.mContentSizeDp = sizeDp;
        if (tvContent != null) {
            // contentEquals compares characters, so styled CharSequences work too. Non-empty text
            // is shown with the size applied. An empty string changes neither the text nor the
            // visibility. Null hides the view with GONE.
            if (this.mContent != null && !"".contentEquals(this.mContent)) {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(mContent);
                tvContent.setTextSize(this.mContentSizeDp);
            } else {
                if (this.mContent == null) tvContent.setVisibility(View.GONE);
            }
            // The color is applied whenever it is non-zero, even if the text itself was left
            // unchanged.
            if (this.mContentColor != 0) tvContent.setTextColor(this.mContentColor);

        }
        return this;
    }

    /**
     * 设置底部按钮
     *
     * @param stopStr
     * @param stopColor
     * @return
     */
    public FindDeviceDialog setBottomBtn(CharSequence stopStr, int stopColor) {
        // Delegates with no background tint.
        return setBottomBtn(stopStr, stopColor, 0);
    }

    /**
     * 设置底部按钮
     *
     * @param stopStr
     * @param stopColor
     * @param stopBtnDrawableColor
     * @return
     */
    public FindDeviceDialog setBottomBtn(CharSequence stopStr, int stopColor, int stopBtnDrawableColor) {
        // Delegates with no custom background, so only the tint color can change the button's
        // background.
        return setBottomBtn(stopStr, stopColor, stopBtnDrawableColor, null);
    }

    /**
     * 设置底部按钮
     *
     * @param stopStr
     * @param stopColor
     * @param stopBtnDrawableColor
     * @param stopBtnDrawable
     * @return
     */
    public FindDeviceDialog setBottomBtn(CharSequence stopStr, int stopColor, int stopBtnDrawableColor, Drawable stopBtnDrawable) {

        this.mStopStr = stopStr;
        this.mStopColor = stopColor;
        this.mStopBtnDrawableColor = stopBtnDrawableColor;
        this.mStopBtnDrawable = stopBtnDrawable;
        if (tvStop != null) {
            // Follows the same rule as setContent: non-empty shows the text, an empty string
            // changes nothing, and null hides the button.
            if (this.mStopStr != null && !"".contentEquals(this.mStopStr)) {
                tvStop.setVisibility(View.VISIBLE);
                tvStop.setText(this.mStopStr);
            } else {
                if (this.mStopStr == null) tvStop.setVisibility(View.GONE);
            }
            if (this.mStopColor != 0) tvStop.setTextColor(this.mStopColor);

            // A custom drawable takes priority, and the tint color is then ignored. Otherwise a
            // non-zero color tints the layout's existing background.
            if (stopBtnDrawable != null) {
                tvStop.setBackground(this.mStopBtnDrawable);
            } else if (this.mStopBtnDrawableColor != 0) {
                DrawableCompat.setTint(tvStop.getBackground(), this.mStopBtnDrawableColor);
            }
        }
        return this;
    }

    /**
     * 设置按钮监听
     *
     * @param onDialogListener
     * @return
     */
    public FindDeviceDialog setOnDialogListener(OnDialogListener onDialogListener) {
        // Only stored here; the click handlers read the field when a click happens.
        this.onDialogListener = onDialogListener;
        return this;
    }

    /**
     * 设置关闭，声音监听
     */
    public interface OnDialogListener {
        /**
         * 点击声音
         *
         * @param isOpenSound
         */
        void onSoundClick(boolean isOpenSound);

        /**
         * 点击关闭
         */
        void onCloseClick();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        try {
            // Catches the NullPointerException raised when the dialog is dismissed before initView
            // has bound waterWaveView.
            waterWaveView.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
