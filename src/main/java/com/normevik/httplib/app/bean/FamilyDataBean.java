/*
 * Holds one home as Gson reads it: an id, an appUserId, a name and its rooms, with absent numbers
 * left at 0.
 */
package com.normevik.httplib.app.bean;

import java.util.List;

public class FamilyDataBean {
    private long homeId;
    private long appUserId;
    private String homeName;
    /**
     * Null rather than empty when the reply omits roomList, so callers check before iterating.
     */
    private List<RoomDataBean> roomList;

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public long getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(long appUserId) {
        this.appUserId = appUserId;
    }

    public String getHomeName() {
        return homeName;
    }

    public void setHomeName(String homeName) {
        this.homeName = homeName;
    }

    public List<RoomDataBean> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<RoomDataBean> roomList) {
        this.roomList = roomList;
    }
}
