/*
 * Loads the offline body-fat records that the database helper returns for the current device id,
 * groups them by the date that Tools.longtoDate gives, and hands the groups to baseModel.showData.
 * The constructor does this loading at once. The raw record list it keeps is shared with the other
 * two methods: removeOfflineRecord shrinks it, and saveOfflineRecord walks it to upload each
 * record. Each upload writes the server's copy back to the database and to the owning user's
 * body-fat data.
 */
package cn.net.zalvotia.modulebodyfatscale.Model;

import cn.net.zalvotia.modulebodyfatscale.Bean.AddHistoryBean;
import cn.net.zalvotia.modulebodyfatscale.Bean.OfflineListBean;
import cn.net.zalvotia.modulebodyfatscale.Util.HttpUtil;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Util.Tools;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;

import java.util.ArrayList;
import java.util.List;

public class OfflineModel extends ModelBase {
    /**
     * Code passed to baseModel.showData together with the grouped list; it is a mutable static,
     * not a constant.
     */
    public static int OFFlineData = 1;

    /**
     * Date groups built once in the constructor; nothing in this class clears or rebuilds it.
     */
    private List<OfflineListBean> mOfflineListBeans = new ArrayList<>();
    /**
     * Raw records from the database, shared by the remove and save methods; left null when the
     * query returns null.
     */
    private List<BodyFatRecord> mBodyFatRecords;

    public OfflineModel(BaseModel baseModel) {
        super(baseModel);
        getAllOfflineRecord();

    }

    private void getAllOfflineRecord() {
        mBodyFatRecords = DBHelper.getInstance().getBodyFat().getAllofflineRecord(315, SPbodyfat.getInstance().getDeviceId());
        if (mBodyFatRecords == null) {
            return;
        }
        User user = null;
        for (BodyFatRecord record : mBodyFatRecords) {
            Long subUserId = record.getSubUserId();
            if (subUserId == null) {
                continue;
            }
            // The user is looked up again only when the sub-user id differs from the previous
            // record's, so a run of records for one sub-user costs one query.
            if (user == null || user.getSubUserId() != subUserId) {
                user = DBHelper.getInstance().findUserId(record.getSubUserId());
            }
            if (user == null) {
                continue;
            }
            // A record joins the group whose date from Tools.longtoDate equals its own, or starts
            // a new group.
            boolean grouped = false;
            for (OfflineListBean offlineListBean : mOfflineListBeans) {
                if (Tools.longtoDate(offlineListBean.getTime()).equals(Tools.longtoDate(record.getCreateTime()))) {
                    offlineListBean.addBodyFatRecords(record, user);
                    grouped = true;
                }
            }
            if (!grouped) {
                // A new group takes its time and its label from the first record placed in it.
                OfflineListBean offlineListBean = new OfflineListBean();
                offlineListBean.setTime(record.getCreateTime());
                offlineListBean.addBodyFatRecords(record, user);
                offlineListBean.setTime_str(Tools.longtostr(record.getCreateTime()));
                mOfflineListBeans.add(offlineListBean);
            }
        }
        // Reached only when the query returned a list, so an empty list is still shown, while a
        // null result sends nothing at all.
        baseModel.showData(OFFlineData, mOfflineListBeans);
    }

    /**
     * Deletes the record from the database and drops it from the raw list, so a later
     * saveOfflineRecord no longer uploads it.
     */
    public void removeOfflineRecord(BodyFatRecord bodyFatRecord) {
        DBHelper.getInstance().getBodyFat().deleteBabyData(bodyFatRecord);
        mBodyFatRecords.remove(bodyFatRecord);
    }

    public void saveOfflineRecord() {
        L.i("上传离线历史记录:" + mBodyFatRecords.size());
        User user = null;
        for (BodyFatRecord item : mBodyFatRecords) {
            Long subUserId = item.getSubUserId();
            if (subUserId == null) {
                continue;
            }
            if (user == null || user.getSubUserId() != subUserId) {
                user = DBHelper.getInstance().findUserId(item.getSubUserId());
            }
            // As in the loading pass, a record whose user is missing is skipped.
            if (user == null) {
                continue;
            }
            // The anonymous callback may only capture an effectively final variable, and user is
            // reassigned on each pass of the loop.
            User finalUser = user;
            // The record goes to the server as an ordinary one. The stored 315 flag is cleared
            // only when the server returns it, so a failed upload is offered again next time.
            item.setIsofflineRecord(0);
            // One request per kept record, sent with the record's own device id and the saved
            // token, with a null head.
            HttpUtil.getHttpUtil().addHistoryRecord(user, item.getDeviceId(), item, SP.getInstance().getToken(), null, new HttpUtil.ResultCallback<AddHistoryBean>() {
                @Override
                public void onSuccess(AddHistoryBean bean) {
                    if (bean != null && bean.getData() != null) {
                        L.i("上传离线历史记录成功:" + bean.toString());
                        // The server's copy, not item, is what gets stored: updateBabyDataId
                        // writes it to the database, and it joins finalUser's body-fat data.
                        // onFailed changes nothing locally.
                        BodyFatRecord bodyFatRecord = bean.getData();
                        bodyFatRecord.setIsofflineRecord(0);
                        DBHelper.getInstance().getBodyFat().updateBabyDataId(bodyFatRecord);
                        UserDataHelper.getInstance().saveUserBodyFat(bodyFatRecord, finalUser);
                    }
                }

                @Override
                public void onFailed() {
                }
            });
        }
    }
}
