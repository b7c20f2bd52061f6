package com.normevik.elink.activity.friend.Data;

/**
 * A family member whose data is opened to a friend: id is the server's id of that opening, -1
 * until the server has answered.
 */
public class OpenUserData {
    private long subUserId;
    private String nickname;
    private int userFlag;
    private long id;

    public OpenUserData(long subUserId, String nickname, int userFlag, long id) {
        this.subUserId = subUserId;
        this.nickname = nickname;
        this.userFlag = userFlag;
        this.id = id;
    }

    public long getSubUserId() {
        return subUserId;
    }

    public String getNickname() {
        return nickname;
    }

    public int getUserFlag() {
        return userFlag;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
