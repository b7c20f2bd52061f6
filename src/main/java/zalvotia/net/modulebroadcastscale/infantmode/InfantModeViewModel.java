/*
 * Holds state shared by both fragments through their common activity: a lazily created live
 * Bluetooth status value, and an upload of a saved infant record. When the upload returns data,
 * the server's id is written into the record, the local row is updated, and the record is passed
 * to UserDataHelper if its sub-user is found.
 */
package zalvotia.net.modulebroadcastscale.infantmode;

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
     * Created on first request; every later caller gets the same instance, so the host and child
     * fragments see one stream.
     */
    public SingleLiveData<Integer> getBleStatusSingleLiveData() {
        if (bleStatusSingleLiveData == null) {
            bleStatusSingleLiveData = new SingleLiveData<>();
        }
        return bleStatusSingleLiveData;
    }

    public void uploadRecord(BodyFatRecord bodyFatRecord) {
        if(mBodyFatScaleHttpUtils== null){
            mBodyFatScaleHttpUtils = new BodyFatScaleHttpUtils();
        }
        // The record is converted by SaveInfantDataUtil and sent with the token from shared
        // preferences; the listener mutates the same record object passed in.
        mBodyFatScaleHttpUtils.addHistoryRecord(SaveInfantDataUtil.changeToHttpBean(bodyFatRecord), SP.getInstance().getToken(), new OnHttpNewListener() {
            @Override
            public <T> void onSuccess(T data) {
                AddBodyFatBean response = (AddBodyFatBean) data;
                if (response.getData() != null) {
                    if (response.getData() != null) {
                        bodyFatRecord.setBodyFatId(response.getData().getBodyFatId());
                        DBHelper.getInstance().getBodyFat().updateBabyDataId(bodyFatRecord);
                        User user = DBHelper.getInstance().findUserId(bodyFatRecord.getSubUserId());
                        if(user!=null){
                            UserDataHelper.getInstance().saveUserBodyFat(bodyFatRecord,user);
                        }
                    }
                }
            }

            @Override
            public <T> void onFailed(T error) {

            }

        });
    }

}
