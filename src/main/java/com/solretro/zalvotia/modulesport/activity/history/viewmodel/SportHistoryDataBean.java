/*
 * Holds the summary of one sport record for display. It keeps each raw number (sport type,
 * distance, calories, steps, start time, minimum and maximum speed) and, for most of them, a
 * ready-made text for the screen. Fields start at defaults, so a bean that is never filled still
 * shows placeholder text. SportHistoryViewModel.initSportHistoryData fills one bean per record,
 * derives each Show text from the matching converted number, and posts the bean through LiveData.
 */
package com.solretro.zalvotia.modulesport.activity.history.viewmodel;

public class SportHistoryDataBean {
    /**
     * Defaults to 1. The view model replaces it with the record's run type, which it has already
     * checked is not null.
     */
    private int mSportType = 1;
    private int mDistance = 0;
    private int mCalories = 0;
    private int mStepNumber = 0;
    /**
     * Placeholder kept until a formatted value is set. The start time text uses the same
     * placeholder, while the two speed texts start at 0.00.
     */
    private String mDistanceShow = "- -";
    /**
     * Copied from the record's upload time and then formatted into mStartTimeShow.
     */
    private long mStartTime = 0;
    private String mStartTimeShow= "- -";
    /**
     * Whole number, because the view model truncates the converted speed to int before storing it.
     */
    private int mSpeedMin = 0;
    private String mSpeedMinShow= "0.00";
    /**
     * Never below the average speed, because the view model takes the larger of the two. If both
     * are 0, it falls back to an average computed from distance and time.
     */
    private int mSpeedMax = 0;
    private String mSpeedMaxShow= "0.00";

    public int getSportType() {
        return mSportType;
    }

    public void setSportType(int mSportType) {
        this.mSportType = mSportType;
    }

    public int getDistance() {
        return mDistance;
    }

    public void setDistance(int mDistance) {
        this.mDistance = mDistance;
    }

    public int getStepNumber() {
        return mStepNumber;
    }

    public void setStepNumber(int mStepNumber) {
        this.mStepNumber = mStepNumber;
    }

    public int getCalories() {
        return mCalories;
    }

    public void setCalories(int mCalories) {
        this.mCalories = mCalories;
    }

    public String getDistanceShow() {
        return mDistanceShow;
    }

    public void setDistanceShow(String mDistanceShow) {
        this.mDistanceShow = mDistanceShow;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long mStartTime) {
        this.mStartTime = mStartTime;
    }

    public String getStartTimeShow() {
        return mStartTimeShow;
    }

    public void setStartTimeShow(String mStartTimeShow) {
        this.mStartTimeShow = mStartTimeShow;
    }

    public int getSpeedMin() {
        return mSpeedMin;
    }

    public void setSpeedMin(int mSpeedMin) {
        this.mSpeedMin = mSpeedMin;
    }

    public int getSpeedMax() {
        return mSpeedMax;
    }

    public void setSpeedMax(int mSpeedMax) {
        this.mSpeedMax = mSpeedMax;
    }

    public String getSpeedMinShow() {
        return mSpeedMinShow;
    }

    public void setSpeedMinShow(String mSpeedMinShow) {
        this.mSpeedMinShow = mSpeedMinShow;
    }

    public String getSpeedMaxShow() {
        return mSpeedMaxShow;
    }

    public void setSpeedMaxShow(String mSpeedMaxShow) {
        this.mSpeedMaxShow = mSpeedMaxShow;
    }

    @Override
    public String toString() {
        // Lists every field, raw and display, for logging.
        return "SportHistoryDataBean{" +
                "mSportType=" + mSportType +
                ", mDistance=" + mDistance +
                ", mCalories=" + mCalories +
                ", mStepNumber=" + mStepNumber +
                ", mDistanceShow='" + mDistanceShow + '\'' +
                ", mStartTime=" + mStartTime +
                ", mStartTimeShow='" + mStartTimeShow + '\'' +
                ", mSpeedMin=" + mSpeedMin +
                ", mSpeedMinShow='" + mSpeedMinShow + '\'' +
                ", mSpeedMax=" + mSpeedMax +
                ", mSpeedMaxShow='" + mSpeedMaxShow + '\'' +
                '}';
    }
}
