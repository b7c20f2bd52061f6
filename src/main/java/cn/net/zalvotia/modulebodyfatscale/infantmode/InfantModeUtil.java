package cn.net.zalvotia.modulebodyfatscale.infantmode;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import cn.net.zalvotia.modulebodyfatscale.Adapter.main.ExtensionsKt;
import cn.net.zalvotia.modulebodyfatscale.Adapter.main.MainItemBean;
import cn.net.zalvotia.modulebodyfatscale.R;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.utils.TimeUtils;

import java.util.ArrayList;

/**
 * Infants and weight-only weighings.
 */
public class InfantModeUtil {
    /**
     * Age taken for a user without a birthday: an adult.
     */
    private static final int UNKNOWN_AGE = 18;

    private InfantModeUtil() {
    }

    public static int getUserAge(User user) {
        if (user == null || TextUtils.isEmpty(user.getBirthday())) {
            return UNKNOWN_AGE;
        }
        try {
            return TimeUtils.getAge(user.getBirthday());
        } catch (Exception e) {
            return UNKNOWN_AGE;
        }
    }

    /**
     * A weighing without body fat (an infant's weight, or the scale measured no impedance).
     */
    public static boolean checkOnlyWeight(BodyFatRecord record) {
        return record == null || record.getBfr() == null || record.getBfr() == 0f;
    }

    /**
     * The cards of a weight-only weighing: weight, BMI and the note that body composition could
     * not be worked out.
     */
    public static ArrayList<MainItemBean> getOnlyWeightList(BodyFatRecord record, Context context, User user) {
        return ExtensionsKt.toMainItemBeanList(record, context, user, true);
    }

    /**
     * The two weighings were the same: the baby's weight cannot be told; weigh again.
     */
    public static void showReMeasureDialog(Activity activity, HintDataDialogFragment.OnDialogListener listener) {
        if (!(activity instanceof AppCompatActivity)) {
            return;
        }
        HintDataDialogFragment.newInstance()
                .setTitle(activity.getString(R.string.body_fat_scale_tips_title))
                .setContent(activity.getString(R.string.body_fat_scale_baby_same_weight_tips), true)
                .setOk(activity.getString(R.string.body_fat_scale_measure_again), 0)
                .setCancelInVisible(true)
                .setOnDialogListener(listener)
                .show(((AppCompatActivity) activity).getSupportFragmentManager());
    }
}
