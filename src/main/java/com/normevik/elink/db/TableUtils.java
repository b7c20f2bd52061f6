/*
 * Static mappers that copy server beans into database entity objects, one new entity per bean. The
 * list versions treat a null input as an empty list and keep the input order.
 */
package com.normevik.elink.db;

import com.normevik.greendaolib.bean.Family;
import com.normevik.greendaolib.bean.Room;
import com.normevik.greendaolib.bean.User;
import com.normevik.httplib.app.bean.FamilyDataBean;
import com.normevik.httplib.app.bean.HttpUser;
import com.normevik.httplib.app.bean.RoomDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the server's account data (members, families, rooms) into database rows.
 */
public class TableUtils {

    /**
     * A field-by-field copy; no values are checked or defaulted, so nulls from the server stay
     * null in the row.
     */
    public static User getUser(HttpUser httpUser) {
        User user = new User();
        user.setSubUserId(httpUser.getSubUserId());
        user.setAppUserId(httpUser.getAppUserId());
        user.setNickname(httpUser.getNickname());
        user.setPhoto(httpUser.getPhoto());
        user.setSex(httpUser.getSex());
        user.setBirthday(httpUser.getBirthday());
        user.setHeight(httpUser.getHeight());
        user.setWeight(httpUser.getWeight());
        user.setHeightUnit(httpUser.getHeightUnit());
        user.setWeightUnit(httpUser.getWeightUnit());
        user.setCreateTime(httpUser.getCreateTime());
        user.setRelation(httpUser.getRelation());
        user.setUserFlag(httpUser.getUserFlag());
        // The goal weight and its unit are copied together, so the goal is read with its own unit.
        user.setWieghtGoal(httpUser.getWeightGoal());
        user.setWeightGoalUnit(httpUser.getWeightGoalUnit());
        return user;
    }

    /**
     * Never returns null: a null or empty input gives an empty list.
     */
    public static List<User> getUser(List<HttpUser> httpUsers) {
        List<User> users = new ArrayList<>();
        if (httpUsers != null) {
            for (HttpUser httpUser : httpUsers) {
                users.add(getUser(httpUser));
            }
        }
        return users;
    }

    /**
     * @param kind 0 for the user's own families (the table keeps no kind)
     */
    public static List<Family> getFamily(List<FamilyDataBean> families, int kind) {
        // Copies the home id, owner and name of each family; null input gives an empty list.
        List<Family> list = new ArrayList<>();
        if (families != null) {
            for (FamilyDataBean bean : families) {
                Family family = new Family();
                family.setHomeId(bean.getHomeId());
                family.setAppUserId(bean.getAppUserId());
                family.setHomeName(bean.getHomeName());
                list.add(family);
            }
        }
        return list;
    }

    /**
     * The first room of a family is its main room (roomFlag 1).
     */
    public static List<Room> getRoom(List<RoomDataBean> rooms) {
        // The main room is chosen by position, not by data from the server: three rooms give flags
        // 1, 0, 0, and an empty or null list gives no main room.
        List<Room> list = new ArrayList<>();
        if (rooms != null) {
            for (int i = 0; i < rooms.size(); i++) {
                RoomDataBean bean = rooms.get(i);
                Room room = new Room();
                room.setRoomId(bean.getRoomId());
                room.setHomeId(bean.getHomeId());
                room.setRoomName(bean.getRoomName());
                room.setRoomFlag(i == 0 ? 1 : 0);
                list.add(room);
            }
        }
        return list;
    }
}
