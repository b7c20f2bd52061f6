/*
 * Shows a wearing hint dialog with a device image and confirm and cancel buttons. setImage stores
 * the image id and a boolean flag, and applies the image if the view is already bound. initData
 * calls it again so values set before the view existed take effect. Each button notifies the
 * optional listener and then dismisses, and confirm also passes the stored flag back.
 */
package com.solretro.moduleearphone.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solretro.moduleearphone.R;
import com.solretro.viewlib.dialog.BaseDialogFragment;

/**
 * 佩戴耳机提示
 */
public class EarphoneWearingDialogFragment extends BaseDialogFragment {

    private static String TAG = EarphoneWearingDialogFragment.class.getCanonicalName();
    private ImageView imgDevice;
    private TextView tvConfirm, tvCancel;
    private OnDialogListener mOnDialogListener;
    private int mShowImageID;
    /**
     * Opaque flag kept from setImage and handed to onConfirmClick unchanged.
     */
    private boolean type;

    public static EarphoneWearingDialogFragment newInstance() {
        return new EarphoneWearingDialogFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ailink_0057_dialog_wearing_tips;
    }


    @Override
    protected void initListener() {

        // Both handlers call the listener first and dismiss afterwards, whether or not a listener
        // is set.
        tvCancel.setOnClickListener(v -> {
            if (mOnDialogListener != null) {
                mOnDialogListener.onCancelClick(tvCancel);
            }
            dismiss();
        });
        tvConfirm.setOnClickListener(v -> {
            if (mOnDialogListener != null) {
                mOnDialogListener.onConfirmClick(tvConfirm, type);
            }
            dismiss();
        });

    }

    @Override
    protected void initData() {
        // Replays stored values, and an image id of 0 leaves the layout's own image in place.
        setImage(mShowImageID, type);
    }

    @Override
    protected void initView(View view) {
        tvConfirm = view.findViewById(R.id.tv_confirm);
        tvCancel = view.findViewById(R.id.tv_cancel);
        imgDevice = view.findViewById(R.id.img_device_logo);
    }


    /**
     * 设置图片
     */
    public EarphoneWearingDialogFragment setImage(int mShowImageID, boolean type) {
        // Both values are stored even when the view is not yet bound, so a later initData can
        // apply them.
        this.mShowImageID = mShowImageID;
        this.type = type;
        // 0 counts as no image, so setImage(0, true) still updates type but keeps the current
        // picture.
        if (imgDevice != null && mShowImageID != 0) {
            imgDevice.setImageResource(mShowImageID);
        }
        return this;
    }

    /**
     * Same effect as setImage without returning the fragment, for use once the dialog is on
     * screen.
     */
    public void updateImage(int showImageId, boolean type) {
        setImage(showImageId, type);
    }

    public EarphoneWearingDialogFragment setOnDialogListener(OnDialogListener mOnDialogListener) {
        this.mOnDialogListener = mOnDialogListener;
        return this;
    }

    /**
     * Both methods have empty defaults, so a listener needs to override only the clicks it cares
     * about.
     */
    public interface OnDialogListener {
        default void onConfirmClick(View v, boolean type) {
        }

        default void onCancelClick(View v) {
        }
    }
}
