/*
 * Shows a user's stored blood-pressure readings as a scrollable line chart, with a detail panel
 * for whichever reading the chart centres on. initData loads up to 1200 records for the current
 * app user and data sub-user and reverses them. It converts kPa values to mmHg and hands the
 * points to the chart. The chart's scroll callback then calls refreshData with an index into the
 * same mList. refreshData fills the date, value, unit, category text and block view, using
 * getStandard to turn the mmHg pair into a hypertension category.
 */
package com.normevik.elink.activity.data;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.utils.TimeUtil;
import com.normevik.elink.views.NewUserDataBloodPressureLineView;
import com.solretro.moduledatacentersecondary.widget.BloodBlockView;
import com.normevik.greendaolib.bean.UserDataBPM;
import com.normevik.sphygmometer.ble.SphyUnitUtil;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.ScreenUtil;
import com.normevik.modulebase.utils.UnitUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * @Description 血压
 */
public class NewUserDataBloodPressureActivity extends AppBaseActivity {
    private ImageView iv_back;
    private TextView tv_date;
    private TextView tv_blood_pressure;
    private TextView tv_blood_pressure_unit;
    private TextView tv_eva;
    private TextView tv_value;
    private TextView tv_tip;
    private NewUserDataBloodPressureLineView view_data;
    private BloodBlockView view_blood;


    /**
     * Readings in chart order after the reversal. The LineBean index i and the scroll callback's
     * index both point into this list, so it must not be reordered once the chart has been filled.
     */
    private List<UserDataBPM> mList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_user_data_blood_pressure;
    }

    @Override
    protected void initListener() {
        // Each time the chart settles on a point, the detail panel is rebuilt for that index; an
        // index outside mList would throw inside refreshData.
        view_data.setOnScrollListener(new NewUserDataBloodPressureLineView.OnScrollListener() {
            @Override
            public void onScrollCenter(int index) {
                refreshData(index);
            }
        });

        iv_back.setOnClickListener(v -> {
            //返回
            finish();
        });
    }

    @Override
    protected void initData() {
        // The 1200 caps how many readings are fetched. The list is reversed right after, so index
        // 0 is the last entry the helper returned.
        mList = UserDataHelper.getInstance().getUserBPM(
                SP.getInstance().getAppUserId(),
                SP.getInstance().getDataSubUserId(),
                1200
        );
        Collections.reverse(mList);
        // With no readings the chart stays empty and refreshData is never called, so the panel
        // keeps its layout defaults.
        if (mList == null || mList.size() == 0) {
            return;
        }
        List<NewUserDataBloodPressureLineView.LineBean> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            UserDataBPM userDataBPM = mList.get(i);

            // Systolic and diastolic values are stored as strings, so a non-numeric value throws
            // NumberFormatException here and aborts initData.
            float sbp = Float.parseFloat(userDataBPM.getSbp());
            float dbp = Float.parseFloat(userDataBPM.getDbp());
            Integer unit = userDataBPM.getBpUnit();


            //如果为空则默认是mmhg
            if (unit == null) {
                unit = 0;
            }
            //如果是kpa,界面统一显示为mmhg
            if (unit == 1) {
                // kPa readings are converted and truncated to whole mmHg so every chart point
                // shares one scale; other unit codes pass through unchanged.
                sbp = (int) UnitUtils.kpaToMmhg(sbp);
                dbp = (int) UnitUtils.kpaToMmhg(dbp);
            }

            list.add(new NewUserDataBloodPressureLineView.LineBean(
                    i,
                    userDataBPM.getUploadTime(),
                    sbp,
                    dbp
            ));
        }
        // Posted so the list is applied on a later turn of the UI thread, after the chart view has
        // been attached and can be measured.
        view_data.post(() -> {
            view_data.setList(list);
            view_data.refresh();
        });

        // These are the block view's axis titles: diastolic is passed first and systolic second.
        view_blood.setXYTtitle(
                getResources().getString(R.string.frame_data_blood_pressure_diastolic),
                getResources().getString(R.string.frame_data_blood_pressure_systolic)
        );
        // Fills the panel with the first reading straight away, without waiting for the posted
        // chart refresh.
        refreshData(0);
    }

    @Override
    protected void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_date = findViewById(R.id.tv_date);
        tv_blood_pressure = findViewById(R.id.tv_blood_pressure);
        tv_blood_pressure_unit = findViewById(R.id.tv_blood_pressure_unit);
        tv_eva = findViewById(R.id.tv_eva);
        tv_value = findViewById(R.id.tv_value);
        tv_tip = findViewById(R.id.tv_tip);
        view_data = findViewById(R.id.view_data);
        view_blood = findViewById(R.id.view_blood);

        // Colours the status bar with the header colour before any reading is shown.
        ScreenUtil.changeBar(getWindow(), Color.parseColor("#FD7251"));
        ScreenUtil.setWhiteStateBar(getWindow(), false);

        // The number font is loaded from assets on every creation, and createFromAsset throws if
        // that asset is missing.
        tv_blood_pressure.setTypeface(Typeface.createFromAsset(getAssets(), "Oswald-Light-TTF.sfd.ttf"));
    }


    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    private void refreshData(int index) {
        // Repeats the unit handling from initData so sbp and dbp are in mmHg for the category and
        // the block view. The unit label below still follows the stored unit.
        UserDataBPM userDataBPM = mList.get(index);
        float sbp = Float.parseFloat(userDataBPM.getSbp());
        float dbp = Float.parseFloat(userDataBPM.getDbp());
        Integer unit = userDataBPM.getBpUnit();
        //如果为空则默认是mmhg
        if (unit == null) {
            unit = 0;
        }

        //如果是kpa,界面统一显示为mmhg
        if (unit == 1) {
            sbp = (int) UnitUtils.kpaToMmhg(sbp);
            dbp = (int) UnitUtils.kpaToMmhg(dbp);
        }

        String unitStr = SphyUnitUtil.getBloodPressureUnitStr(unit);

        tv_blood_pressure_unit.setText(unitStr);
        // The displayed value uses the raw stored strings. A kPa reading therefore shows its kPa
        // numbers with the kPa label, while its category is judged on the converted mmHg values.
        String value = userDataBPM.getSbp() + "/" + userDataBPM.getDbp();
        tv_blood_pressure.setText(value);
        tv_eva.setText(getStandard((int) sbp, (int) dbp));
        tv_eva.setTextColor(getBpColor((int) sbp, (int) dbp));
        tv_value.setText(value);
        // The block view gets the mmHg pair together with the original unit code.
        view_blood.refresh((int) sbp, (int) dbp, unit);
        //设置时间
        tv_date.setText(TimeUtil.getDateDefaultTime(userDataBPM.getUploadTime()));
    }


    /**
     * Maps a mmHg pair to a category by taking the worse of the systolic band and the diastolic
     * band. Systolic bands start at 180, 160, 140, 130 and 120, and diastolic bands at 110, 100,
     * 90, 85 and 80. For example, 125/92 enters the 120 systolic branch, and dbp 92 >= 90 then
     * gives mild hypertension. 115/78 falls through to ideal. A systolic value of 180 or more is
     * severe whatever the diastolic value.
     */
    private String getStandard(int sbp, int dbp) {
        if (sbp >= 180) {
            return getResources().getString(R.string.frame_data_blood_pressure_judge_severe_hypertension);
        } else if (sbp >= 160) {
            if (dbp >= 110) {
                return getResources().getString(R.string.frame_data_blood_pressure_judge_severe_hypertension);
            } else {
                return getResources().getString(R.string.frame_data_blood_pressure_judge_moderate_hypertension);
            }
        } else if (sbp >= 140) {
            if (dbp >= 110) {
                return getResources().getString(R.string.frame_data_blood_pressure_judge_severe_hypertension);
            } else if (dbp >= 100) {
                return getResources().getString(R.string.frame_data_blood_pressure_judge_moderate_hypertension);
            } else {
                return getResources().getString(R.string.frame_data_blood_pressure_judge_mild_hypertension);
            }
        } else if (sbp >= 130) {
            if (dbp >= 110) {
                return getResources().getString(R.string.frame_data_blood_pressure_judge_severe_hypertension);
            } else if (dbp >= 100) {
                return getResources().getString(R.string.frame_data_blood_pressure_judge_moderate_hypertension);
            } else if (dbp >= 90) {
                return getResources().getString(R.string.frame_data_blood_pressure_judge_mild_hypertension);
            } else {
                return getResources().getString(R.string.frame_data_blood_pressure_judge_a_little_higher);
            }
        } else if (sbp >= 120) {
            if (dbp >= 110) {
                return getResources().getString(R.string.frame_data_blood_pressure_judge_severe_hypertension);
            } else if (dbp >= 100) {
                return getResources().getString(R.string.frame_data_blood_pressure_judge_moderate_hypertension);
            } else if (dbp >= 90) {
                return getResources().getString(R.string.frame_data_blood_pressure_judge_mild_hypertension);
            } else if (dbp >= 85) {
                return getResources().getString(R.string.frame_data_blood_pressure_judge_a_little_higher);
            } else {
                return getResources().getString(R.string.frame_data_blood_pressure_judge_normal);
            }
        } else {
            if (dbp >= 110) {
                return getResources().getString(R.string.frame_data_blood_pressure_judge_severe_hypertension);
            } else if (dbp >= 100) {
                return getResources().getString(R.string.frame_data_blood_pressure_judge_moderate_hypertension);
            } else if (dbp >= 90) {
                return getResources().getString(R.string.frame_data_blood_pressure_judge_mild_hypertension);
            } else if (dbp >= 85) {
                return getResources().getString(R.string.frame_data_blood_pressure_judge_a_little_higher);
            } else if (dbp >= 80) {
                return getResources().getString(R.string.frame_data_blood_pressure_judge_normal);
            } else {
                return getResources().getString(R.string.frame_data_blood_pressure_judge_ideal);
            }
        }
    }


    /**
     * 获取血压颜色
     */
    private int getBpColor(int sbp, int dbp) {
        // Both pressures are ignored, so every reading gets the same black text colour.
        return ContextCompat.getColor(mContext, R.color.blackTextColor);
    }
}
