/*
 * Gson fills these fields by name from each element of FriendListBean's list, with no checks:
 * absent ids and int codes read as 0, and absent strings as null. Each appUserId and subUserId is
 * paired with a counterpart that ends in Friend.
 */
package com.normevik.httplib.app.bean;

/**
 * 好友（对方的一个子用户）及其最新一条数据
 */
public class FriendList {
    /**
     * Ids are long, so server values beyond int range read without overflow.
     */
    private long id;
    private long appUserId;
    private long subUserId;
    private long appUserIdFriend;
    private long subUserIdFriend;
    private String remarkName;
    private String subUserPhoto;
    /**
     * subUserSex, userFlag, friendStatus and dataType are int codes whose meanings are not defined
     * in this code; 0 stands both for an absent key and for a sent 0.
     */
    private int subUserSex;
    /**
     * Kept as the server's string; no date format is applied here.
     */
    private String subUserBirthday;
    private int userFlag;
    private int friendStatus;
    private int dataType;
    /**
     * Typed String, so Gson accepts only a JSON string here; a JSON object in this field fails
     * conversion, and the request reaches onFailed with code 400.
     */
    private String dataJson;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(long appUserId) {
        this.appUserId = appUserId;
    }

    public long getSubUserId() {
        return subUserId;
    }

    public void setSubUserId(long subUserId) {
        this.subUserId = subUserId;
    }

    public long getAppUserIdFriend() {
        return appUserIdFriend;
    }

    public void setAppUserIdFriend(long appUserIdFriend) {
        this.appUserIdFriend = appUserIdFriend;
    }

    public long getSubUserIdFriend() {
        return subUserIdFriend;
    }

    public void setSubUserIdFriend(long subUserIdFriend) {
        this.subUserIdFriend = subUserIdFriend;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getSubUserPhoto() {
        return subUserPhoto;
    }

    public void setSubUserPhoto(String subUserPhoto) {
        this.subUserPhoto = subUserPhoto;
    }

    public int getSubUserSex() {
        return subUserSex;
    }

    public void setSubUserSex(int subUserSex) {
        this.subUserSex = subUserSex;
    }

    public String getSubUserBirthday() {
        return subUserBirthday;
    }

    public void setSubUserBirthday(String subUserBirthday) {
        this.subUserBirthday = subUserBirthday;
    }

    public int getUserFlag() {
        return userFlag;
    }

    public void setUserFlag(int userFlag) {
        this.userFlag = userFlag;
    }

    public int getFriendStatus() {
        return friendStatus;
    }

    public void setFriendStatus(int friendStatus) {
        this.friendStatus = friendStatus;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getDataJson() {
        return dataJson;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }
}
