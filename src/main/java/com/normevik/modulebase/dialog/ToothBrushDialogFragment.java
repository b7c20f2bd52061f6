package com.normevik.modulebase.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.normevik.modulebase.R;
import com.normevik.modulebase.utils.GlideShowImgUtil;

/**
 * 牙刷连接提示: the device picture and a tip (e.g. a count-down) that can change while shown.
 */
public class ToothBrushDialogFragment extends BaseDialog {
    private String mTips;
    private int mTipsColor;
    private int mImageRes;
    private String mImageUrl;
    private TextView tvTips;

    /**
     * Used by the system to recreate the dialog; its values come back in onCreate. The screen that
     * showed it no longer holds it and cannot close it, so mCancelBlank stays true: Back or a touch
     * outside closes it.
     */
    public ToothBrushDialogFragment() {
    }

    /**
     * @param imageRes  默认图片
     * @param imageUrl  设备图片地址, empty shows imageRes
     * @param tipsColor 颜色资源id
     */
    public ToothBrushDialogFragment(String tips, int imageRes, String imageUrl, int tipsColor) {
        mTips = tips;
        mImageRes = imageRes;
        mImageUrl = imageUrl;
        mTipsColor = tipsColor;
        mCancelBlank = false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mTips = savedInstanceState.getString("tips");
            mTipsColor = savedInstanceState.getInt("tipsColor");
            mImageRes = savedInstanceState.getInt("imageRes");
            mImageUrl = savedInstanceState.getString("imageUrl");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tips", mTips);
        outState.putInt("tipsColor", mTipsColor);
        outState.putInt("imageRes", mImageRes);
        outState.putString("imageUrl", mImageUrl);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_base_tooth_brush, container, false);
        ImageView ivDevice = view.findViewById(R.id.iv_device);
        tvTips = view.findViewById(R.id.tv_tips);
        GlideShowImgUtil.showDefaultImg(requireContext(), mImageRes, mImageUrl, ivDevice);
        setTips(mTips, mTipsColor);
        return view;
    }

    /**
     * @param color 颜色资源id
     */
    public void setTips(String tips, int color) {
        mTips = tips;
        mTipsColor = color;
        if (tvTips != null) {
            tvTips.setText(tips);
            tvTips.setTextColor(ContextCompat.getColor(tvTips.getContext(), color));
        }
    }
}
