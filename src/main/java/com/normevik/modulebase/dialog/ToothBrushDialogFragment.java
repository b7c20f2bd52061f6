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
    private final int mImageRes;
    private final String mImageUrl;
    private TextView tvTips;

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
