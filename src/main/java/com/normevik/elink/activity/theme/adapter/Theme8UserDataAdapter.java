/*
 * Supplies the theme 8 layouts and view binding for the user measurement cards that
 * ThemeBaseAdapter shows. Each get*Layout override maps a card kind to a layout resource, and
 * several kinds share the default layout or the bar chart layout. The init* methods fill a
 * ViewHolderTheme for the bean at a position in mList. Most of them pass straight to the base
 * class, but weight, height and default build their own title, background icon and value text, and
 * weight and height also plot up to three readings on a line chart. The constructor replaces the
 * numeric typeface and the default text color, and every value string built here uses them.
 */
package com.normevik.elink.activity.theme.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;

import com.solretro.viewlib.other.ElinkBarChartBaselineType;
import com.normevik.elink.AppConfig;
import com.normevik.elink.R;
import com.normevik.elink.activity.theme.ThemeBaseAdapter;
import com.normevik.elink.activity.theme.ViewHolderTheme;
import com.normevik.elink.bean.UserMeasuringDataBean;
import com.normevik.elink.views.NewUserDataStepTheme8View;
import com.normevik.elink.views.linechart.LineChartBean;
import com.normevik.greendaolib.bean.UserDataHeight;
import com.normevik.greendaolib.bean.UserDataWeight;
import com.normevik.modulebase.utils.L;

import java.util.ArrayList;
import java.util.List;

public class Theme8UserDataAdapter extends ThemeBaseAdapter {

    /**
     * The system default face in bold, used only for the numbers on the step card's distance and
     * calorie lines.
     */
    private Typeface typefaceDefaultBold;

    public Theme8UserDataAdapter(Context context, List<UserMeasuringDataBean> list, int theme) {
        super(context, list, theme);
        // These run after super, so they replace the values the base constructor left: value
        // digits use the bold numeric face and text defaults to black.
        mTypefaceNum = mTypefaceBoldNum;
        typefaceDefaultBold = Typeface.defaultFromStyle(Typeface.BOLD);
        mTextColorDefault = ContextCompat.getColor(mContext, R.color.black);
    }

    @Override
    protected int getStepLayout() {
        return R.layout.item_theme8_user_data_step;
    }

    @Override
    protected int getSportLayout() {
        return R.layout.item_theme8_user_data_sport;
    }

    @Override
    protected int getHeartLayout() {
        return R.layout.item_theme8_user_data_heart;
    }

    @Override
    protected int getSleepLayout() {
        return R.layout.item_theme8_user_data_sleep;
    }

    @Override
    protected int getWeightLayout() {
        // Weight and height share one line chart layout, and initWeight and initHeight both fill
        // it through initLineChartParams.
        return R.layout.item_theme8_user_data_line_chart;
    }

    @Override
    protected int getBloodOxygenLayout() {
        // Blood oxygen has no theme 8 layout of its own and uses the shared default card layout,
        // as do blood pressure, body index, microcirculation and HRV below.
        return getDefaultLayout();
    }

    @Override
    protected int getHeightLayout() {
        return R.layout.item_theme8_user_data_line_chart;
    }

    @Override
    protected int getBloodSugarLayout() {
        return R.layout.item_theme8_user_data_gradient_line;
    }

    @Override
    protected int getTemperatureLayout() {
        return R.layout.item_theme8_user_data_temperature;
    }

    @Override
    protected int getBloodPressureLayout() {
        return getDefaultLayout();
    }

    @Override
    protected int getBodyIndexLayout() {
        return getDefaultLayout();
    }

    @Override
    protected int getMicrocirculationLayout() {
        return getDefaultLayout();
    }

    @Override
    protected int getHRVLayout() {
        return getDefaultLayout();
    }

    @Override
    protected int getEmotionLayout() {
        // Emotion, stress and tired share the bar chart layout, and their init methods all go to
        // this class's initBarChart.
        return getBarChartLayout();
    }

    @Override
    protected int getStressLayout() {
        return getBarChartLayout();
    }

    @Override
    protected int getTiredLayout() {
        return getBarChartLayout();
    }

    @Override
    protected int getMenstrualCycleLayout() {
        return R.layout.item_theme8_user_data_menstrual_cycle;
    }

    /**********************************条形图的布局*********************************************/
    private int getBarChartLayout(){
       return R.layout.item_theme8_user_data_bar_chart;
    }

    /**********************************默认的布局*********************************************/
    private int getDefaultLayout(){
        return R.layout.item_theme8_user_data_default;
    }


    /*******************************初始化用户数据*************************************/

    /**
     * 初始化步数
     */
    protected void initStep(ViewHolderTheme holder, final int position) {
        super.initStep(holder, position);
        //根据是否需要步数的卡片设置item的高度
        if (!AppConfig.INSTANCE.getSHOW_STEP_CARD()) {
            // A zero height hides the step card but keeps it in the adapter, so the positions of
            // the other cards stay the same.
            holder.itemView.getLayoutParams().height = 0;
        }
        // Only the theme 8 step view accepts the title and target labels, and other step views
        // keep what the base class set.
        if (holder != null && holder.view_step instanceof NewUserDataStepTheme8View) {
            String display = mContext.getString(R.string.frame_data_step);
            String estimate = mContext.getString(R.string.frame_data_medical_target);
            ((NewUserDataStepTheme8View) holder.view_step).setTitleAndTargetText(display,estimate);
        }
    }

    /**
     * 刷新步数的卡路里和里程
     *
     * @param holder
     * @param distance    值
     * @param distanceStr 单位
     * @param cal         值
     * @param calStr      单位
     */
    protected void refreshCalAndDistance(ViewHolderTheme holder, String distance, String distanceStr, int cal, String calStr) {
        //设置步数的卡路里和公里
        holder.tv_distance.setText(getColorStr(new String[]{distance, distanceStr}, new int[]{-1, -1}, new int[]{dp2px(18), dp12}, new Typeface[]{typefaceDefaultBold, mTypefaceDefault}));
        // The int calories become text through cal + "", so 120 shows as "120". The number is
        // drawn at 18dp in the default bold face and the unit at 12dp, and both colors are passed
        // as -1.
        holder.tv_cal.setText(getColorStr(new String[]{cal + "", calStr}, new int[]{-1, -1}, new int[]{dp2px(18), dp12}, new Typeface[]{typefaceDefaultBold, mTypefaceDefault}));
    }

    /**
     * 初始化运动
     */
    protected void initSport(ViewHolderTheme holder, int position) {
        super.initSport(holder, position);


    }

    /**
     * 刷新背景图标
     * @param holder
     * @param type
     */
    @Override
    protected void refreshSportTypeImg(ViewHolderTheme holder, int type) {
        //类型18使用跳绳图标
        if (null != holder.iv_bg && 18 == type){
            // Type 18 swaps in the jump rope icon. This override does not call super, so any other
            // type leaves iv_bg unchanged.
            holder.iv_bg.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.medical_home_jump_ic));
        }
    }


    /**
     * 初始化体重
     */
    protected void initWeight(ViewHolderTheme holder, int position) {
        if (holder == null) {
            return;
        }
        // With a null holder the method returns before it reads mList, so no view is touched.
        final UserMeasuringDataBean userMeasuringDataBean = mList.get(position);
        initTitleAndIcon(holder, position, userMeasuringDataBean);
        if (userMeasuringDataBean.getList() != null) {
            List<UserDataWeight> userDataWeights = userMeasuringDataBean.getList();
            // Only the first three readings are plotted: 5 readings give maxData 3, 2 readings
            // give 2, and an empty list gives 0 and a chart with no points.
            int maxData = userDataWeights.size() < 3 ? userDataWeights.size() : 3;
            List<LineChartBean> data = new ArrayList<>();
            int maxV = 0;
            for (int i = 0; i < maxData; i++) {
                UserDataWeight userDataWeight = userDataWeights.get(i);
                // The stored standard weight is divided by 1000f, so a stored 65400 becomes 65.4.
                float currData = (userDataWeight.getWeightStandard()) / 1000f;
                if (currData > maxV) {
                    // The cast drops the fraction, so a peak of 65.4 sets maxV to 65, not 65.4.
                    maxV = (int) currData;
                }
                // Each point is inserted at index 0, so the order is reversed: readings A, B, C
                // are plotted as C, B, A.
                data.add(0, new LineChartBean(userDataWeight.getUploadTime(), currData, "", UnitUtil.weightUnitToString(userDataWeight.getWeightUnit())));
            }
            // The chart gets the weight line color, the integer peak maxV and the reversed points.
            initLineChartParams(holder,ContextCompat.getColor(mContext, R.color.user_data_weight_line), 3, 1, maxV, data);
            holder.tv_value.setText(getColorStr(new String[]{userMeasuringDataBean.getData(), userMeasuringDataBean.getUnit()}, new int[]{mTextColorDefault, mTextColorDefault}, new int[]{dp30, dp12}, new Typeface[]{mTypefaceNum, mTypefaceDefault}));

        } else {//如果没有数据隐藏折线图
            // INVISIBLE hides the chart but keeps its space, so the card keeps its size. The value
            // then shows "--" at 24dp in the plain face, not 30dp in the numeric face.
            holder.line_chart.setVisibility(View.INVISIBLE);
            holder.tv_value.setText(getColorStr(new String[]{"--", userMeasuringDataBean.getUnit()}, new int[]{mTextColorDefault, mTextColorDefault}, new int[]{dp24, dp12}, new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
        }

    }

    /**
     * 初始化身高
     */
    protected void initHeight(ViewHolderTheme holder, int position) {
        if (holder == null) {
            return;
        }
        final UserMeasuringDataBean userMeasuringDataBean = mList.get(position);
        initTitleAndIcon(holder, position, userMeasuringDataBean);
        if (userMeasuringDataBean.getList() != null) {
            List<UserDataHeight> userDataHeights = userMeasuringDataBean.getList();
            int maxData = userDataHeights.size() < 3 ? userDataHeights.size() : 3;
            List<LineChartBean> data = new ArrayList<>();
            int maxV = 0;
            for (int i = 0; i < maxData; i++) {
                UserDataHeight userDataHeight = userDataHeights.get(i);
                // A null standard height counts as 0. That point is still plotted, and it can
                // never raise maxV above 0.
                int currData = userDataHeight.getHeightStandard() == null ? 0 : userDataHeight.getHeightStandard();
                if (currData > maxV) {
                    maxV = currData;
                }
                // Unlike weight, the height points carry no unit text.
                data.add(0, new LineChartBean(userDataHeight.getUploadTime(), currData, "", ""));
            }
            initLineChartParams(holder,ContextCompat.getColor(mContext, R.color.user_data_height), 3, 1, maxV, data);


            holder.tv_value.setText(getColorStr(new String[]{userMeasuringDataBean.getData(), userMeasuringDataBean.getUnit()}, new int[]{mTextColorDefault, mTextColorDefault}, new int[]{dp30, dp12}, new Typeface[]{mTypefaceNum, mTypefaceDefault}));

        } else {//如果没有数据隐藏折线图
            // With no list, the chart is hidden the same way as on the weight card, and "--" shows
            // beside the unit.
            holder.line_chart.setVisibility(View.INVISIBLE);
            holder.tv_value.setText(getColorStr(new String[]{"--", userMeasuringDataBean.getUnit()}, new int[]{mTextColorDefault, mTextColorDefault}, new int[]{dp24, dp12}, new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
        }
    }


    /**
     * 初始化血糖
     */
    protected void initBloodSugar(ViewHolderTheme holder, final int position) {
        super.initBloodSugar(holder, position);
    }

    /**
     * 初始化体温
     */
    protected void initTemperature(ViewHolderTheme holder, int position) {
        super.initTemperature(holder, position);
    }

    /**
     * 初始化血压
     */
    protected void initBloodPressure(ViewHolderTheme holder, int position) {
        super.initBloodPressure(holder, position);
    }

    /**
     * 微循环初始化
     */
    protected void initMicrocirculation(ViewHolderTheme holder, int position) {
        super.initMicrocirculation(holder, position);
    }

    /**
     * 情绪初始化
     **/
    protected void initEmotion(ViewHolderTheme holder, int position) {
        // Emotion is routed to this class's initBarChart, so the theme 8 baseline and no-data
        // color are applied on top of the base binding. Stress and tired do the same.
        this.initBarChart(holder, position);
    }

    /**
     * HRV初始化
     */
    protected void initHRV(ViewHolderTheme holder, int position) {
        super.initHRV(holder, position);
    }

    /**
     * 压力初始化
     */
    protected void initStress(ViewHolderTheme holder, int position) {
        this.initBarChart(holder, position);
    }

    /**
     * 疲劳初始化
     */
    protected void initTired(ViewHolderTheme holder, int position) {
        this.initBarChart(holder, position);
    }

    /**
     * 初始化生理周期
     */

    protected void initMenstrualCycle(ViewHolderTheme holder, int position) {
        super.initMenstrualCycle(holder, position);
    }


    /**
     * 初始化bar图表数据
     * @param holder 对应的ViewHolderTheme
     * @param position 要显示的位置
     */
    @Override
    protected void initBarChart(ViewHolderTheme holder, int position) {
        // The base class binds the chart first, and then the centered baseline and the theme 8
        // no-data bar color are set last, so they are the final values on the chart.
        super.initBarChart(holder, position);
        if(holder.ebcv_data != null){
            holder.ebcv_data.setBaselineType(ElinkBarChartBaselineType.CENTER);
            holder.ebcv_data.setNoDataBarColor(ContextCompat.getColor(mContext,R.color.color_home_column_no_data_theme8));
        }
    }

    /**
     * 初始标题和图标
     * @param holder
     * @param position
     * @param userMeasuringDataBean
     */
    private void initTitleAndIcon(ViewHolderTheme holder, int position, UserMeasuringDataBean userMeasuringDataBean){
        // The base class's height handling for this position runs before any content is set.
        updateHeight(holder, position);
        holder.tv_title.setText(userMeasuringDataBean.getTitle());
        holder.tv_title.setTextColor(mTextColorDefault);
        holder.tv_sub_title.setText(userMeasuringDataBean.getTime());
        //修改背景图标
        if(getBgByType(userMeasuringDataBean.getType()) != null)
        {
            holder.iv_bg.setImageDrawable(getBgByType(userMeasuringDataBean.getType()));
        }else
        {
            holder.iv_bg.setImageResource(userMeasuringDataBean.getGridImage());
        }
        // In this class getContentBgByType always returns null, so this branch never runs here and
        // cons_content keeps its layout background.
        if(getContentBgByType(userMeasuringDataBean.getType()) != null)
        {
            holder.cons_content.setBackground(getContentBgByType(userMeasuringDataBean.getType()));
        }
    }
    /******************************初始默认显示的view********************************************/


    /**
     * 初始化默认
     */
    protected void initDefault(ViewHolderTheme holder, int position) {
        // Returns without touching mList when the holder is null, as initWeight and initHeight do.
        if (holder == null) {
            return;
        }
        final UserMeasuringDataBean userMeasuringDataBean = mList.get(position);

        initTitleAndIcon(holder, position, userMeasuringDataBean);

        //类型1或没有数据时数值使用较小的字号
        int unitTextSize = ((userMeasuringDataBean.getType() == 1) || TextUtils.isEmpty(userMeasuringDataBean.getData())) ? dp24 : dp30;

        //设置数据
        if (!TextUtils.isEmpty(userMeasuringDataBean.getData())) {
            holder.tv_value.setText(getColorStr(new String[]{userMeasuringDataBean.getData(), userMeasuringDataBean.getUnit()}, new int[]{mTextColorDefault, mTextColorDefault}, new int[]{unitTextSize, dp12}, new Typeface[]{mTypefaceNum, mTypefaceDefault}));

        } else {
            // In this branch the data is empty, so unitTextSize is always dp24 here and "--" is
            // drawn in the plain face.
            holder.tv_value.setText(getColorStr(new String[]{"--", userMeasuringDataBean.getUnit()}, new int[]{mTextColorDefault, mTextColorDefault}, new int[]{unitTextSize, dp12}, new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
        }
    }


    @Override
    protected Drawable getBgByType(int type) {
        Drawable bgd = null;
        // Types 2 and 13 both get the heart rate icon. Type 8, type 18 and any value outside 1 to
        // 17 reach default, are logged, and return null, so the caller falls back to the grid
        // image.
        switch (type) {
            case 1:
                bgd = ContextCompat.getDrawable(mContext,R.drawable.medical_home_bloodpressure_ic);
                break;
            case 2:
                bgd = ContextCompat.getDrawable(mContext,R.drawable.medical_home_heartrate_ic);
                break;
            case 3:
                bgd = ContextCompat.getDrawable(mContext,R.drawable.medical_home_temperature_ic);
                break;
            case 4:
                bgd = ContextCompat.getDrawable(mContext,R.drawable.medical_home_bloodsugar_ic);
                break;
            case 5:
                bgd = ContextCompat.getDrawable(mContext,R.drawable.medical_home_sleep_ic);
                break;
            case 6:
                bgd = ContextCompat.getDrawable(mContext,R.drawable.medical_home_height_ic);
                break;
            case 7:
                bgd = ContextCompat.getDrawable(mContext,R.drawable.medical_home_weight_ic);
                break;
            case 9:
                bgd = ContextCompat.getDrawable(mContext,R.drawable.medical_home_bodyindex_ic);
                break;
            case 10:
                bgd = ContextCompat.getDrawable(mContext,R.drawable.medical_home_sport_ic);
                break;
            case 11:
                bgd = ContextCompat.getDrawable(mContext,R.drawable.medical_home_bloodoxygen_ic);
                break;
            case 12:
                bgd = ContextCompat.getDrawable(mContext,R.drawable.medical_home_circulate_ic);
                break;
            case 13:
                bgd = ContextCompat.getDrawable(mContext,R.drawable.medical_home_heartrate_ic);
                break;
            case 14:
                bgd = ContextCompat.getDrawable(mContext,R.drawable.medical_home_pressure_ic);
                break;
            case 15:
                bgd = ContextCompat.getDrawable(mContext,R.drawable.medical_home_fatigue_ic);
                break;
            case 16:
                bgd = ContextCompat.getDrawable(mContext,R.drawable.medical_home_emotion_ic);
                break;
            case 17:
                bgd = ContextCompat.getDrawable(mContext,R.drawable.medical_home_physiologicalcycle_ic);
                break;
            default:
                L.i("未识别的指令:" + type);
                break;
        }
        return bgd;
    }

    @Override
    protected Drawable getContentBgByType(int type) {
        // Always null, so theme 8 never replaces a card's content background.
        return null;
    }


}
