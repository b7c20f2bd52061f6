package cn.net.zalvotia.modulebodyfatscale.Fragment;

import android.content.Intent;
import android.view.View;

import cn.net.zalvotia.modulebodyfatscale.Model.MainModelWifiBle;
import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;
import cn.net.zalvotia.modulebodyfatscale.Wifi.BodyFatMainWifiBleActivity;
import cn.net.zalvotia.modulebodyfatscale.network.NetworkOfflineRecordActivity;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;

/**
 * The Measure tab of the Wi-Fi + BLE scale: the BLE scale's measure screen, whose badge counts
 * the weighings the scale uploaded over Wi-Fi that no user was found for; tapping it opens their
 * claim list (request 122).
 */
public class WifiTestFragment extends TestFragment {
    private static final int REQUEST_CLAIM = 122;
    private static final int[] UNITS = {0, 1, 4, 6};

    @Override
    protected void onclickEvent(int id) {
        if (id == R.id.test_offline_history) {
            hideOfflineRecord();
            startActivityForResult(new Intent(getContext(), NetworkOfflineRecordActivity.class), REQUEST_CLAIM);
        } else if (id == R.id.iv_help) {
            if (getActivity() instanceof BodyFatMainWifiBleActivity) {
                ((BodyFatMainWifiBleActivity) getActivity()).showUseHelpDialog();
            }
        } else {
            super.onclickEvent(id);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CLAIM && toRefreshActivity != null) {
            toRefreshActivity.refreshFromFragment(REQUEST_CLAIM, this, null);
        }
    }

    @Override
    public void refreshUser(User user) {
        super.refreshUser(user);
        if (user != null && isVisible() && getActivity() instanceof BodyFatMainWifiBleActivity) {
            BodyFatMainWifiBleActivity activity = (BodyFatMainWifiBleActivity) getActivity();
            activity.setSubUserId(user.getSubUserId());
            activity.refreshUserData();
        }
    }

    public void refreshBleTatus(String status) {
        refreshBleStatus(status);
    }

    public void setRefreshtatusAnima(boolean anim) {
        setRefreshStatusAnima(anim);
    }

    public void setTest_statusOnclick(View.OnClickListener listener) {
        setTestStatusOnclick(listener);
    }

    public void refreshRecordUi() {
        refreRecordUi();
    }

    public void tosaveData(BodyFatRecord record) {
        toSaveData(record);
    }

    /**
     * The last weight shown, in kg (0: none).
     */
    public float getLastWeight() {
        return getLastWeightKg();
    }

    public void refreshWeight(String weight, String unitStr) {
        int unit = 0;
        for (int u : UNITS) {
            if (UnitUtil.weightUnitToString(u).equals(unitStr)) {
                unit = u;
            }
        }
        refreshWeight(MainModelWifiBle.CID, weight, unit);
    }

    /**
     * 213: weighings the scale uploaded were given to their users; 214: some belong to nobody
     * yet, their count shows on the badge.
     */
    public void showOfflineRecord(int type, int count) {
        if (type == 214 && count > 0) {
            showOfflineRecord(count);
        } else {
            hideOfflineRecord();
            refreRecordUi();
        }
    }
}
