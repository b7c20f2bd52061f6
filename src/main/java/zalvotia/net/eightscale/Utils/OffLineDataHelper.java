package zalvotia.net.eightscale.Utils;

import zalvotia.net.eightscale.Bean.AddHistoryBean;

import com.normevik.greendaolib.bean.EightBodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.SP;

import java.util.List;

/**
 * Weighings saved while the server could not be reached keep bodyFatId -1; they are sent again
 * when the scale's screen opens, and replaced by the server's copy once it took them.
 */
public class OffLineDataHelper {
    private static final OffLineDataHelper INSTANCE = new OffLineDataHelper();
    /**
     * Most records looked through per upload.
     */
    private static final int MAX_RECORDS = 500;

    public static OffLineDataHelper getInstance() {
        return INSTANCE;
    }

    private OffLineDataHelper() {
    }

    public void uploadOfflineRecord(User user, Long deviceId) {
        if (user == null || deviceId == null) {
            return;
        }
        List<EightBodyFatRecord> records = DBHelper.getInstance().getEightBodyFat()
                .getBodyDataByDeviceAndSubUserId(deviceId, user.getSubUserId(), MAX_RECORDS, 0);
        if (records == null) {
            return;
        }
        for (EightBodyFatRecord record : records) {
            if (record.getBodyFatId() != null && record.getBodyFatId() > 0) {
                continue;
            }
            HttpUtil.getHttpUtil().addHistoryRecord(record, SP.getInstance().getToken(), null, new HttpUtil.ResultCallback() {
                @Override
                public void onSuccess(Object object) {
                    AddHistoryBean bean = (AddHistoryBean) object;
                    if (bean.getData() != null) {
                        DBHelper.getInstance().getEightBodyFat().updateEightBodyFat(bean.getData());
                    }
                }

                @Override
                public void onFailed() {
                }
            });
        }
    }
}
