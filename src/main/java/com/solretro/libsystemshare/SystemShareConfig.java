/*
 * Holds four resource ids (logo, app name, download text and QR code) in a shared instance and
 * turns them into a footer view for share images. init or the setters must run first. getShareView
 * then inflates the layout, fills it from those ids, and measures and lays it out at the full
 * screen width so it can be drawn off screen, for example by BitmapScreenUtils.screenshot.
 */
package com.solretro.libsystemshare;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class SystemShareConfig {

    /**
     * All ids default to 0, meaning unset. Only mShareContent has a fallback for 0 in
     * getShareView.
     */
    private int mShareLogo = 0;
    private int mShareAppName = 0;
    private int mShareContent = 0;
    private int mShareQrcode = 0;

    private static SystemShareConfig sSystemShareConfig;

    private SystemShareConfig() {
    }

    /**
     * Every call takes the class lock before checking, so the instance is created once even with
     * concurrent callers.
     */
    public static SystemShareConfig getInstance() {
        synchronized (SystemShareConfig.class) {
            if (sSystemShareConfig == null) {
                sSystemShareConfig = new SystemShareConfig();
            }
        }
        return sSystemShareConfig;
    }

    /**
     * 初始化分享信息
     * @param shareLogo 图标logo资源，例如：R.drawable.logo
     * @param shareAppName app名称资源，例如：R.string.app_name
     * @param shareContent 扫码下载文字资源，例如：R.string.content
     * @param shareQrcode 下载二维码，例如：R.drawable.app_store_ios_qrcode
     */
    public void init(int shareLogo, int shareAppName, int shareContent, int shareQrcode) {
        mShareLogo = shareLogo;
        mShareAppName = shareAppName;
        mShareContent = shareContent;
        mShareQrcode = shareQrcode;
    }

    public int getShareLogo() {
        return mShareLogo;
    }

    public void setShareLogo(int shareLogo) {
        mShareLogo = shareLogo;
    }

    public int getShareAppName() {
        return mShareAppName;
    }

    public void setShareAppName(int shareAppName) {
        mShareAppName = shareAppName;
    }

    public int getShareContent() {
        return mShareContent;
    }

    public void setShareContent(int shareContent) {
        mShareContent = shareContent;
    }

    public int getShareQrcode() {
        return mShareQrcode;
    }

    public void setShareQrcode(int shareQrcode) {
        mShareQrcode = shareQrcode;
    }

    public View getShareView(Context context){
        View view = LayoutInflater.from(context).inflate(R.layout.system_share_public_bottom, null);
        ImageView ivShareLogo = view.findViewById(R.id.iv_system_share_logo);
        ivShareLogo.setImageResource(mShareLogo);
        // The app name id is resolved with getString, so it must be a real string resource by this
        // point. An id of 0 raises Resources.NotFoundException.
        String appName = context.getString(mShareAppName);
        TextView tvShareAppName = view.findViewById(R.id.tv_system_share_app_name);
        tvShareAppName.setText(appName);
        TextView tvShareContent = view.findViewById(R.id.tv_system_share_content);
        // The app name is appended to the download text in both cases. With no content id, the
        // library's own scan-to-download string is used.
        if (mShareContent == 0){
            tvShareContent.setText(context.getString(R.string.system_share_scan_to_download)+appName);
        }else{
            tvShareContent.setText(context.getString(mShareContent)+appName);
        }
        ImageView ivShareQrCode = view.findViewById(R.id.iv_system_share_qr_code);
        ivShareQrCode.setImageResource(mShareQrcode);
        //自动测量
        int widthSpec = View.MeasureSpec.makeMeasureSpec(tvShareContent.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        //确定控件的大小
        int measuredWidth = view.getMeasuredWidth(), measuredHeight = view.getMeasuredHeight();
        view.layout(0, 0, measuredWidth, measuredHeight);
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        return view;
    }
}
