/*
 * Holds state shared by the two infant-mode fragments of one activity. The Bluetooth status
 * LiveData is created on first request, and the current mode is written by the parent and read by
 * the child. uploadRecord converts a saved record with SaveInfantDataUtil and sends it with the
 * stored token. On success it writes the server's body-fat id back into the local record, persists
 * it, and refreshes the sub-user's body-fat data if that user still exists.
 */
package cn.net.zalvotia.modulebodyfatscale.infantmode;

import androidx.lifecycle.ViewModel;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.device.bodyFatScale.BodyFatScaleHttpUtils;
import com.normevik.httplib.device.bodyFatScale.bean.AddBodyFatBean;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.SingleLiveData;

public class InfantModeViewModel extends ViewModel {
    private SingleLiveData<Integer> bleStatusSingleLiveData;


    private BodyFatScaleHttpUtils mBodyFatScaleHttpUtils;
    /**
     * -1 is the default two-weighing mode; 2 is the single-reading mode.
     */
    public int infantMode = -1;
    public SingleLiveData<Integer> getBleStatusSingleLiveData() {
        // Created lazily, so the first caller, fragment or parent, creates it and every later
        // caller gets the same instance.
        if (bleStatusSingleLiveData == null) {
            bleStatusSingleLiveData = new SingleLiveData<>();
        }
        return bleStatusSingleLiveData;
    }
    public void uploadRecord(BodyFatRecord bodyFatRecord) {
        // The HTTP helper is built on first upload and reused afterwards.
        if (mBodyFatScaleHttpUtils == null) {
            mBodyFatScaleHttpUtils = new BodyFatScaleHttpUtils();
        }
        /**
         * 上传测量记录
         */
        mBodyFatScaleHttpUtils.addHistoryRecord(SaveInfantDataUtil.changeToHttpBean(bodyFatRecord), SP.getInstance().getToken(), new OnHttpNewListener() {
            @Override
            public <T> void onSuccess(T t) {

                // When the response carries no data, nothing is stored and the local record keeps
                // no server id.
                AddBodyFatBean bean = (AddBodyFatBean) t;
                if (bean.getData() != null) {
                    if (bean.getData() != null) {
                        bodyFatRecord.setBodyFatId(bean.getData().getBodyFatId());
                        // updateBabyDataId saves the new id. The user is found by the record's
                        // sub-user id, and a missing user skips the helper update.
                        DBHelper.getInstance().getBodyFat().updateBabyDataId(bodyFatRecord);
                        User user = DBHelper.getInstance().findUserId(bodyFatRecord.getSubUserId());
                        if (user != null) {
                            UserDataHelper.getInstance().saveUserBodyFat(bodyFatRecord, user);
                        }
                    }
                }
            }

            @Override
            public <T> void onFailed(T t) {

            }
        });
    }
}
