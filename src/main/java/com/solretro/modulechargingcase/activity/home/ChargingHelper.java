/*
 * Process-wide singleton that applies a device's customized background and keeps background URLs
 * and opacities for other screens to read. setBackGround looks up the device's customize record by
 * type, vid and pid and parses its JSON list of backgrounds. A type 0 entry loads the home image
 * into the given view, while a type 6 entry only stores its URL and opacity. If the record is
 * missing, disabled, unparseable or holds an empty list, the stored values reset and the view gets
 * the default public_bg color.
 */
package com.solretro.modulechargingcase.activity.home;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.solretro.modulechargingcase.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.normevik.greendaolib.bean.CustomizeInfo;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.customize.bean.CustomBackgroundBean;
import com.normevik.modulebase.utils.CollectionUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;

import java.util.List;

public class ChargingHelper {

    // 首页底图
    private String homeBackgroundUrl;
    // 版本内页
    private String otherBackgroundUrl;

    private int homeBackgroundAlpha;
    private int otherBackgroundAlpha;

    private ChargingHelper() {
    }

    private static class SingleHolder {
        /**
         * The holder class creates the instance on the first getInstance call, and class
         * initialization ensures only one is created.
         */
        private static ChargingHelper INSTANCE = new ChargingHelper();
    }

    public static ChargingHelper getInstance() {
        return ChargingHelper.SingleHolder.INSTANCE;
    }

    public void setBackGround(Device device, View v, Context mContext) {
        // 根据设备获取底图配置
        CustomizeInfo customizeInfo = DBHelper.getInstance().getCustomize()
                .getCustomizeInfo(device.getType(), device.getVid(), device.getPid());
        // The background status must be exactly 1 and the JSON non-empty; anything else falls
        // through to the default at the end.
        if (customizeInfo != null && customizeInfo.getBgImgStatus() != null
                && customizeInfo.getBgImgStatus() == 1
                && !TextUtils.isEmpty(customizeInfo.getBgImgJson())) {
            // A JsonSyntaxException is swallowed here, and control falls through to the default
            // background below.
            try {
                Gson gson = new Gson();
                List<CustomBackgroundBean> customList = gson.fromJson(customizeInfo.getBgImgJson(), new TypeToken<List<CustomBackgroundBean>>() {
                }.getType());
                if (!CollectionUtils.isEmpty(customList)) {
                    for (CustomBackgroundBean bean : customList) {
                        Integer bgType = bean.getBgType();
                        if (bgType == null)
                            continue;
                        // Type 0 always passes. Type 6 passes only with show status 1 and a
                        // non-empty VIP URL. Any other type, e.g. 3, is skipped.
                        int type = bgType;
                        // 0: 首页, 6: 版本内页
                        if (type != 0
                                && (type != 6 || bean.getShowSatus() != 1
                                || TextUtils.isEmpty(bean.getBgUrlVIP())))
                            continue;
                        // 配置项存在，应用到app，如果底图为空使用默认图片
                        if (type == 6) {
                            // 版本内页
                            otherBackgroundUrl = formalIconUrl(bean.getBgUrlVIP(), customizeInfo.getUpdateTime());
                            // Type 6 leaves the view untouched; getOtherBackgroundUrl and
                            // getOtherBackgroundAlpha expose these values.
                            otherBackgroundAlpha = bean.getBgOpacity();
                            continue;
                        } else if (type == 0) {
                            homeBackgroundUrl = formalIconUrl(bean.getBgUrlVIP(), customizeInfo.getUpdateTime());
                            homeBackgroundAlpha = bean.getBgOpacity();
                            // The URL and opacity are stored either way. Status 1 loads the image,
                            // or the default color if the URL is empty; any other status shows the
                            // default color.
                            if (bean.getShowSatus() == 1) {
                                loadImg(mContext, R.color.public_bg, homeBackgroundUrl, v, bean.getBgOpacity());
                            } else {
                                v.setBackgroundResource(R.color.public_bg);
                            }
                        }


                    }
                    // Returns whenever the parsed list is non-empty, even when no entry matched.
                    // In that case the view and the earlier stored values are left as they were.
                    return;
                }
            } catch (JsonSyntaxException e) {
            }
        }
        clear();
        v.setBackgroundResource(R.color.public_bg);
    }

    /**
     * 正式的IconUrl
     */
    private static String formalIconUrl(String url, Long time) {
        // A null or empty URL comes back unchanged. Otherwise the update time is appended, so
        // x.png with time 1700 becomes x.png?timestamp=1700, and a null time appends "null".
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return url + "?timestamp=" + time;
    }

    public String getHomeBackgroundUrl() {
        return homeBackgroundUrl;
    }

    public String getOtherBackgroundUrl() {
        return otherBackgroundUrl;
    }

    public int getHomeBackgroundAlpha() {
        return homeBackgroundAlpha;
    }

    public int getOtherBackgroundAlpha() {
        return otherBackgroundAlpha;
    }

    public void loadImg(Context context, int defImg, String avatar, View imageView, int alpha) {
        // An empty URL skips Glide and shows the default resource instead.
        if (!TextUtils.isEmpty(avatar)) {
            GlideShowImgUtil.showImgWithView(context, defImg, avatar, imageView, alpha);
        } else {
            imageView.setBackgroundResource(defImg);
        }
    }

    /**
     * Resets all four stored values; setBackGround also calls this before applying the default
     * background.
     */
    public void clear() {
        homeBackgroundUrl = null;
        otherBackgroundUrl = null;

        homeBackgroundAlpha = 0;
        otherBackgroundAlpha = 0;
    }
}
