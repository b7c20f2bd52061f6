package cn.net.zalvotia.modulebodyfatscale.Util;

import android.content.Context;

import cn.net.zalvotia.modulebodyfatscale.Adapter.main.ExtensionsKt;
import cn.net.zalvotia.modulebodyfatscale.Adapter.main.MainItemBean;
import cn.net.zalvotia.modulebodyfatscale.R;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.modulebase.bodyfatView.ScheduleViewBean;
import com.normevik.modulebase.utils.ScheduleViewBeanUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Status ranges of a user's metrics for colouring values, set up for one weighing's weight.
 */
public class HealthStatusUtils {
    public static final String sNoData = "--";

    private final Context context;
    private User user;
    private int weightUnit;

    public HealthStatusUtils(Context context) {
        this.context = context;
    }

    /**
     * The value as text, "--" when there is none.
     */
    public static String getNoData(Float value) {
        return value == null || value == 0f ? sNoData : String.valueOf(value);
    }

    public static String getNoData(String value) {
        return ValueShowUtil.isNullValue(value) ? sNoData : value;
    }

    /**
     * The user and the weighing's unit the ranges depend on.
     */
    public void setWeight(User user, String weight, Integer weightUnit, Integer weightPoint) {
        this.user = user;
        this.weightUnit = weightUnit == null ? 0 : weightUnit;
    }

    /**
     * The ranges of the metric of that name (weight, BMI, body fat rate); empty for others or
     * without a user.
     */
    public List<ScheduleViewBean> getList(String name) {
        List<ScheduleViewBean> list = new ArrayList<>();
        if (user == null) {
            return list;
        }
        ScheduleViewBeanUtil util = ScheduleViewBeanUtil.getInstance();
        if (name.equals(context.getString(R.string.body_fat_scale_weight))) {
            return util.getWeight(context, list, null, user, weightUnit, context.getResources().getStringArray(R.array.weight_status));
        } else if (name.equals(context.getString(R.string.body_fat_scale_bmi_title))) {
            return util.getBmi(context, list, null, context.getResources().getStringArray(R.array.weight_status), user);
        } else if (name.equals(context.getString(R.string.body_fat_scale_bfr_title))) {
            return util.getBfrList(context, list, null, user, context.getResources().getStringArray(R.array.bfr_status));
        }
        return list;
    }

    /**
     * The metric cards of the weighing.
     */
    public ArrayList<MainItemBean> getDataList(BodyFatRecord record, User user) {
        return ExtensionsKt.toMainItemBeanList(record, context, user, false);
    }
}
