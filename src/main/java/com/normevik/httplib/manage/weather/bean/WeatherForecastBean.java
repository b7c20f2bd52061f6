/*
 * Holds a list of per-day forecast entries. Each entry keeps every field as the raw string it was
 * given, with no parsing or range checks. Callers read getData and then each entry's getters. Any
 * numeric use needs its own parse, and a field that was never set comes back as null.
 */
package com.normevik.httplib.manage.weather.bean;

import com.normevik.httplib.BaseHttpBean;
import java.util.List;

/**
 * 逐日天气预报（数值为字符串）
 */
public class WeatherForecastBean extends BaseHttpBean {
    /**
     * Null until setData runs, so a caller must handle both a null list and an empty list.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * One forecast day. Only fxDate has a noted format, so the other strings carry no format rule
     * in this class.
     */
    public static class DataEntity {
        private String fxDate; // yyyy-MM-dd
        /**
         * Kept as a String, so comparing tempMin with tempMax needs a parse first: as plain
         * strings, "9" sorts after "10".
         */
        private String tempMin;
        private String tempMax;
        private String iconDay;
        private String textDay;
        private String windSpeedDay;
        private String humidity;
        private String vis;
        private String uvIndex;
        private String precip;

        public String getFxDate() {
            return fxDate;
        }

        public void setFxDate(String fxDate) {
            this.fxDate = fxDate;
        }

        public String getTempMin() {
            return tempMin;
        }

        public void setTempMin(String tempMin) {
            this.tempMin = tempMin;
        }

        public String getTempMax() {
            return tempMax;
        }

        public void setTempMax(String tempMax) {
            this.tempMax = tempMax;
        }

        public String getIconDay() {
            return iconDay;
        }

        public void setIconDay(String iconDay) {
            this.iconDay = iconDay;
        }

        public String getTextDay() {
            return textDay;
        }

        public void setTextDay(String textDay) {
            this.textDay = textDay;
        }

        public String getWindSpeedDay() {
            return windSpeedDay;
        }

        public void setWindSpeedDay(String windSpeedDay) {
            this.windSpeedDay = windSpeedDay;
        }

        public String getHumidity() {
            return humidity;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }

        public String getVis() {
            return vis;
        }

        public void setVis(String vis) {
            this.vis = vis;
        }

        public String getUvIndex() {
            return uvIndex;
        }

        public void setUvIndex(String uvIndex) {
            this.uvIndex = uvIndex;
        }

        public String getPrecip() {
            return precip;
        }

        public void setPrecip(String precip) {
            this.precip = precip;
        }
    }
}
