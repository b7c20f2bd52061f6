/*
 * Wraps the body-fat module's SaveInfantDataUtil. saveData lets that module store the baby's
 * record, then reads back the newest record and uploads it through this module's view model.
 * changeToHttpBean passes straight through.
 */
package zalvotia.net.modulebroadcastscale.infantmode;

import android.app.Activity;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.device.bodyFatScale.bean.HttpBodyFatBean;

import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.infantmode.WeightMeasureBean;

/**
 * A baby's weighing is kept as the body-fat scale keeps it (record, refresh, Health Connect and
 * Fitbit); the broadcast scale's view model then uploads it.
 */
public class SaveInfantDataUtil {
    private SaveInfantDataUtil() {
    }

    public static void saveData(Activity activity, User user, WeightMeasureBean model, InfantModeViewModel infantModeViewModel) {
        // The body-fat module gets no view model; the upload is done below with this module's view
        // model.
        cn.net.zalvotia.modulebodyfatscale.infantmode.SaveInfantDataUtil.saveData(activity, user, model, null);
        // Looked up with SPbodyfat's device id, the same setting the body-fat module's pages read.
        BodyFatRecord saved = DBHelper.getInstance().getBodyFat().getLastData(user.getSubUserId(), SPbodyfat.getInstance().getDeviceId(), user.getAppUserId());
        // Only a record whose server id is -1 is uploaded, and only when a view model was given.
        if (saved != null && infantModeViewModel != null && saved.getBodyFatId() != null && saved.getBodyFatId() == -1L) {
            infantModeViewModel.uploadRecord(saved);
        }
    }

    public static HttpBodyFatBean changeToHttpBean(BodyFatRecord bodyFatRecord) {
        return cn.net.zalvotia.modulebodyfatscale.infantmode.SaveInfantDataUtil.changeToHttpBean(bodyFatRecord);
    }
}
