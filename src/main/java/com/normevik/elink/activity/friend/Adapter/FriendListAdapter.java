/*
 * Shows each friend's latest health reading as one RecyclerView row per FriendList entry. The
 * entry's data type picks the row layout in onCreateViewHolder and the branch in onBindViewHolder.
 * That branch parses the entry's JSON payload into a reading bean and fills the avatar, nickname,
 * reading date, title and value. Sports entries with a non-zero run type go through showSport,
 * which asks getImageRes which two metrics to show and getSportDataTypeImg for their icons.
 * Body-index entries also fill three progress bars through setrom, setBmi and setBfr. Tapping a
 * row hands its FriendList to the OnItemClickListener given at construction.
 */
package com.normevik.elink.activity.friend.Adapter;

import zalvotia.net.modulebloodglucose.Utils.BloodUnit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;

import com.solretro.moduledatacentersecondary.stress.StressStatusUtils;
import com.solretro.moduledatacentersecondary.tired.TiredStatusUtils;
import com.normevik.elink.R;
import com.normevik.httplib.userdata.bean.BloodOxygenBean;
import com.normevik.elink.utils.TimeUtil;
import com.normevik.elink.utils.UserDataBodyfatUtil;
import com.normevik.elink.utils.UserDataSportUtil;
import com.normevik.greendaolib.bean.UserDataBPM;
import com.normevik.greendaolib.bean.UserDataBodyindex;
import com.normevik.greendaolib.bean.UserDataHeartRate;
import com.normevik.greendaolib.bean.UserDataHeight;
import com.normevik.greendaolib.bean.UserDataTemp;
import com.normevik.greendaolib.bean.UserDataWeight;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.httplib.app.bean.FriendList;
import com.normevik.httplib.device.Bloodglucose.BloodsugarBean;
import com.normevik.httplib.userdata.bean.HttpHRVBean;
import com.normevik.httplib.userdata.bean.HttpMicrocirculationBean;
import com.normevik.httplib.userdata.bean.HttpStressBean;
import com.normevik.httplib.userdata.bean.HttpTiredBean;
import com.normevik.httplib.userdata.bean.SleepBean;
import com.normevik.httplib.utils.JsonHelper;
import com.normevik.sphygmometer.ble.SphyUnitUtil;
import com.normevik.modulebase.config.SportDataConfig;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.ScheduleViewBeanUtil;
import com.normevik.modulebase.utils.TextUtils;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.utils.UnitUtils;
import com.normevik.modulebase.widget.MyProgressBar;
import com.normevik.modulebase.widget.RoundBgTextView;
import com.normevik.moduleforeheadthermometer.util.TempGunUtil;
import com.normevik.moduleheightmeter.util.HeightMeterUtil;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Number-format and missing-resource failures are caught and printed inside each bind. A bad
 * payload therefore leaves its row partly filled instead of ending the bind with an exception.
 */
public class FriendListAdapter extends RecyclerView.Adapter<FriendListAdapter.ViewHolder> {
    /**
     * View-type codes. Each must equal a value returned by FriendList.getDataType, because
     * getItemViewType returns that value unchanged and both onCreateViewHolder and
     * onBindViewHolder switch on it. A code with no constant here gets the no-data layout, and its
     * bound row shows only the avatar and nickname.
     */
    private final int NODATA = 0, BMI = 1, BP = 2, BG = 3, Height = 4, HR = 5, SPORTS = 6, SLEEP = 7, TEMP = 8, WEIGHT = 9,
            BLOOD_OXYGEN = 11, HRV = 12, MICROCIRCULATION = 13, PRESSURE = 14, TIRED = 15;
    private Context mContext;
    /**
     * The caller's list is kept by reference, not copied. Changes to it reach the rows only after
     * the usual RecyclerView notify call. getItemCount, getItemViewType, onBindViewHolder and the
     * row click handler all read this same list.
     */
    private List<FriendList> friendLists;
    private OnItemClickListener onItemClickListener;
    /**
     * 步数，卡路里、距离等字体
     */
    private Typeface typeface;
    /**
     * Created lazily by the first body-index row whose payload parses, using that row's weight
     * unit. It is then reused for every later body-index row.
     */
    private UserDataBodyfatUtil userDataBodyfatUtil;
    /**
     * Run-type logo map, fetched from SportDataConfig on the first getImageRes call and kept for
     * later calls.
     */
    private Map<Integer, Integer> mSportTypeLogoMap;

    /**
     * The number font is loaded once here. Every ViewHolder created afterwards applies this same
     * Typeface instance to whichever of tv_step, tv_kcal, tv_distance and tv_value its layout has.
     * The listener is later called from row clicks without a null check, so a non-null one must be
     * passed.
     */
    public FriendListAdapter(Context context, List<FriendList> friendLists, OnItemClickListener onItemClickListener) {
        this.friendLists = friendLists;
        mContext = context;
        this.onItemClickListener = onItemClickListener;
        typeface = Typeface.createFromAsset(mContext.getAssets(), "Oswald-Regular.ttf");
    }

    @Override
    public int getItemViewType(int position) {
        // The data type doubles as the RecyclerView view type, so a recycled holder is reused only
        // for rows of the same type and always carries that type's layout.
        return friendLists.get(position).getDataType();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        // Four layouts serve all types: no-data, body-index with progress bars, steps, and one
        // shared single-value layout. The shared layout covers every other measurement, including
        // sports records with a non-zero run type.
        switch (viewType) {
            case NODATA:
                itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_friendlist_nodata, parent, false);
                return new ViewHolder(itemView);
            case BMI:
                itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_friendlist_bmi, parent, false);
                return new ViewHolder(itemView);
            case SPORTS:
                itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_friendlist_step, parent, false);
                return new ViewHolder(itemView);
            case Height:
            case WEIGHT:
            case BP:
            case BG:
            case HR:
            case SLEEP:
            case TEMP:
            case BLOOD_OXYGEN:
            case HRV:
            case MICROCIRCULATION:
            case PRESSURE:
            case TIRED:
                itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_friendlist_weight, parent, false);
                return new ViewHolder(itemView);
            default:
                // An unknown code is logged and falls back to the no-data layout, so the row still
                // appears.
                L.i("FriendListAdapter", "onCreateViewHolder: " + viewType);
                itemView = LayoutInflater.from(mContext).inflate(R.layout.adapter_friendlist_nodata, parent, false);
                return new ViewHolder(itemView);
        }
    }

    /**
     * Fills a row from its FriendList: avatar and nickname first, then the branch for the entry's
     * data type. Every branch except NODATA parses the same getDataJson string into a different
     * bean class, so the JSON shape must match the type code.
     */
    @SuppressLint({"SetTextI18n", "RestrictedApi"})
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Resources.NotFoundException and parse errors outside the inner try blocks are caught at
        // this level, so the row keeps what was bound before them.
        try {
            FriendList friendList = friendLists.get(position);
            try {
                // Avatar failures are caught here, so the nickname and reading are still bound.
                // The age passed for the default avatar comes from the stored birthday through
                // TimeUtils.getAge.
                AvatarUtils.showAvatarNoFlash(mContext, holder.roundBgTextView, 50, friendList.getSubUserPhoto(), friendList.getSubUserSex(), TimeUtils.getAge(friendList.getSubUserBirthday()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.tv_nickname.setText(friendList.getRemarkName());
            // Each measurement branch fills the row only when its bean is non-null. The reading
            // date goes through TimeUtils.getTimeMD into the shared "updated to" string resource.
            switch (friendList.getDataType()) {
                case NODATA:
                    holder.tv_time.setText(mContext.getString(R.string.friend_item_no_data_tip));
                    break;
                case Height://身高
                    GlideShowImgUtil.showDefaultImg(mContext, R.drawable.friend_height_ic, "", holder.iv_icon);
                    UserDataHeight dataHeight = JsonHelper.transToObject(friendList.getDataJson(), UserDataHeight.class);
                    if (dataHeight != null) {
                        holder.tv_type.setText(mContext.getString(R.string.friend_item_height));
                        holder.tv_time.setText(mContext.getString(R.string.friend_friend_list_updata_to, TimeUtils.getTimeMD(dataHeight.getUploadTime())));
                        // The value span is the height string with a slash and the unit name from
                        // HeightMeterUtil as its suffix, using the 24 size shared by the
                        // single-value rows.
                        holder.tv_value.setText(TextUtils.setTitleText(mContext, dataHeight.getHeight(), ContextCompat.getColor(mContext, R.color.blackTextColor), 24, "/" + HeightMeterUtil.getInstance().getHeightUnitStr(dataHeight.getHeightUnit()), true));
                    }
                    break;
                case BMI://体脂称
                    GlideShowImgUtil.showDefaultImg(mContext, R.drawable.friend_weight_ic, "", holder.iv_icon);
                    UserDataBodyindex bodyindex = JsonHelper.transToObject(friendList.getDataJson(), UserDataBodyindex.class);
                    if (bodyindex != null) {
                        // The helper keeps the unit of the first row that built it, and later
                        // body-index rows reuse it as is.
                        if (userDataBodyfatUtil == null) {
                            userDataBodyfatUtil = new UserDataBodyfatUtil(mContext, bodyindex.getWeightUnit(), null);
                        }
                        holder.tv_type.setText(mContext.getString(R.string.friend_item_weight));
                        holder.tv_time.setText(mContext.getString(R.string.friend_friend_list_updata_to, TimeUtils.getTimeMD(bodyindex.getUploadTime())));
                        holder.tv_value.setText(TextUtils.setTitleText(mContext, bodyindex.getWeight(), ContextCompat.getColor(mContext, R.color.blackTextColor), 24, "/" + UnitUtil.weightUnitToString(bodyindex.getWeightUnit()), true));
                        // The bars are filled in the order muscle rate, BMI, body-fat rate. Each
                        // bar's color index comes from ScheduleViewBeanUtil, using the value and
                        // the list the helper builds from that metric's interval string. If
                        // getSection throws on a non-numeric part, this catch skips that bar and
                        // every bar after it. The weight, title and date set above are kept.
                        try {
                            setrom(holder, bodyindex.getRom(), "%", 100, ScheduleViewBeanUtil.getInstance().getColor(mContext, bodyindex.getRom(), userDataBodyfatUtil.getList(3, 0, getSection(bodyindex.getRomInterval()))));
                            setBmi(holder, bodyindex.getBmi(), " ", 70, ScheduleViewBeanUtil.getInstance().getColor(mContext, bodyindex.getBmi(), userDataBodyfatUtil.getList(1, 0, getSection(bodyindex.getBmiInterval()))));
                            setBfr(holder, bodyindex.getBfr(), "%", 100, ScheduleViewBeanUtil.getInstance().getColor(mContext, bodyindex.getBfr(), userDataBodyfatUtil.getList(2, 0, getSection(bodyindex.getBfrInterval()))));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    break;
                case BP://血压
                    GlideShowImgUtil.showDefaultImg(mContext, R.drawable.friend_blood_pressure_ic, "", holder.iv_icon);
                    // Blood-pressure parse errors are caught locally and leave bloodData null, so
                    // the branch then sets no title, date or value.
                    UserDataBPM bloodData = null;
                    try {
                        bloodData = JsonHelper.transToObject(friendList.getDataJson(), UserDataBPM.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (bloodData != null) {
                        holder.tv_time.setText(mContext.getString(R.string.friend_friend_list_updata_to, TimeUtils.getTimeMD(bloodData.getUploadTime())));
                        holder.tv_type.setText(mContext.getString(R.string.data_blood_pressure_title));
                        // The value joins systolic and diastolic with a slash; for example, 120
                        // and 80 give "120/80". The pressure unit name from SphyUnitUtil is the
                        // suffix.
                        holder.tv_value.setText(TextUtils.setTitleText(mContext, bloodData.getSbp() + "/" + bloodData.getDbp(), ContextCompat.getColor(mContext, R.color.blackTextColor), 24, "/" + SphyUnitUtil.getBloodPressureUnitStr(bloodData.getBpUnit()), true));
                    }
                    break;
                case BG://血糖
                    // The blood-glucose branch has its own catch. A glucose unit that does not
                    // parse as an integer stops here, after the date and title are set, leaving
                    // only the value unset. The number shown is the fasting glucose.
                    try {
                        BloodsugarBean bloodsugarBean = JsonHelper.transToObject(friendList.getDataJson(), BloodsugarBean.class);
                        if (bloodsugarBean != null) {
                            holder.tv_time.setText(mContext.getString(R.string.friend_friend_list_updata_to, TimeUtils.getTimeMD(bloodsugarBean.getUploadTime())));
                            holder.tv_type.setText(mContext.getString(R.string.data_blood_sugar_title));
                            holder.tv_value.setText(TextUtils.setTitleText(mContext, bloodsugarBean.getGluFasting() + "", ContextCompat.getColor(mContext, R.color.blackTextColor), 24, "/" + BloodUnit.unitToString(Integer.parseInt(bloodsugarBean.getGluUnit())), true));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case HR://心率
                    GlideShowImgUtil.showDefaultImg(mContext, R.drawable.friend_hr_ic, "", holder.iv_icon);
                    UserDataHeartRate heartRate = JsonHelper.transToObject(friendList.getDataJson(), UserDataHeartRate.class);
                    if (heartRate != null) {
                        holder.tv_type.setText(mContext.getString(R.string.friend_item_heart));
                        holder.tv_time.setText(mContext.getString(R.string.friend_friend_list_updata_to, TimeUtils.getTimeMD(heartRate.getUploadTime())));
                        // Heart rate always uses a fixed "/bpm" suffix rather than a unit taken
                        // from the payload.
                        holder.tv_value.setText(TextUtils.setTitleText(mContext, heartRate.getHrValue() + "", ContextCompat.getColor(mContext, R.color.blackTextColor), 24, "/bpm", true));
                    }
                    break;
                case SPORTS://运动
                    WatchRecord record = JsonHelper.transToObject(friendList.getDataJson(), WatchRecord.class);
                    if (record != null) {
                        holder.tv_time.setText(mContext.getString(R.string.friend_friend_list_updata_to, TimeUtils.getTimeMD(record.getUploadTime())));
                        // Sports rows of both kinds share holders, because they have one view
                        // type. Run type 0 shows the step block and clears the tv_value text and
                        // drawables, which showSport may have set on this holder for another run
                        // type. Any other run type hides the step block and is drawn by showSport.
                        if (record.getRunType() == 0) {
                            holder.ll_step.setVisibility(View.VISIBLE);
                            holder.ll_sport.setVisibility(View.GONE);
                            holder.tv_value.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            holder.tv_value.setText("");
                            GlideShowImgUtil.showDefaultImg(mContext, R.drawable.friend_sport_ic, "", holder.iv_icon);
                            holder.tv_type.setText(mContext.getString(R.string.data_steps_title));
                            // A null step count shows "--" in place of the number.
                            holder.tv_step.setText(TextUtils.setTitleText(mContext, record.getStepNumber() == null ? "--" : record.getStepNumber() + "", ContextCompat.getColor(mContext, R.color.blackTextColor), 16, mContext.getResources().getString(R.string.data_steps_title), true, true));
                            // Calories are divided by 1000 and formatted with no decimals; for
                            // example, "152000" becomes 152 before formatting. A non-numeric
                            // string throws NumberFormatException to the outer catch, which leaves
                            // calories and distance unset for this bind.
                            String kcalStr = record.getRunCalories() == null ? "--" : UnitUtils.getHoldDecimalNotRounding(0, Float.parseFloat(record.getRunCalories()) / 1000);
                            holder.tv_kcal.setText(TextUtils.setTitleText(mContext, kcalStr, ContextCompat.getColor(mContext, R.color.blackTextColor), 16, mContext.getResources().getString(R.string.frame_data_sport_calories) + "/" + UserDataSportUtil.getCalorieUnitStr(record.getRunCaloriesUnit()), true, true));
                            //距离
                            String distanceStr = "--";
                            // Distance needs both a unit and a length, and the unit must parse to
                            // 3. The length is then divided by 1000 and formatted with two decimal
                            // places; "2500" becomes 2.5 before formatting. Any other unit, or a
                            // parse failure caught just below, leaves "--".
                            if (!android.text.TextUtils.isEmpty(record.getRunLengthUnit()) && !android.text.TextUtils.isEmpty(record.getRunLength())) {
                                try {
                                    if (Integer.parseInt(record.getRunLengthUnit()) == 3) {
                                        distanceStr = UnitUtils.getHoldDecimalNotRounding(2, Float.parseFloat(record.getRunLength()) / 1000.0);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The suffix is the localized distance word with a fixed "/Km".
                            holder.tv_distance.setText(TextUtils.setTitleText(mContext, distanceStr, ContextCompat.getColor(mContext, R.color.blackTextColor), 16, mContext.getResources().getString(R.string.frame_data_sport_distance) + "/Km", true, true));
                        } else {
                            holder.ll_step.setVisibility(View.GONE);
                            holder.ll_sport.setVisibility(View.VISIBLE);
                            showSport(record, holder);
                        }
                    }
                    break;
                case SLEEP://睡眠
                    GlideShowImgUtil.showDefaultImg(mContext, R.drawable.friend_sleep_ic, "", holder.iv_icon);
                    SleepBean sleepBean = JsonHelper.transToObject(friendList.getDataJson(), SleepBean.class);
                    if (sleepBean != null) {
                        holder.tv_type.setText(mContext.getString(R.string.data_sleep_title));
                        holder.tv_time.setText(mContext.getString(R.string.friend_friend_list_updata_to, TimeUtils.getTimeMD(sleepBean.getUploadTime())));
                        // Total sleep is the sum of the light, heavy and up durations, and a null
                        // part counts as 0. An empty or non-numeric part makes Long.parseLong throw,
                        // and the outer catch leaves the hours unset.
                        long sleep = 0;
                        sleep += sleepBean.getSleepLight() == null ? 0 : Long.parseLong(sleepBean.getSleepLight());
                        sleep += sleepBean.getSleepHeavy() == null ? 0 : Long.parseLong(sleepBean.getSleepHeavy());
                        sleep += sleepBean.getSleepUp() == null ? 0 : Long.parseLong(sleepBean.getSleepUp());
                        // TimeUtil.getSportTime turns the total into a colon-separated string. Its
                        // first two fields are read as hours and minutes and combined into a
                        // fractional hour; for example, "07:30" gives 7 + 30/60 = 7.5. Formatting
                        // under Locale.US with one decimal prints "7.5" with a dot on every device
                        // locale.
                        String s = TimeUtil.getSportTime(sleep);
                        String hourMinute[] = s.split(":");
                        float time = Integer.parseInt(hourMinute[0]) + Integer.parseInt(hourMinute[1]) / 60f;
                        String value = String.format(Locale.US, "%.1f", time);
                        holder.tv_value.setText(TextUtils.setTitleText(mContext, value, ContextCompat.getColor(mContext, R.color.blackTextColor), 24, "/" + mContext.getResources().getString(R.string.user_data_sleep_hour), true));
                    }
                    break;
                case TEMP://温度枪
                    GlideShowImgUtil.showDefaultImg(mContext, R.drawable.friend_temperature_ic, "", holder.iv_icon);
                    UserDataTemp dataTemp = JsonHelper.transToObject(friendList.getDataJson(), UserDataTemp.class);
                    if (dataTemp != null) {
                        holder.tv_type.setText(mContext.getString(R.string.friend_item_animal_heat));
                        holder.tv_time.setText(mContext.getString(R.string.friend_friend_list_updata_to, TimeUtils.getTimeMD(dataTemp.getUploadTime())));
                        // The temperature value is shown as stored, followed by a slash and
                        // TempGunUtil's name for the stored unit code.
                        holder.tv_value.setText(TextUtils.setTitleText(mContext, dataTemp.getTemperatureValue() + "", ContextCompat.getColor(mContext, R.color.blackTextColor), 24, "/" + TempGunUtil.getUnitString(dataTemp.getTemperatureUnit()), true));
                    }
                    break;
                case WEIGHT://体重
                    GlideShowImgUtil.showDefaultImg(mContext, R.drawable.friend_weight_ic, "", holder.iv_icon);
                    UserDataWeight weight = JsonHelper.transToObject(friendList.getDataJson(), UserDataWeight.class);
                    if (weight != null) {
                        holder.tv_type.setText(mContext.getString(R.string.friend_item_weight));
                        holder.tv_time.setText(mContext.getString(R.string.friend_friend_list_updata_to, TimeUtils.getTimeMD(weight.getUploadTime())));
                        holder.tv_value.setText(TextUtils.setTitleText(mContext, weight.getWeight(), ContextCompat.getColor(mContext, R.color.blackTextColor), 24, "/" + UnitUtil.weightUnitToString(weight.getWeightUnit()), true));
                    }
                    break;
                case BLOOD_OXYGEN://血氧
                    try {
                        BloodOxygenBean dataBloodOxygen = JsonHelper.transToObject(friendList.getDataJson(), BloodOxygenBean.class);
                        if (dataBloodOxygen != null) {
                            // The date shown for blood oxygen is the reading's end time rather
                            // than an upload time, and SpO2 gets a fixed "/%" suffix. This branch
                            // catches every exception itself, so nothing from it reaches the outer
                            // catch.
                            holder.tv_time.setText(mContext.getString(R.string.friend_friend_list_updata_to, TimeUtils.getTimeMD(dataBloodOxygen.getEndTime())));
                            holder.tv_type.setText(mContext.getString(R.string.frame_data_center_oximeter_view_blood_oxygen));
                            holder.tv_value.setText(TextUtils.setTitleText(mContext, dataBloodOxygen.getSpo2() + "", ContextCompat.getColor(mContext, R.color.blackTextColor), 24, "/%", true));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case HRV://心率变异性
                    HttpHRVBean dataHRV = JsonHelper.transToObject(friendList.getDataJson(), HttpHRVBean.class);
                    if (dataHRV != null) {
                        holder.tv_type.setText(mContext.getString(R.string.data_heart_rate_variability_title));
                        holder.tv_time.setText(mContext.getString(R.string.friend_friend_list_updata_to, TimeUtils.getTimeMD(dataHRV.getUploadTime())));
                        // HRV and microcirculation show the payload strings unchanged, with fixed
                        // " ms" and " %" suffixes.
                        holder.tv_value.setText(TextUtils.setTitleText(mContext, dataHRV.getHrv(), ContextCompat.getColor(mContext, R.color.blackTextColor), 24, " ms", true));
                    }
                    break;
                case MICROCIRCULATION://微循环
                    HttpMicrocirculationBean dataMicrocirculation = JsonHelper.transToObject(friendList.getDataJson(), HttpMicrocirculationBean.class);
                    if (dataMicrocirculation != null) {
                        holder.tv_type.setText(mContext.getString(R.string.data_microcirculation_title));
                        holder.tv_time.setText(mContext.getString(R.string.friend_friend_list_updata_to, TimeUtils.getTimeMD(dataMicrocirculation.getUploadTime())));
                        holder.tv_value.setText(TextUtils.setTitleText(mContext, dataMicrocirculation.getBk(), ContextCompat.getColor(mContext, R.color.blackTextColor), 24, " %", true));
                    }
                    break;
                case PRESSURE://压力
                    HttpStressBean dataPressure = JsonHelper.transToObject(friendList.getDataJson(), HttpStressBean.class);
                    if (dataPressure != null) {
                        holder.tv_type.setText(mContext.getString(R.string.frame_data_center_stress_title));
                        holder.tv_time.setText(mContext.getString(R.string.friend_friend_list_updata_to, TimeUtils.getTimeMD(dataPressure.getUploadTime())));
                        String stress = dataPressure.getStress();
                        // Instead of a unit, the suffix is the status text that StressStatusUtils
                        // returns for the same stress string.
                        String stressStr = StressStatusUtils.INSTANCE.getDataStatusStr(mContext, stress);
                        holder.tv_value.setText(TextUtils.setTitleText(mContext, stress, ContextCompat.getColor(mContext, R.color.blackTextColor), 24, stressStr, true));
                    }

                    break;
                case TIRED://疲劳度
                    HttpTiredBean dataTired = JsonHelper.transToObject(friendList.getDataJson(), HttpTiredBean.class);
                    if (dataTired != null) {
                        holder.tv_type.setText(mContext.getString(R.string.data_fatigue_title));
                        holder.tv_time.setText(mContext.getString(R.string.friend_friend_list_updata_to, TimeUtils.getTimeMD(dataTired.getUploadTime())));
                        String tired = dataTired.getTired();
                        // As with stress, the suffix is the status text that TiredStatusUtils
                        // returns for the tiredness string.
                        String tiredStr = TiredStatusUtils.INSTANCE.getDataStatusStr(mContext, tired);
                        holder.tv_value.setText(TextUtils.setTitleText(mContext, tired, ContextCompat.getColor(mContext, R.color.blackTextColor), 24, tiredStr, true));
                    }
                    break;
            }
        } catch (Resources.NotFoundException | NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills a sports row for a non-zero run type: icon and title, then two metric slots whose kind
     * comes from getImageRes, then the duration. The first slot also writes a large value into
     * tv_value; the second writes only its own small text. Metric codes are 1 for calories, 2 for
     * distance, 3 for heart rate, and 4 or 5 for step count.
     */
    @SuppressLint("SetTextI18n")
    private void showSport(WatchRecord data, ViewHolder viewHolder) {
        GlideShowImgUtil.showDefaultImg(mContext, R.drawable.data_list_motion_ic_on, "", viewHolder.iv_icon);
        String title = UserDataSportUtil.getRunTitle(mContext, data.getRunType());
        viewHolder.tv_type.setText(title);
        // images[1] picks the metric for the first slot and images[2] the metric for the second.
        // For example, run type 4 gives steps first and calories second.
        int[] images = getImageRes(data.getRunType());

        // The left icon comes from getSportDataTypeImg for the same code the switch below uses, so
        // each slot's icon and text always match.
        viewHolder.tv_sport_1.setCompoundDrawablesWithIntrinsicBounds(getSportDataTypeImg(images[1]), 0, 0, 0);
        switch (images[1]) {
            case 1://卡路里
                if (!android.text.TextUtils.isEmpty(data.getRunCalories())) {
                    // Calories are divided by 1000 and shown with no decimals in both tv_value and
                    // tv_sport_1. A non-numeric string throws NumberFormatException out of
                    // showSport to the catch in onBindViewHolder, which leaves the second slot and
                    // the duration unset.
                    String kcalStr = UnitUtils.getHoldDecimalNotRounding(0, Float.parseFloat(data.getRunCalories()) / 1000);
                    SpannableString kcalSpan = TextUtils.setTitleText(mContext, kcalStr, mContext.getResources().getColor(R.color.blackTextColor), 24, "Kcal", true);
                    viewHolder.tv_value.setText(kcalSpan);
                    viewHolder.tv_sport_1.setText(String.format("%s Kcal", kcalStr));
                } else {
                    viewHolder.tv_sport_1.setText("--");
                }
                break;
            case 2://距离
                if (!android.text.TextUtils.isEmpty(data.getRunLength())) {
                    // decimal rounds the kilometre value to two places and drops trailing zeros.
                    // For example, "1234" gives 1.234 and then "1.23", and "1500" gives "1.5".
                    String disStr = decimal(Float.parseFloat(data.getRunLength()) / 1000.0);
                    SpannableString kmSpan = TextUtils.setTitleText(mContext, disStr, mContext.getResources().getColor(R.color.blackTextColor), 24, "km", true);
                    viewHolder.tv_value.setText(kmSpan);
                    viewHolder.tv_sport_1.setText(String.format("%skm", disStr));
                } else {
                    viewHolder.tv_sport_1.setText("--");
                }
                break;
            case 3://心率
                // Heart rate is checked only for null and shown through its string form with a bpm
                // suffix.
                if (data.getHeartRate() != null) {
                    String hrStr = data.getHeartRate() + "";
                    SpannableString bpmSpan = TextUtils.setTitleText(mContext, hrStr, mContext.getResources().getColor(R.color.blackTextColor), 24, "bpm", true);
                    viewHolder.tv_value.setText(bpmSpan);
                    viewHolder.tv_sport_1.setText(String.format("%s bpm", hrStr));
                } else {
                    viewHolder.tv_sport_1.setText("--");
                }

                break;
            case 4: //步数
            // Codes 4 and 5 both show the step count here, with the user_data_ge string as the
            // suffix.
            case 5:
                if (data.getStepNumber() != null) {
                    String stepStr = data.getStepNumber() + "";
                    String geStr = mContext.getResources().getString(R.string.user_data_ge);
                    SpannableString stepSpan = TextUtils.setTitleText(mContext, stepStr, mContext.getResources().getColor(R.color.blackTextColor), 24, "/" + geStr, true);
                    viewHolder.tv_value.setText(stepSpan);
                    viewHolder.tv_sport_1.setText(String.format("%s %s", stepStr, geStr));
                } else {
                    viewHolder.tv_sport_1.setText("--");
                }
                break;
        }

        viewHolder.tv_sport_2.setCompoundDrawablesWithIntrinsicBounds(getSportDataTypeImg(images[2]), 0, 0, 0);
        // The second slot fills only tv_sport_2 and leaves the tv_value set by the first slot.
        // Here code 4 shows the bare step count, while code 5 appends the same suffix word the
        // first slot uses.
        switch (images[2]) {
            case 1://卡路里
                if (!android.text.TextUtils.isEmpty(data.getRunCalories())) {
                    // Uses the same divide-by-1000 calories formatting as the first slot, so both
                    // slots show the same figure when a run type lists calories in either one.
                    String kcalStr = UnitUtils.getHoldDecimalNotRounding(0, Float.parseFloat(data.getRunCalories()) / 1000);
                    viewHolder.tv_sport_2.setText(String.format("%s Kcal", kcalStr));
                } else {
                    viewHolder.tv_sport_2.setText("--");
                }
                break;
            case 2://距离
                if (!android.text.TextUtils.isEmpty(data.getRunLength())) {
                    String disStr = decimal(Float.parseFloat(data.getRunLength()) / 1000.0);
                    viewHolder.tv_sport_2.setText(String.format("%skm", disStr));
                } else {
                    viewHolder.tv_sport_2.setText("--");
                }
                break;
            case 3://心率
                if (data.getHeartRate() != null) {
                    viewHolder.tv_sport_2.setText(String.format("%s bpm", data.getHeartRate()));
                } else {
                    viewHolder.tv_sport_2.setText("--");
                }
                break;
            case 4: //步数
                if (data.getStepNumber() != null) {
                    viewHolder.tv_sport_2.setText(String.format("%s", data.getStepNumber()));
                } else {
                    viewHolder.tv_sport_2.setText("--");
                }
                break;
            case 5: //步
                if (data.getStepNumber() != null) {
                    viewHolder.tv_sport_2.setText(String.format("%s %s", data.getStepNumber(), mContext.getResources().getString(R.string.user_data_ge)));
                } else {
                    viewHolder.tv_sport_2.setText("--");
                }
                break;
        }

        viewHolder.tv_type.setText(title);

        // The duration goes into tv_sport_0 only when the time unit parses to 0 (seconds). A null
        // or non-numeric unit or time leaves it unset.
        try {
            if (Integer.parseInt(data.getRunTimeUnit()) == 0) {//秒
                float second = Float.parseFloat(data.getRunTime());
                viewHolder.tv_sport_0.setText(TimeUtil.getSportTime(second));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }



    }

    @Override
    public int getItemCount() {
        return friendLists.size();
    }

    /**
     * Holds the views of any of the four row layouts. A layout without one of these ids leaves
     * that field null, so code touching a view must run only for view types whose layout has it.
     * cl_adapter is used without a null check, so every layout needs that id. As an inner class,
     * the holder reads the adapter's typeface, list and listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RoundBgTextView roundBgTextView;
        private TextView tv_nickname, tv_kcal, tv_time, tv_type, tv_value, tv_step, tv_distance, tv_sport_0, tv_sport_2, tv_sport_1;
        private MyProgressBar bmi, bfr, rom;
        private ImageView iv_icon;
        private ConstraintLayout cl_adapter;
        private LinearLayout ll_sport, ll_step;

        public ViewHolder(View itemView) {
            super(itemView);
            cl_adapter = itemView.findViewById(R.id.cl_adapter);
            roundBgTextView = (RoundBgTextView) itemView.findViewById(R.id.roundBgTextView);
            tv_nickname = (TextView) itemView.findViewById(R.id.tv_nickname);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_value = (TextView) itemView.findViewById(R.id.tv_value);
            iv_icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            bmi = (MyProgressBar) itemView.findViewById(R.id.pb_item_user_data_bmi);
            bfr = (MyProgressBar) itemView.findViewById(R.id.pb_item_user_data_bfr);
            rom = (MyProgressBar) itemView.findViewById(R.id.pb_item_user_data_rom);
            tv_step = (TextView) itemView.findViewById(R.id.tv_step);
            tv_kcal = (TextView) itemView.findViewById(R.id.tv_kcal);
            tv_sport_0 = (TextView) itemView.findViewById(R.id.tv_sport_0);
            // tv_sport_1 is looked up with id tv_sport_2, and tv_sport_2 with id tv_sport_3. The
            // slot numbers in showSport are therefore one below the layout ids.
            tv_sport_1 = (TextView) itemView.findViewById(R.id.tv_sport_2);
            tv_sport_2 = (TextView) itemView.findViewById(R.id.tv_sport_3);
            ll_sport = (LinearLayout) itemView.findViewById(R.id.ll_sport);
            ll_step = (LinearLayout) itemView.findViewById(R.id.ll_step);
            tv_distance = itemView.findViewById(R.id.tv_distance);
            // A non-null tv_step is taken to mean tv_kcal and tv_distance exist too, since all
            // three get the typeface with no further check.
            if (tv_step != null) {
                tv_step.setTypeface(typeface);
                tv_kcal.setTypeface(typeface);
                tv_distance.setTypeface(typeface);
            }
            if (tv_value != null) {
                tv_value.setTypeface(typeface);
            }
            // The click reads the holder's current layout position and checks it against the list
            // size. A tap that arrives after the list has shrunk past that position does nothing.
            // The listener is called without a null check.
            cl_adapter.setOnClickListener(v -> {
                if (friendLists != null) {
                    if (friendLists.size() > getLayoutPosition()) {
                        FriendList friendList = friendLists.get(getLayoutPosition());
                        onItemClickListener.onItemClick(friendList);
                    }
                }
            });
        }
    }

    /**
     * The three bar setters turn the bar's line off and then pass their own title with the shared
     * text, divider and light-gray colors. Only the value, unit string, maxData and color index
     * differ. The caller passes " " and 70 for BMI, and "%" and 100 for muscle rate and body-fat
     * rate.
     */
    private void setBmi(ViewHolder holder, Float data, String unitStr, int maxData, int index) {
        holder.bmi.setLine(false);
        holder.bmi.set(mContext.getString(R.string.body_fat_scale_bmi_title), data, unitStr, 15, maxData, ContextCompat.getColor(mContext, R.color.blackTextColor), index, mContext.getResources().getColor(R.color.publicDividerBg), mContext.getResources().getColor(R.color.lightGrayTextColor));
    }

    //脂肪率
    private void setBfr(ViewHolder holder, Float data, String unitStr, int maxData, int index) {
        // Same as setBmi but for the body-fat bar; the caller passes "%" and 100.
        holder.bfr.setLine(false);
        holder.bfr.set(mContext.getString(R.string.frame_data_body_index_bfr), data, unitStr, 15, maxData, ContextCompat.getColor(mContext, R.color.blackTextColor), index, mContext.getResources().getColor(R.color.publicDividerBg), mContext.getResources().getColor(R.color.lightGrayTextColor));
    }

    //肌肉率
    private void setrom(ViewHolder holder, Float data, String unitStr, int maxData, int index) {
        // Same as setBmi but for the muscle-rate bar, which the bind fills first of the three.
        holder.rom.setLine(false);
        holder.rom.set(mContext.getString(R.string.frame_data_body_index_muscle_rate), data, unitStr, 15, maxData, ContextCompat.getColor(mContext, R.color.blackTextColor), index, mContext.getResources().getColor(R.color.publicDividerBg), mContext.getResources().getColor(R.color.lightGrayTextColor));

    }

    /**
     * Splits a comma-separated interval string into floats; for example, "18.5,24,28" gives {18.5,
     * 24, 28}. Null gives null. An empty or non-numeric part makes Float.valueOf throw
     * NumberFormatException. Its only caller, the body-index branch, calls it inside a try.
     */
    private float[] getSection(String str) {
        if (str != null) {
            String[] strs = str.split(",");
            float[] sections = new float[strs.length];
            for (int i = 0; i < strs.length; i++) {
                sections[i] = Float.valueOf(strs[i]);
            }
            return sections;
        }
        return null;
    }

    /**
     * Receives the FriendList of the tapped row, looked up from the holder's layout position at
     * tap time.
     */
    public interface OnItemClickListener {
        void onItemClick(FriendList friendList);
    }

    /**
     * Returns three ints for a run type. Index 0 is the run-type logo from the cached map, or a
     * generic other-sport drawable when the map has no entry. Indices 1 and 2 are the metric codes
     * for showSport's two slots. Most listed types, and any unlisted type, give calories then
     * heart rate (1, 3). Types 1, 2 and 13 give distance then steps (2, 4). Types 4 and 15 give
     * steps then calories (4, 1). Type 18 gives code 5 then calories.
     */
    private int[] getImageRes(int runType) {
        int[] images = new int[3];
        if (mSportTypeLogoMap == null) {
            mSportTypeLogoMap = SportDataConfig.getSportTypeLogoMap();
        }
        Integer res = mSportTypeLogoMap.get(runType);
        // A null lookup falls back to the generic drawable, so index 0 is never left at 0.
        images[0] = res == null ? R.drawable.watch_activity_allmotio_other_sport : res;
        switch (runType) {
            case 1:
                images[1] = 2;
                images[2] = 4;
                break;
            case 2:
                images[1] = 2;
                images[2] = 4;
                break;
            case 3:
                images[1] = 1;
                images[2] = 3;
                break;
            case 4:
                images[1] = 4;
                images[2] = 1;
                break;
            case 5:
                images[1] = 1;
                images[2] = 3;
                break;
            case 6:
                images[1] = 1;
                images[2] = 3;
                break;
            case 7:
                images[1] = 1;
                images[2] = 3;
                break;
            case 8:
                images[1] = 1;
                images[2] = 3;
                break;
            case 9:
                images[1] = 1;
                images[2] = 3;
                break;
            case 10:
                images[1] = 1;
                images[2] = 3;
                break;
            case 11:
                images[1] = 1;
                images[2] = 3;
                break;
            case 12:
                images[1] = 1;
                images[2] = 3;
                break;
            case 13:
                images[1] = 2;
                images[2] = 4;
                break;
            case 14:
                images[1] = 1;
                images[2] = 3;
                break;
            case 15:
                images[1] = 4;
                images[2] = 1;
                break;
            case 16:
                images[1] = 1;
                images[2] = 3;
                break;
            case 17:
                images[1] = 1;
                images[2] = 3;
                break;
            case 18:
                images[1] = 5;
                images[2] = 1;
                break;
            case 19:
                images[1] = 1;
                images[2] = 3;
                break;
            case 20:
                images[1] = 1;
                images[2] = 3;
                break;
            case 21:
                images[1] = 1;
                images[2] = 3;
                break;
            case 22:
                images[1] = 1;
                images[2] = 3;
                break;
            case 23:
                images[1] = 1;
                images[2] = 3;
                break;
            default:
                images[1] = 1;
                images[2] = 3;
                break;
        }
        return images;
    }

    /**
     * Maps a metric code from getImageRes to its drawable id. An unknown code returns 0, which
     * setCompoundDrawablesWithIntrinsicBounds treats as no drawable.
     */
    private int getSportDataTypeImg(int sportType) {
        int image = 0;
        switch (sportType) {
            case 1://卡路里
                image = R.drawable.watch_activity_allmotion_kcal_ic;
                break;
            case 2://距离
                image = R.drawable.watch_activity_allmotion_km_ic;
                break;
            case 3://心率
                image = R.drawable.watch_activity_allmotion_hr_ic;

                break;
            case 4: //步数
                image = R.drawable.watch_activity_allmotion_steps_ic;
                break;
            case 5: //跳绳
                image = R.drawable.aicare_cid_0x003e_62_jump_pcs_ic;
                break;
        }
        return image;
    }

    /**
     * Formats with two decimals under Locale.US, so the separator is always a dot that
     * Float.parseFloat accepts. The float is then printed back, which drops trailing zeros; for
     * example, 2.0 becomes "2.00", then 2.0, then "2.0".
     */
    private String decimal(double value) {
        float result = Float.parseFloat(String.format(Locale.US, "%.2f", value));
        return String.valueOf(result);
    }

}
