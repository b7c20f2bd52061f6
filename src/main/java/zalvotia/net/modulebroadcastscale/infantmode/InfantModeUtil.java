package zalvotia.net.modulebroadcastscale.infantmode;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.normevik.greendaolib.bean.User;
import com.normevik.modulebase.dialog.HintDataDialogFragment;

import zalvotia.net.modulebroadcastscale.R;

/**
 * Baby weighing helpers of the broadcast scale: the member's age, the offer of baby mode for a
 * member under two, and the "weigh again" dialog (the body-fat scale's).
 */
public class InfantModeUtil {
    private InfantModeUtil() {
    }

    public static int getUserAge(User user) {
        return cn.net.zalvotia.modulebodyfatscale.infantmode.InfantModeUtil.getUserAge(user);
    }

    public static void showJumpInfantModeDialog(AppCompatActivity activity, HintDataDialogFragment.OnDialogListener listener) {
        HintDataDialogFragment.newInstance()
                .setTitle(activity.getString(R.string.broad_body_fat_scale_baby_mode))
                .setContent(activity.getString(R.string.body_fat_scale_use_baby_mode_tip), true)
                .setCancel(activity.getString(R.string.cancel_bt), 0)
                .setOk(activity.getString(R.string.ok_bt), 0)
                .setOnDialogListener(listener)
                .show(activity.getSupportFragmentManager());
    }

    public static void showReMeasureDialog(Activity activity, HintDataDialogFragment.OnDialogListener listener) {
        cn.net.zalvotia.modulebodyfatscale.infantmode.InfantModeUtil.showReMeasureDialog(activity, listener);
    }
}
