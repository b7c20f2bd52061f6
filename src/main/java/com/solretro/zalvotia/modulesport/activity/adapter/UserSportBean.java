/*
 * Holds the data for one expandable row in SportAdapter: the header time text, a list of
 * AllSportBean totals for the grid, and a map from an int key to WatchRecords. SportAdapter reads
 * that map with its whoShow key. All fields are null until set, and the map must be set before
 * binding.
 */
package com.solretro.zalvotia.modulesport.activity.adapter;

import com.normevik.greendaolib.bean.WatchRecord;

import java.util.List;
import java.util.Map;

public class UserSportBean {

    private String time;
    private List<AllSportBean> allSports;
    /**
     * A key with no entry is shown as an empty record list, but the map itself must not be null.
     */
    private Map<Integer, List<WatchRecord>> typeWatchRecordMap;

    public UserSportBean() {
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<AllSportBean> getAllSports() {
        return allSports;
    }

    public void setAllSports(List<AllSportBean> allSports) {
        this.allSports = allSports;
    }

    public Map<Integer, List<WatchRecord>> getTypeWatchRecordMap() {
        return typeWatchRecordMap;
    }

    public void setTypeWatchRecordMap(Map<Integer, List<WatchRecord>> map) {
        this.typeWatchRecordMap = map;
    }

}
