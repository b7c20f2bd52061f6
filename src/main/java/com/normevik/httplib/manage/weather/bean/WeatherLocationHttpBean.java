/*
 * Carries a list of location matches, each pairing a heLocationId string with a display name.
 * Nothing here checks that the ids are unique or non-null.
 */
package com.normevik.httplib.manage.weather.bean;

import com.normevik.httplib.BaseHttpBean;
import java.util.List;

/**
 * 城市查询结果
 */
public class WeatherLocationHttpBean extends BaseHttpBean {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity {
        /**
         * Stored and returned unchanged as a string, with no format or length rule in this class.
         */
        private String heLocationId;
        private String name;

        public String getHeLocationId() {
            return heLocationId;
        }

        public void setHeLocationId(String heLocationId) {
            this.heLocationId = heLocationId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
