/*
 * Turns a list of TempHumidity records into chart series for Celsius, Fahrenheit and humidity.
 * HourMin thins the records so that kept ones are at least dt apart. createXLine then lays out an
 * axis of slots dt apart, walking back from the end of the newest record's day (or its month for
 * chart type 3), labels some slots, and snaps slots onto nearby records. The three result lists go
 * into the caller's lineHashMap, which every Create method fills; for chart type 0 the
 * PreloadedData callback also receives the lists part way through.
 */
package com.normevik.modulehygrothermograph.View;

import android.content.Context;

import com.normevik.greendaolib.bean.TempHumidity;
import com.normevik.modulehygrothermograph.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class GrapLineSildeUtils {
    private String[] weeks;
    private String[] months;
    /**
     * Owned by the caller and overwritten per chart type: humidity goes under the chart type,
     * Celsius under type+type_C and Fahrenheit under type+type_F.
     */
    private HashMap<Integer, List<GraphLineSlideBean>> lineHashMap;
    /**
     * Key offsets; chart type 1 stores Celsius at 201, Fahrenheit at 101 and humidity at 1.
     */
    public static final int type_C = 200;
    public static final int type_F = 100;
    private PreloadedData preloadedData;
    private long jisuanshijian;
    /**
     * weeks must be ordered from Sunday to match getWeek, and months from January to match
     * getMonth.
     */
    public GrapLineSildeUtils(Context context, HashMap<Integer, List<GraphLineSlideBean>> lineHashMap, PreloadedData preloadedData){
        weeks = context.getResources().getStringArray(R.array.humiture_week);
        months = context.getResources().getStringArray(R.array.humiture_month);
        this.lineHashMap = lineHashMap;
        this.preloadedData = preloadedData;
    }

    /**
     * Every Create method passes type straight through as the chart type; only this one returns
     * the map, while the others leave their result in lineHashMap.
     */
    public HashMap CreateDay(List<TempHumidity> data, long dt,int type) {
        jisuanshijian = System.currentTimeMillis();
       return HourMin(data, dt,type);
    }

    public void CreateWeek(List<TempHumidity> data, long dt,int type) {
        HourMin(data, dt,type);
    }

    public void CreateMonth(List<TempHumidity> data, long dt,int type) {
        HourMin(data, dt,type);
    }

    public void CreateYear(List<TempHumidity> data, long dt,int type) {
        HourMin(data, dt,type);
    }

    /**
     * data must be non-empty and ordered newest first, since each gap is the last kept time minus
     * the current time. With dt 60000 and records at 10:05:00, 10:04:30 and 10:03:50, the first is
     * kept, 10:04:30 is dropped (30 s gap) and 10:03:50 is kept (70 s gap), each stored with its
     * time cut to the minute.
     */
    private HashMap HourMin(List<TempHumidity> data, long dt,int chart_type) {
        /**
         * 获取间隔值
         */
        List<GraphLineSlideBean> unitList = new ArrayList<>();
        TempHumidity temphum = null;
        long oldValue = data.get(0).getCreateTime();
        addFirstRecord(data.get(0), unitList);
        long time;
        for (int i = 1; i < data.size(); i++) {
            GraphLineSlideBean unit = new GraphLineSlideBean();
            temphum = data.get(i);
            time = oldValue - temphum.getCreateTime();
            if (time >= dt) {
                oldValue = temphum.getCreateTime();
                unit.setTime(getMinTime(temphum.getCreateTime()));
                unit.setValue(temphum.getTempC());
                unit.setValueF(temphum.getTempF());
                unit.setValueAssist(temphum.getHumidity());

                unitList.add(unit);
            }
        }
        return createXLine(chart_type, unitList, dt);
    }

    /**
     * The newest record is always kept, whatever dt is.
     */
    private void addFirstRecord(TempHumidity temphum, List<GraphLineSlideBean> unitList) {
        GraphLineSlideBean unit;
        unit = new GraphLineSlideBean();
        unit.setTime(getMinTime(temphum.getCreateTime()));
        unit.setValue(temphum.getTempC());
        unit.setValueAssist(temphum.getHumidity());
        unit.setValueF(temphum.getTempF());
        unitList.add(unit);
    }

    /**
     * Consumes unitList, because matched records are removed from it. Slot spacing is spt, so
     * count only caps the loop; labels come every showWord_space ms, and a record snaps to a slot
     * within markValue ms on either side.
     */
    private HashMap createXLine(int chartShowType, List<GraphLineSlideBean> unitList, long spt) {
        List<GraphLineSlideBean> units_c = new ArrayList<>();
        List<GraphLineSlideBean> units_f = new ArrayList<>();
        List<GraphLineSlideBean> mUnitsAssist_humidity = new ArrayList<>();
        long showSpace = 0;//画线时候时间金额
        long count = 0;//画多少个点
        long totalTime = 0;//总时间
        long showWord_space = 0;//字符差值
        long markValue = 0;//转标导致占用误差
        long nowTime = 0;
        // unitList is newest first, so startTime is the newest record and endTime the oldest.
        long startTime = unitList.get(0).getTime();
        long endTime = unitList.get(unitList.size() - 1).getTime();
        // Any chart type other than 0 to 3 leaves count at 0, so empty lists are stored.
        switch (chartShowType) {
            case 0://只需要求开始时间的后一天
                nowTime = getTomorrowTime(startTime);
                count = 24 * 3600L;
                showWord_space = 8 * 60 * 60 * 1000L;
                totalTime = 86400000L;
                markValue = 60*1000L;
                break;
            case 1://只需要求开始时间的后一天
                nowTime = getTomorrowTime(startTime);
                count = 6 * 24 * 3600L;
                showWord_space = 24 * 60 * 60 * 1000L;
                totalTime = 86400000L*7;
                markValue = 10*60*1000L;
                break;
            case 2://只需要求开始时间的后一天
                nowTime = getTomorrowTime(startTime);
                count = 18 * 24 * 3600L;
                showWord_space = 7 * 24 * 60 * 60 * 1000L;
                totalTime = 86400000L*30;
                markValue = 60*60*1000L;
                break;
            case 3://只需要求开始时间的后一月
                nowTime = getTomorrowYearTime(startTime);
                count = 18 * 24 * 3600L;
                // For type 3, labels start one month apart, using the length of the month nowTime
                // falls in.
                showWord_space = getMonthDay(nowTime) * 24L * 60L * 60L * 1000L;
                totalTime = 86400000L * 365;
                markValue = 12 * 60 * 60 * 1000L;
                break;
        }
        showSpace = spt;
        long isFirstShowTime = nowTime;
        for (int i = 0; i < count; i++) {
            GraphLineSlideBean hum_temp_c = new GraphLineSlideBean();
            GraphLineSlideBean hum_temp_f = new GraphLineSlideBean();
            GraphLineSlideBean hum_temp_h = new GraphLineSlideBean();
            // Slots run backwards. For example, in type 0 with the newest record at 15:30 and spt
            // of one minute, nowTime is the next midnight and slot i is i minutes before it.
            long shijian = nowTime - i * showSpace;
            hum_temp_c.setTime(shijian);
            hum_temp_c.setValue(-100);

            hum_temp_f.setTime(shijian);
            hum_temp_f.setValue(-100);

            hum_temp_h.setTime(shijian);
            hum_temp_h.setValue(-100);

            //显示文字
            if (isFirstShowTime - hum_temp_c.getTime() >= showWord_space) {
                // The first label lands showWord_space before nowTime, and each later one
                // showWord_space after the last label; type 0 starting from midnight labels 16:00,
                // 08:00 and 00:00.
                isFirstShowTime = hum_temp_c.getTime();
                String showTime = null;
                switch (chartShowType) {
                    case 0:
                        showTime = getDateString(hum_temp_c.getTime());
                        break;
                    case 1:
                        showTime = weeks[getWeek(hum_temp_c.getTime())];
                        break;
                    case 2:
                        showTime = getMonthDayString(hum_temp_c.getTime());
                        break;
                    case 3:
                        long uitstime = hum_temp_c.getTime();
                        showTime = months[getMonth(uitstime)];
                        // Month lengths differ, so the gap to the next label is reset to the
                        // length of the month just labelled.
                        showWord_space = getMonthDay(uitstime)* 24L * 60L * 60L * 1000L;  //每次相加的天数是随着月份变化的
                        break;
                }
                hum_temp_c.setShowTime(showTime);
                hum_temp_f.setShowTime(showTime);
                hum_temp_h.setShowTime(showTime);
            }
            //这里需要处理切换单位不足的问题
            if(hum_temp_c.getTime() >= endTime){
                units_c.add(hum_temp_c);
                units_f.add(hum_temp_f);
                mUnitsAssist_humidity.add(hum_temp_h);

            }else {//处理切换单位不够的问题
                // Slots back to the oldest record are always kept; older ones are still added to
                // fill the window, and the first slot more than totalTime before nowTime ends the
                // loop.
                if (hum_temp_c.getTime() < nowTime - totalTime){
                    break;
                }
                units_c.add(hum_temp_c);
                units_f.add(hum_temp_f);
                mUnitsAssist_humidity.add(hum_temp_h);
            }

        }
        boolean isfirst = true;
        //处理时间横轴，模拟X轴时间
        for (int i = 0; i < units_c.size(); i++) {
            // Second pass: each slot is compared only with the current head of unitList, and both
            // lists run newest first.
            GraphLineSlideBean unit_c = units_c.get(i);
            GraphLineSlideBean unit_f = units_f.get(i);
            GraphLineSlideBean unit_h = mUnitsAssist_humidity.get(i);
            //只和剩余的第一条记录比较
            Iterator<GraphLineSlideBean> iterator = unitList.iterator();
            if (iterator.hasNext()) {
                GraphLineSlideBean unit_p = iterator.next();
                // A match within ±markValue moves all three slots onto the record's time and
                // copies Celsius, humidity and Fahrenheit; e.g. in type 0, slot 14:02 and record
                // 14:01 match with markValue 60 s. Unmatched slots keep -100.
                if (unit_c.getTime() + markValue >= unit_p.getTime() && unit_c.getTime() - markValue <= unit_p.getTime()) {
                    unit_c.setTime(unit_p.getTime());
                    unit_h.setTime(unit_p.getTime());
                    unit_f.setTime(unit_p.getTime());

                    unit_c.setValue(unit_p.getValue());
                    unit_h.setValue(unit_p.getValueAssist());
                    unit_f.setValue(unit_p.getValueF());

                    // Removing the head makes the next record the one tested against later slots.
                    unitList.remove(unit_p);

                    isfirst = false;
                } else if (isfirst) {
                    // Until the first match, unmatched slots are dropped rather than kept at -100,
                    // so the series starts at a record.
                    units_c.remove(unit_c);
                    units_f.remove(unit_f);
                    mUnitsAssist_humidity.remove(unit_h);
                    // Stepping back keeps the slot that moved into index i from being skipped.
                    i--;
                }
            }

            /**
             * 日视图处理到第1000个点时先回调已有数据
             */
            if(chartShowType == 0 && i == 1000){
                // The lists passed here are the same ones still being filled and later stored in
                // lineHashMap.
                this.preloadedData.onPreLoadeSuccessTemp(units_c, mUnitsAssist_humidity, units_f);
            }
        }

        lineHashMap.put(chartShowType+type_C,units_c);
        lineHashMap.put(chartShowType+type_F,units_f);
        lineHashMap.put(chartShowType,mUnitsAssist_humidity);

        return lineHashMap;
    }

    /**
     * 函数功能：获取明天
     */
    private long getTomorrowTime(long showTime) {
        // Cuts the time to local midnight by formatting and reparsing the date, then adds 24
        // hours, so 15:30 becomes the next day's 00:00. On a parse failure the input is returned
        // unchanged.
        Date d = new Date(showTime);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String strData = sdf.format(d.getTime());
        try {
            long time = 86400000L;
            Date d2 = sdf.parse(strData);
            showTime = d2.getTime();
            showTime = showTime + time;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return showTime;
    }

    /**
     * 函数功能：获取当前分钟
     */
    private long getMinTime(long showTime) {
        // Drops seconds and milliseconds the same way, e.g. 10:04:30.250 becomes 10:04:00.
        Date d = new Date(showTime);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String strData = sdf.format(d.getTime());
        try {
            Date d2 = sdf.parse(strData);
            showTime = d2.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return showTime;
    }

    /**
     * 函数功能：获取下个月第一天
     */
    private long getTomorrowYearTime(long showTime) {
        // Adds (days in month minus day of month plus one) days to that day's midnight; the 20th
        // of a 30-day month gets 11 days, landing on the 1st of the next month.
        try {
            Date d = new Date(showTime);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String strData = sdf.format(d.getTime());

            SimpleDateFormat dayFormat = new SimpleDateFormat("dd");

            int maxDay = getMonthDay(showTime) - Integer.parseInt(dayFormat.format(d.getTime())) + 1;

            Date d2 = sdf.parse(strData);
            showTime = d2.getTime();
            showTime = showTime + (86400000L * (maxDay));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return showTime;
    }

    /**
     * 函数功能：获取天字符
     */
    private static String getDateString(long time) {
        return new SimpleDateFormat("", Locale.US).format(time);
    }

    /**
     * 函数功能：获取月,日字符串
     */
    private static String getMonthDayString(long time) {
        return new SimpleDateFormat("", Locale.US).format(time);
    }

    /**
     * 函数功能：获取小时字符
     */
    private static String getHourString(long time) {
        return new SimpleDateFormat("HH", Locale.US).format(time);
    }

    /**
     * 获取星期，0，表示星期天
     */
    private static int getWeek(long time) {
        // Maps Calendar's Sunday-to-Saturday constants onto 0 to 6 for indexing weeks.
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(time));
        int day = cal.get(Calendar.DAY_OF_WEEK);
        switch (day) {
            case Calendar.SUNDAY:
                return 0;
            case Calendar.MONDAY:
                return 1;
            case Calendar.TUESDAY:
                return 2;
            case Calendar.WEDNESDAY:
                return 3;
            case Calendar.THURSDAY:
                return 4;
            case Calendar.FRIDAY:
                return 5;
            case Calendar.SATURDAY:
                return 6;
        }
        return 0;
    }

    /**
     * 获取月份，0，表示1月份
     */
    private static int getMonth(long time) {
        // Month text "01" to "12" becomes 0 to 11 for indexing months.
        return Integer.parseInt(new SimpleDateFormat("MM", Locale.US).format(time)) - 1;
    }

    /**
     * 获取月有多少天
     */
    private static int getMonthDay(long time) {
        // February gets 29 days whenever the year divides by 4; unlisted months fall through to
        // 30.
        int month_x = Integer.parseInt(new SimpleDateFormat("MM", Locale.US).format(time));
        int year = Integer.parseInt(new SimpleDateFormat("yyyy", Locale.US).format(time));
        switch (month_x) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return 31;
            case 2:
                if (year % 4 == 0) {
                    return 29;
                } else {
                    return 28;
                }
            case 4:
            case 6:
            case 9:
            case 11:
            default:
                return 30;
        }
    }

    /**
     * Parameter order is Celsius, humidity, Fahrenheit.
     */
    public interface PreloadedData{
        void onPreLoadeSuccessTemp( List<GraphLineSlideBean> units_c, List<GraphLineSlideBean>  mUnitsAssist_humidity ,List<GraphLineSlideBean>  units_f);
    }
}
