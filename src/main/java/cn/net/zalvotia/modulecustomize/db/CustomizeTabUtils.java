/*
 * Turns the server's customisation answer into a CustomizeInfo row. The overload that takes the
 * answer builds a row keyed by cid, vid and pid through the id-only overload. It then copies over
 * the name, icons, theme, purchase link, email, FAQ and phone, the background image status and
 * JSON, and the update time. The id-only overload on its own gives a row that holds just the three
 * ids.
 */
package cn.net.zalvotia.modulecustomize.db;

import com.normevik.greendaolib.bean.CustomizeInfo;
import com.normevik.httplib.customize.bean.CustomizeInfoHttpBean;

/**
 * The server's customisation of a device model as a database row.
 */
public class CustomizeTabUtils {

    /**
     * The constructor is private, so the class offers only static helpers and is never
     * instantiated.
     */
    private CustomizeTabUtils() {
    }

    /**
     * The answer's row, null when it has none.
     */
    public static CustomizeInfo getCustomizeInfo(CustomizeInfoHttpBean bean) {
        // Both a null answer and an answer without data give null rather than an empty row.
        if (bean == null || bean.getData() == null) {
            return null;
        }
        CustomizeInfoHttpBean.DataBean data = bean.getData();
        // Starting from the id-only row means both overloads set the key fields the same way.
        CustomizeInfo info = getCustomizeInfo(data.getCid(), data.getVid(), data.getPid());
        info.setName(data.getName());
        info.setIcon(data.getIcon());
        info.setBindIcon(data.getBindIcon());
        info.setThemeNo(data.getThemeNo());
        info.setBuyLink(data.getBuyLink());
        info.setBuyEmail(data.getBuyEmail());
        info.setBuyFaq(data.getBuyFaq());
        info.setBuyTelPhone(data.getBuyTelPhone());
        info.setBgImgStatus(data.getBgImgStatus());
        info.setBgImgJson(data.getBgImgJson());
        info.setUpdateTime(data.getUpdateTime());
        return info;
    }

    /**
     * A row for the model without customisation.
     */
    public static CustomizeInfo getCustomizeInfo(int cid, int vid, int pid) {
        CustomizeInfo info = new CustomizeInfo();
        info.setCid(cid);
        info.setVid(vid);
        info.setPid(pid);
        return info;
    }
}
