package zalvotia.net.modulebroadcastscale.Fragment;

import android.view.View;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.db.DBHelper;

import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import zalvotia.net.eightscale.Utils.UnitUtil;
import zalvotia.net.modulebroadcastscale.Util.SPBroadCastBodyFat;
import zalvotia.net.modulebroadcastscale.imp.ToRefreshActivity;

/**
 * The broadcast scale's measure tab: the body-fat scale's measure page (weight, status, the
 * body-composition cards of the latest weighing, computed from the impedance and saved), under the
 * names the broadcast scale's home screen calls.
 */
public class TestFragment extends cn.net.zalvotia.modulebodyfatscale.Fragment.TestFragment {
    private static final int[] UNITS = {0, 1, 4, 6};

    public void setToRefreshActivity(ToRefreshActivity toRefreshActivity) {
        super.setToRefreshActivity(toRefreshActivity::refreshfromFragment);
    }

    public void refreshBleTatus(String status) {
        refreshBleStatus(status);
    }

    public void setRefreshtatusAnima(boolean anima) {
        setRefreshStatusAnima(anima);
    }

    public void setTest_statusOnclick(View.OnClickListener onclick) {
        setTestStatusOnclick(onclick);
    }

    public void tosaveData(BodyFatRecord bodyFatRecord) {
        toSaveData(bodyFatRecord);
    }

    /**
     * The weight as the scale shows it. The app cannot set this scale's unit, so the page's unit
     * (the body-fat module's, which its records are shown in) follows the scale's.
     */
    public void refreshWeight(String weight, String unitStr) {
        int unit = SPBroadCastBodyFat.getInstance().getWeightUnit();
        for (int u : UNITS) {
            if (UnitUtil.weightUnitToString(u).equals(unitStr)) {
                unit = u;
            }
        }
        SPbodyfat.getInstance().setWeightUnit(unit);
        refreshWeight(94, weight, unit);
    }

    /**
     * The member's latest weight on this scale in kg, 0 without one.
     */
    public float getLastWeight() {
        if (getUser() == null) {
            return 0;
        }
        BodyFatRecord last = DBHelper.getInstance().getBodyFat().getLastData(getUser().getSubUserId(),
                SPBroadCastBodyFat.getInstance().getDeviceId(), getUser().getAppUserId());
        return last == null || last.getWeight() == null ? 0 : UnitUtil.getKg(last.getWeight(), last.getWeightUnit());
    }
}
