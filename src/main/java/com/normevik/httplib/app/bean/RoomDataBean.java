/*
 * One room: its id, the id of its home, its name and the HttpDevice records placed in it.
 */
package com.normevik.httplib.app.bean;

import java.util.List;

public class RoomDataBean {
    private long roomId;
    private long homeId;
    private String roomName;
    /**
     * Null when unset; each HttpDevice also holds a roomId of its own, which nothing here checks
     * against this room's id.
     */
    private List<HttpDevice> deviceList;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public List<HttpDevice> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<HttpDevice> deviceList) {
        this.deviceList = deviceList;
    }
}
