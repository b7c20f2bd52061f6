/*
 * Binds the health data cards for one theme of a card grid. It picks a layout resource for each
 * kind of data, then fills each card's title, time, value text, icon and content background from
 * the UserMeasuringDataBean at the given list position. Most binders set the shared
 * mTextColorDefault field and then hand off to ThemeBaseAdapter, while sport, body index, default
 * and bar chart cards are filled here. Icons and content backgrounds come from getBgByType and
 * getContentBgByType, keyed by the bean's numeric type. updateHeight sizes each content area from
 * the card width once the view is laid out.
 */
package com.normevik.elink.activity.theme.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.normevik.elink.AppConfig;
import com.normevik.elink.R;
import com.normevik.elink.activity.theme.ThemeBaseAdapter;
import com.normevik.elink.activity.theme.ViewHolderTheme;
import com.normevik.elink.bean.UserMeasuringDataBean;
import com.normevik.elink.utils.UserDataSportUtil;
import com.normevik.greendaolib.bean.UserDataBodyindex;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.UnitUtils;

import java.util.List;

/**
 * Relies on fields inherited from ThemeBaseAdapter: mContext, mList, the dp size values and the
 * number and default typefaces used for the value spans.
 */
public class Theme4UserDataAdapter extends ThemeBaseAdapter {

  public Theme4UserDataAdapter(Context context, List<UserMeasuringDataBean> list, int themePageIndex) {
    super(context, list, themePageIndex);
    // Starts with black text. The binders below overwrite this shared field per card type, so this
    // value only matters until the first of them runs.
    mTextColorDefault = ContextCompat.getColor(mContext, R.color.black);
  }

  @Override
  protected int getStepLayout() {
    return R.layout.item_theme4_user_data_step;
  }

  @Override
  protected int getSportLayout() {
    return R.layout.item_theme4_user_data_sport;
  }

  @Override
  protected int getHeartLayout() {
    return R.layout.item_theme4_user_data_heart;
  }

  @Override
  protected int getSleepLayout() {
    return R.layout.item_theme4_user_data_sleep;
  }

  @Override
  protected int getWeightLayout() {
    return R.layout.item_theme4_user_data_weight;
  }

  /**
   * Blood oxygen shares the one default layout with the height, blood pressure, body index,
   * microcirculation, HRV, emotion, stress and tired getters.
   */
  @Override
  protected int getBloodOxygenLayout() {
    return getDefaultLayout();
  }

  @Override
  protected int getHeightLayout() {
    return getDefaultLayout();
  }

  @Override
  protected int getBloodSugarLayout() {
    return R.layout.item_theme4_user_data_gradient_line;
  }

  @Override
  protected int getTemperatureLayout() {
    return R.layout.item_theme4_user_data_temperature;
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
    return getDefaultLayout();
  }

  @Override
  protected int getStressLayout() {
    return getDefaultLayout();
  }

  @Override
  protected int getTiredLayout() {
    return getDefaultLayout();
  }

  @Override
  protected int getMenstrualCycleLayout() {
    return R.layout.item_theme4_user_data_menstrual_cycle;
  }

  private int getBarChartLayout() {
    return R.layout.item_theme4_user_data_bar_chart;
  }

  private int getDefaultLayout() {
    return R.layout.item_theme4_user_data_default;
  }

  @Override
  protected void initStep(final ViewHolderTheme holder, int pos) {
    super.initStep(holder, pos);

    // INVISIBLE rather than GONE hides the step card but keeps its slot, so the other cards in the
    // grid do not shift when the config flag is off.
    holder.itemView.setVisibility(AppConfig.INSTANCE.getSHOW_STEP_CARD() ? View.VISIBLE : View.INVISIBLE);
  }

  @Override
  protected void initSport(final ViewHolderTheme holder, int pos) {
    if (holder == null) {
      return;
    }
    updateHeight(holder, pos);
    final UserMeasuringDataBean bean = mList.get(pos);
    holder.tv_title.setText(bean.getTitle());
    holder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.white));
    holder.tv_sub_title.setText(bean.getTime());
    holder.tv_sub_title.setTextColor(ContextCompat.getColor(mContext, R.color.white));

    if (getBgByType(bean.getType()) != null) {
      holder.iv_bg.setImageDrawable(getBgByType(bean.getType()));
    } else {
      holder.iv_bg.setImageResource(bean.getGridImage());
    }
    if (getContentBgByType(bean.getType()) != null) {
      holder.cons_content.setBackground(getContentBgByType(bean.getType()));
    }
    // The value defaults to "--" with an empty unit. It stays that way when there is no watch
    // record, or when reading the record throws before d is filled.
    String[] d = new String[]{"--", ""};
    if (bean.getWatchRecord() != null) {
      try {
        WatchRecord watchRecord = bean.getWatchRecord();
        int runType = watchRecord.getRunType();
        // run type 18: rope jumping, shown as a count instead of a distance
        if (18 == runType) {
          d[0] = String.valueOf(watchRecord.getStepNumber() == null ? 0 : watchRecord.getStepNumber());
          d[1] = " " + mContext.getResources().getString(R.string.user_data_ge);
        } else {
          // The run length string is parsed as a float, divided by 1000 and labelled km. For
          // "5234", the value 5.234 is passed on with 2 decimals requested. A non-numeric string
          // throws NumberFormatException, which the catch below logs, leaving d[0] as "--" and the
          // subtitle as the plain time.
          d[0] = UnitUtils.getHoldDecimalNotRounding(2, Float.parseFloat(watchRecord.getRunLength()) / 1000.0);
          d[1] = "km";
        }
        holder.tv_sub_title.setText(bean.getTime() + " " + UserDataSportUtil.getRunTitle(mContext, runType));
        // Called after the type icon above is set, so that run type 18 can replace it.
        refreshSportTypeImg(holder, runType);
      } catch (Exception e) {
        L.i(e.toString());
      }

      // With a record, the number uses dp30 and the number typeface, even when d still holds "--"
      // after a caught failure. Without a record, the placeholder gets the smaller dp24 and the
      // default typeface.
      holder.tv_distance.setText(getColorStr(d,
          new int[]{ContextCompat.getColor(mContext, R.color.white), ContextCompat.getColor(mContext, R.color.white)},
          new int[]{dp30, dp12},
          new Typeface[]{mTypefaceNum, mTypefaceDefault}));
    } else {
      holder.tv_distance.setText(getColorStr(d,
          new int[]{ContextCompat.getColor(mContext, R.color.white), ContextCompat.getColor(mContext, R.color.white)},
          new int[]{dp24, dp12},
          new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
    }
  }

  @Override
  protected void initWeight(final ViewHolderTheme holder, int pos) {
    // mTextColorDefault is one field shared by all cards and keeps whatever the last bound card
    // set, so each binder sets its own color before delegating.
    mTextColorDefault = ContextCompat.getColor(mContext, R.color.black);
    super.initWeight(holder, pos);

    // line_chart may be absent from the layout, so it is checked first. The three chart colors
    // come after super, so they are the last values set on the chart.
    if (holder.line_chart != null) {
      int color = ContextCompat.getColor(mContext, R.color.user_data_weight);
      holder.line_chart.setPointColorBig(color);
      holder.line_chart.setLineColor(color);
      holder.line_chart.setPointRimColor(color);
    }
  }

  @Override
  protected void initBodyIndex(final ViewHolderTheme holder, int pos) {
    if (holder == null) {
      return;
    }
    updateHeight(holder, pos);
    final UserMeasuringDataBean bean = mList.get(pos);
    holder.tv_title.setText(bean.getTitle());
    holder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.white));
    // An empty body index card carries the no_data string in its time slot. Comparing against that
    // string keeps " BMI" from being appended to it.
    boolean isNoData = mContext.getResources().getString(R.string.no_data).equals(bean.getTime());
    String dateStr = bean.getTime();
    if (!isNoData) {
      dateStr += " BMI";
    }
    holder.tv_sub_title.setText(dateStr);
    holder.tv_sub_title.setTextColor(ContextCompat.getColor(mContext, R.color.white));

    if (getBgByType(bean.getType()) != null) {
      holder.iv_bg.setImageDrawable(getBgByType(bean.getType()));
    } else {
      holder.iv_bg.setImageResource(bean.getGridImage());
    }
    if (getContentBgByType(bean.getType()) != null) {
      holder.cons_content.setBackground(getContentBgByType(bean.getType()));
    }

    int color = ContextCompat.getColor(mContext, R.color.white);
    if (bean.getUserDataBodyindex() != null) {
      UserDataBodyindex index = bean.getUserDataBodyindex();
      String[] weightStatus = mContext.getResources().getStringArray(R.array.frame_weight_status);
      // getSection may return null. In that case, the status stays at the first entry of
      // frame_weight_status.
      float[] section = getSection(index.getBmiInterval());
      String status = weightStatus[0];
      if (section != null) {
        float bmi = index.getBmi() == null ? 0 : index.getBmi();
        // Picks the interval just below the first boundary that exceeds the BMI. With boundaries
        // {0, 18.5, 24, 28} and a BMI of 22, the first larger boundary is at i = 2, so the status
        // index is 1. A BMI under the first boundary gives -1 and keeps weightStatus[0]; one at or
        // above every boundary never breaks and takes the last interval.
        int sectionIndex = section.length - 1;
        for (int i = 0; i < section.length; i++) {
          if (bmi < section[i]) {
            sectionIndex = i - 1;
            break;
          }
        }
        // The bounds check stops a -1 result, or more boundaries than status strings, from
        // indexing outside the array.
        if (sectionIndex >= 0 && sectionIndex < weightStatus.length) {
          status = weightStatus[sectionIndex];
        }
      }
      // With a body index record, the BMI value shows in the number typeface followed by the
      // status word. The other branch shows "--" followed by the bean's unit.
      holder.tv_value.setText(getColorStr(new String[]{bean.getData(), status},
          new int[]{color, color},
          new int[]{dp30, dp12},
          new Typeface[]{mTypefaceNum, mTypefaceDefault}));
    } else {
      holder.tv_value.setText(getColorStr(new String[]{"--", bean.getUnit()},
          new int[]{color, color},
          new int[]{dp24, dp12},
          new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
    }
  }

  @Override
  protected void initSleep(final ViewHolderTheme holder, int pos) {
    // Black text for sleep cards, the same as for heart, weight and blood sugar.
    mTextColorDefault = ContextCompat.getColor(mContext, R.color.black);
    super.initSleep(holder, pos);
  }

  @Override
  protected void initHeart(final ViewHolderTheme holder, int pos) {
    mTextColorDefault = ContextCompat.getColor(mContext, R.color.black);
    super.initHeart(holder, pos);
  }

  @Override
  protected void initBloodOxygen(final ViewHolderTheme holder, int pos) {
    // White text for blood oxygen, unlike the black used on the sleep and heart cards.
    mTextColorDefault = ContextCompat.getColor(mContext, R.color.white);
    super.initBloodOxygen(holder, pos);
  }

  @Override
  protected void initHeight(final ViewHolderTheme holder, int pos) {
    mTextColorDefault = ContextCompat.getColor(mContext, R.color.white);
    super.initHeight(holder, pos);
  }

  @Override
  protected void initBloodSugar(final ViewHolderTheme holder, int pos) {
    mTextColorDefault = ContextCompat.getColor(mContext, R.color.black);
    super.initBloodSugar(holder, pos);
  }

  @Override
  protected void initTemperature(final ViewHolderTheme holder, int pos) {
    mTextColorDefault = ContextCompat.getColor(mContext, R.color.black);
    super.initTemperature(holder, pos);
    // Set after super, so the light gray subtitle replaces the black default color.
    holder.tv_sub_title.setTextColor(ContextCompat.getColor(mContext, R.color.lightGrayTextColor));
  }

  @Override
  protected void initBloodPressure(final ViewHolderTheme holder, int pos) {
    mTextColorDefault = ContextCompat.getColor(mContext, R.color.white);
    super.initBloodPressure(holder, pos);
  }

  @Override
  protected void initMicrocirculation(final ViewHolderTheme holder, int pos) {
    mTextColorDefault = ContextCompat.getColor(mContext, R.color.white);
    super.initMicrocirculation(holder, pos);
  }

  @Override
  protected void initEmotion(final ViewHolderTheme holder, int pos) {
    mTextColorDefault = ContextCompat.getColor(mContext, R.color.public_white);
    // Calls ThemeBaseAdapter.initDefault directly, skipping this class's initDefault override. The
    // subtitle color is set again afterwards so it ends as mTextColorDefault, whatever the base
    // method applied.
    super.initDefault(holder, pos);
    holder.tv_sub_title.setTextColor(mTextColorDefault);
  }

  @Override
  protected void initHRV(final ViewHolderTheme holder, int pos) {
    mTextColorDefault = ContextCompat.getColor(mContext, R.color.black);
    super.initHRV(holder, pos);
  }

  @Override
  protected void initStress(final ViewHolderTheme holder, int pos) {
    mTextColorDefault = ContextCompat.getColor(mContext, R.color.public_white);
    // Same pattern as the emotion card: base initDefault with white text, then the subtitle color
    // is set again.
    super.initDefault(holder, pos);
    holder.tv_sub_title.setTextColor(mTextColorDefault);
  }

  @Override
  protected void initTired(final ViewHolderTheme holder, int pos) {
    mTextColorDefault = ContextCompat.getColor(mContext, R.color.black);
    // Same as stress, but with black text.
    super.initDefault(holder, pos);
    holder.tv_sub_title.setTextColor(mTextColorDefault);
  }

  @Override
  protected void initMenstrualCycle(final ViewHolderTheme holder, int pos) {
    mTextColorDefault = ContextCompat.getColor(mContext, R.color.black);
    super.initMenstrualCycle(holder, pos);
  }

  @Override
  protected void initDefault(final ViewHolderTheme holder, int pos) {
    if (holder == null) {
      return;
    }
    // updateHeight only posts work, so the height change lands after this binding returns.
    updateHeight(holder, pos);
    final UserMeasuringDataBean bean = mList.get(pos);
    holder.tv_title.setText(bean.getTitle());
    holder.tv_title.setTextColor(mTextColorDefault);
    holder.tv_sub_title.setText(bean.getTime());
    holder.tv_sub_title.setTextColor(mTextColorDefault);

    // Each drawable is fetched once and reused. A null result keeps the bean's grid image for the
    // icon, or leaves the content view's current background as it is.
    Drawable bgD = getBgByType(bean.getType());
    if (bgD != null) {
      holder.iv_bg.setImageDrawable(bgD);
    } else {
      holder.iv_bg.setImageResource(bean.getGridImage());
    }

    Drawable contentBgD = getContentBgByType(bean.getType());
    if (contentBgD != null) {
      holder.cons_content.setBackground(contentBgD);
    }

    //动态设置血压数字大小
    int bigSize = dp24;
    // Type 1 keeps dp24 even when it has data, while other types get dp30 only when data is
    // present. An empty value always gets dp24, so "--" is drawn smaller than a real number.
    if (bean.getType() != 1 && !TextUtils.isEmpty(bean.getData())) {
      bigSize = dp30;
    }
    if (!TextUtils.isEmpty(bean.getData())) {
      holder.tv_value.setText(getColorStr(new String[]{bean.getData(), bean.getUnit()},
          new int[]{mTextColorDefault, mTextColorDefault},
          new int[]{bigSize, dp12},
          new Typeface[]{mTypefaceNum, mTypefaceDefault}));
    } else {
      holder.tv_value.setText(getColorStr(new String[]{"--", bean.getUnit()},
          new int[]{mTextColorDefault, mTextColorDefault},
          new int[]{bigSize, dp12},
          new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
    }
  }

  @Override
  protected void initBarChart(ViewHolderTheme holder, int pos) {
    // The colors and value text below come after super, so they are the final values on these
    // views.
    super.initBarChart(holder, pos);
    int color = ContextCompat.getColor(mContext, R.color.black);
    holder.tv_title.setTextColor(color);
    holder.tv_sub_title.setTextColor(color);
    final UserMeasuringDataBean bean = mList.get(pos);
    // The same layout rule as in initDefault, but with a fixed black color and no exception for
    // type 1.
    if (!TextUtils.isEmpty(bean.getData())) {
      holder.tv_value.setText(getColorStr(new String[]{bean.getData(), bean.getUnit()},
          new int[]{color, color},
          new int[]{dp30, dp12},
          new Typeface[]{mTypefaceNum, mTypefaceDefault}));
    } else {
      holder.tv_value.setText(getColorStr(new String[]{"--", bean.getUnit()},
          new int[]{color, color},
          new int[]{dp24, dp12},
          new Typeface[]{mTypefaceDefault, mTypefaceDefault}));
    }
  }

  @Override
  protected void updateHeight(final ViewHolderTheme holder, final int pos) {
    if (holder == null) {
      return;
    }
    if (holder.cons_content != null) {
      // Runs after the next layout pass so that itemView has a real width; read during binding,
      // the width can still be 0 and the card height would come out as 0.
      // The type is read when the runnable is posted, so a later change of the list does not
      // reach it.
      int type = mList.get(pos).getType();
      holder.cons_content.post(() -> {
        ViewGroup.LayoutParams params = holder.cons_content.getLayoutParams();
        // The cast requires cons_content to sit in a FrameLayout. Any other parent type would
        // throw ClassCastException inside the posted runnable.
        FrameLayout.LayoutParams paramsContent = (FrameLayout.LayoutParams) params;
        int itemHeight;
        int width = holder.itemView.getWidth();
        holder.itemView.getHeight();

        // card height follows the card width with a fixed ratio per type
        switch (type) {
          case 2:
          case 3:
          case 4:
          case 5:
          case 7:
          case 17:
            // Ratio 35:33 in float math, truncated toward zero. For example, a width of 330 px
            // gives (330 / 33) * 35 = 350 px.
            itemHeight = (int) ((width / 33f) * 35f);
            paramsContent.height = itemHeight;
            break;
          case 1:
          case 6:
          case 9:
          case 10:
          case 11:
          case 12:
          case 13:
          case 14:
          case 15:
          case 16:
            // Ratio 20:25. For example, a width of 250 px gives (250 / 25) * 20 = 200 px, and a
            // width of 0 gives 0.
            itemHeight = (int) ((width / 25f) * 20f);
            paramsContent.height = itemHeight;
            break;
          // Unlisted types, such as 8, are only logged and keep their current height, though the
          // params are still set again below.
          default:
            L.i("未识别的指令:" + type);
            break;
        }
        holder.cons_content.setLayoutParams(paramsContent);
      });
    }
  }

  @Override
  protected void refreshSportTypeImg(ViewHolderTheme holder, int runType) {
    if (holder.iv_bg == null) {
      return;
    }
    // Only run type 18 gets its own picture. Other run types keep the icon set from getBgByType.
    if (18 == runType) {
      holder.iv_bg.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.zalvotia_theme4_jump_ic));
    }
  }

  @Override
  protected Drawable getBgByType(int type) {
    // Types 1 to 17 are listed except 8. Any other type, including 0 or negative values, returns
    // null, and the callers then fall back to the bean's grid image.
    Drawable bg = null;
    switch (type) {
      case 1:
        bg = ContextCompat.getDrawable(mContext,R.drawable.zalvotia_theme4_healthy_bloodpressure_ic3);
        break;
      case 7:
        bg = ContextCompat.getDrawable(mContext,R.drawable.zalvotia_theme4_healthy_tizhong_ic);
        break;
      case 9:
        bg = ContextCompat.getDrawable(mContext,R.drawable.zalvotia_theme4_body_index_ic);
        break;
      case 2:
        bg = ContextCompat.getDrawable(mContext,R.drawable.zalvotia_theme4_healthy_hr_ic);
        break;
      case 6:
        bg = ContextCompat.getDrawable(mContext,R.drawable.zalvotia_theme4_healthy_height_ic3);
        break;
      case 4:
        bg = ContextCompat.getDrawable(mContext,R.drawable.zalvotia_theme4_healthy_bloodsugar_ic);
        break;
      case 3:
        bg = ContextCompat.getDrawable(mContext,R.drawable.zalvotia_theme4_healthy_temp_ic);
        break;
      case 5:
        bg = ContextCompat.getDrawable(mContext,R.drawable.zalvotia_theme4_healthy_sleep_ic);
        break;
      case 10:
        bg = ContextCompat.getDrawable(mContext,R.drawable.zalvotia_theme4_healthy_sports_ic);
        break;
      case 12:
        bg = ContextCompat.getDrawable(mContext,R.drawable.zalvotia_healthy_theme4_microcirculation_ic);
        break;
      case 17:
        bg = ContextCompat.getDrawable(mContext,R.drawable.zalvotia_theme4_healthy_menstruation_ic);
        break;
      case 13:
        bg = ContextCompat.getDrawable(mContext,R.drawable.zalvotia_theme4_healthy_hpv_ic);
        break;
      case 14:
        bg = ContextCompat.getDrawable(mContext,R.drawable.zalvotia_theme4_stress_ic);
        break;
      case 15:
        bg = ContextCompat.getDrawable(mContext,R.drawable.zalvotia_theme4_fatigue_ic);
        break;
      case 16:
        bg = ContextCompat.getDrawable(mContext,R.drawable.zalvotia_theme4_emotion_ic);
        break;
      case 11:
        bg = ContextCompat.getDrawable(mContext,R.drawable.zalvotia_theme4_healthy_spo2_ic3);
        break;
      default:
        L.i("未识别的指令:" + type);
        break;
    }

    return bg;
  }

  @Override
  protected Drawable getContentBgByType(int type) {
    // Some types share a drawable: 1 and 11, 9 and 10, and 2 and 4. Type 8, or any unlisted type,
    // returns null, and callers then leave the content background unchanged.
    Drawable bg = null;
    switch (type) {
      case 1:
        bg = ContextCompat.getDrawable(mContext,R.drawable.bg_theme4_drak_red);
        break;
      case 7:
        bg = ContextCompat.getDrawable(mContext,R.drawable.bg_theme4_light_blue);
        break;
      case 9:
        bg = ContextCompat.getDrawable(mContext,R.drawable.bg_theme4_drak_blue);
        break;
      case 2:
        bg = ContextCompat.getDrawable(mContext,R.drawable.bg_theme4_light_red);
        break;
      case 6:
        bg = ContextCompat.getDrawable(mContext,R.drawable.bg_theme4_drak_green);
        break;
      case 3:
        bg = ContextCompat.getDrawable(mContext,R.drawable.bg_theme4_light_yellow);
        break;
      case 5:
        bg = ContextCompat.getDrawable(mContext,R.drawable.bg_theme4_light_purple);
        break;
      case 10:
        bg = ContextCompat.getDrawable(mContext,R.drawable.bg_theme4_drak_blue);
        break;
      case 12:
        bg = ContextCompat.getDrawable(mContext,R.drawable.bg_theme4_microcirculation);
        break;
      case 13:
        bg = ContextCompat.getDrawable(mContext,R.drawable.bg_theme4_hrv);
        break;
      case 14:
        bg = ContextCompat.getDrawable(mContext,R.drawable.bg_theme4_stress);
        break;
      case 15:
        bg = ContextCompat.getDrawable(mContext,R.drawable.bg_theme4_fatigue);
        break;
      case 16:
        bg = ContextCompat.getDrawable(mContext,R.drawable.bg_theme4_emotion);
        break;
      case 11:
        bg = ContextCompat.getDrawable(mContext,R.drawable.bg_theme4_drak_red);
        break;
      case 17:
        bg = ContextCompat.getDrawable(mContext,R.drawable.bg_theme4_menstrual_cycle);
        break;
      case 4:
        bg = ContextCompat.getDrawable(mContext,R.drawable.bg_theme4_light_red);
        break;
      default:
        L.i("未识别的指令:" + type);
        break;
    }

    return bg;
  }
}
