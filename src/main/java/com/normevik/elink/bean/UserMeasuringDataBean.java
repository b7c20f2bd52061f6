/*
 * Holds one row of measurement data for display: title, unit, time, a text value and two image
 * ids, plus a type code. Each constructor fills these common fields and at most one extra: a sleep
 * record, a list, a watch record, a body index entry or the no-data flag. The BPM record, the bar
 * chart data and the formatted value can be set only through setters.
 */
package com.normevik.elink.bean;

import com.normevik.greendaolib.bean.SleepRecord;
import com.normevik.greendaolib.bean.UserDataBPM;
import com.normevik.greendaolib.bean.UserDataBodyindex;
import com.normevik.greendaolib.bean.WatchRecord;

import java.util.List;

public class UserMeasuringDataBean {

    //普通心率,睡眠,bpm
    private String data;

    //体成分指数(名字,单位,值)
    private UserDataBodyindex userDataBodyindex;

    //显示数据
    private String mTitle;
    private String mUnit;
    private String mTime;
    //图片显示
    private int mImage;
    //图片显示
    private int mGridImage;
    //类型
    private int type;

    /**
     * Each of these records is null unless the matching constructor or setter supplies it.
     */
    private WatchRecord watchRecord;
    private SleepRecord sleepRecord;
    private UserDataBPM userDataBPM;
    private ElinkBarChartData elinkBarChartData;
    /**
     * A raw list, so its element type is not fixed here and readers must cast what they take out.
     */
    private List list;
    /**
     * False unless the no-data constructor or setNoData sets it.
     */
    private boolean noData;
    /**
     * Boxed so that null can mean no formatted value has been set.
     */
    private Float formatValue;

    public SleepRecord getSleepRecord() {
        return sleepRecord;
    }

    public void setSleepRecord(SleepRecord sleepRecord) {
        this.sleepRecord = sleepRecord;
    }

    /**
     * 睡眠记录
     *
     * @param title
     * @param time
     * @param data
     * @param gridImage
     * @param sleepRecord
     * @param type
     */
    public UserMeasuringDataBean(String title, String time, String data, int gridImage, SleepRecord sleepRecord, int type) {
        // This form takes no unit or main image, so mUnit stays null and mImage stays 0.
        mTitle = title;
        mTime = time;
        this.data = data;
        mGridImage = gridImage;
        this.sleepRecord = sleepRecord;
        this.type = type;
    }

    /**
     * 心率数据
     *
     * @param title
     * @param unit
     * @param time
     * @param data
     * @param image
     * @param gridImage
     * @param type
     */

    public UserMeasuringDataBean(String title, String unit, String time, String data, int image, int gridImage, int type) {
        mTitle = title;
        mUnit = unit;
        mTime = time;
        this.data = data;
        mImage = image;
        mGridImage = gridImage;
        this.type = type;
    }

    /**
     * 无数据
     *
     * @param title
     * @param unit
     * @param time
     * @param data
     * @param image
     * @param gridImage
     * @param type
     * @param noData
     */
    public UserMeasuringDataBean(String title, String unit, String time, String data, int image, int gridImage, int type, boolean noData) {
        // Same fields as the heart-rate form, plus the flag read back through isNoData.
        mTitle = title;
        mUnit = unit;
        mTime = time;
        this.data = data;
        mImage = image;
        mGridImage = gridImage;
        this.type = type;
        this.noData = noData;
    }

    /**
     * 睡眠数据,
     *
     * @param title
     * @param unit
     * @param time
     * @param data
     * @param image
     * @param gridImage
     * @param type
     * @param list
     */
    public UserMeasuringDataBean(String title, String unit, String time, String data, int image, int gridImage, int type, List list) {
        // The four 8-argument forms differ only in the last parameter; a bare null there is
        // ambiguous among List, WatchRecord and UserDataBodyindex and needs a cast to compile.
        mTitle = title;
        mUnit = unit;
        mTime = time;
        this.data = data;
        mImage = image;
        mGridImage = gridImage;
        this.type = type;
        this.list = list;
    }

    /**
     * 手表记录
     *
     * @param title
     * @param unit
     * @param time
     * @param data
     * @param image
     * @param gridImage
     * @param type
     * @param watchRecord
     */
    public UserMeasuringDataBean(String title, String unit, String time, String data, int image, int gridImage, int type, WatchRecord watchRecord) {
        mTitle = title;
        mUnit = unit;
        mTime = time;
        this.data = data;
        mImage = image;
        this.type = type;
        mGridImage = gridImage;
        this.watchRecord = watchRecord;
    }

    /**
     * 体成份指数
     *
     * @param title
     * @param unit
     * @param time
     * @param data
     * @param image
     * @param gridImage
     * @param type
     */
    public UserMeasuringDataBean(String title, String unit, String time, String data, int image, int gridImage, int type, UserDataBodyindex userDataBodyindex) {
        // The body index entry can be replaced later through setUserDataBodyindex.
        mTitle = title;
        mUnit = unit;
        mTime = time;
        this.data = data;
        mImage = image;
        mGridImage = gridImage;
        this.type = type;
        this.userDataBodyindex = userDataBodyindex;
    }

    public void setUserDataBodyindex(UserDataBodyindex userDataBodyindex) {
        this.userDataBodyindex = userDataBodyindex;
    }

    public UserDataBodyindex getUserDataBodyindex() {
        return userDataBodyindex;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }


    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUnit() {
        return mUnit;
    }

    public void setUnit(String unit) {
        mUnit = unit;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public int getImage() {
        return mImage;
    }

    public void setImage(int image) {
        mImage = image;
    }

    public List getList() {
        return list;
    }

    public void setList(List list) {
        this.list = list;
    }

    public WatchRecord getWatchRecord() {
        return watchRecord;
    }

    public void setWatchRecord(WatchRecord watchRecord) {
        this.watchRecord = watchRecord;
    }

    /**
     * There is no setter, so the grid image keeps the value given to the constructor.
     */
    public int getGridImage() {
        return mGridImage;
    }

    public Float getFormatValue() {
        return formatValue;
    }

    public void setFormatValue(Float formatValue) {
        this.formatValue = formatValue;
    }

    public UserDataBPM getUserDataBPM() {
        return userDataBPM;
    }

    public boolean isNoData() {
        return noData;
    }

    public void setNoData(boolean noData) {
        this.noData = noData;
    }


    public void setUserDataBPM(UserDataBPM userDataBPM) {
        this.userDataBPM = userDataBPM;
    }

    public ElinkBarChartData getElinkBarChartData() {
        return elinkBarChartData;
    }

    public void setElinkBarChartData(ElinkBarChartData elinkBarChartData) {
        this.elinkBarChartData = elinkBarChartData;
    }

    @Override
    public String toString() {
        // The text shows only the common display fields and type, with the int image wrapped in
        // quotes; grid image, the no-data flag and the attached records are left out.
        return "UserMeasuringDataBean{" +
                "mTitle='" + mTitle + '\'' +
                ", mUnit='" + mUnit + '\'' +
                ", mTime='" + mTime + '\'' +
                ", data='" + data + '\'' +
                ", mImage='" + mImage + '\'' +
                ", type=" + type +
                '}';
    }
}
