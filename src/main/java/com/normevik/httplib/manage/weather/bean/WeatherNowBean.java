/*
 * Wraps a single current-weather reading rather than a list, so getData returns one DataBean, or
 * null if it was never set.
 */
package com.normevik.httplib.manage.weather.bean;

import com.normevik.httplib.BaseHttpBean;

/**
 * 实时天气
 */
public class WeatherNowBean extends BaseHttpBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A String like the forecast fields, so numeric use needs a parse and the value may be
         * null.
         */
        private String temp;
        private String text;

        public String getTemp() {
            return temp;
        }

        public void setTemp(String temp) {
            this.temp = temp;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
