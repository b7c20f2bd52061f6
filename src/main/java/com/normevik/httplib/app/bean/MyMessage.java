/*
 * Content of a friend invitation: the request id, the sender's account id, a status, and the
 * photo, sex and birthday of a family member.
 */
package com.normevik.httplib.app.bean;

/**
 * 好友邀请消息里的内容（FriendMessage.urlJsonParams）
 */
public class MyMessage {
    private long id;
    /** The user who sent the request */
    private long appUserId;
    /**
     * An int, so an unset status reads 0.
     */
    private int friendStatus;
    private String subUserPhoto;
    private int subUserSex;
    private String subUserBirthday;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getAppUserId() {
        return appUserId;
    }

    public int getFriendStatus() {
        return friendStatus;
    }

    public void setFriendStatus(int friendStatus) {
        this.friendStatus = friendStatus;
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
}
