/*
 * Holds one message as Gson reads it field by field, with no checks: absent numbers default to 0
 * and absent strings to null, so a message without readNum reads as unread.
 */
package com.normevik.httplib.app.bean;

public class FriendMessage {
    private long id;
    private long userId;
    private String msgTitle;
    private String msgTxt;
    private int msgType; // 2 系统消息
    private int readNum; // 0 未读
    /**
     * Stays a raw JSON string and parsing it is left to callers; a JSON object here would fail
     * conversion.
     */
    private String urlJsonParams; // MyMessage 的 json
    /**
     * A long, so Gson takes a JSON number here; its unit is not fixed by this code.
     */
    private long createTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgTxt() {
        return msgTxt;
    }

    public void setMsgTxt(String msgTxt) {
        this.msgTxt = msgTxt;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public String getUrlJsonParams() {
        return urlJsonParams;
    }

    public void setUrlJsonParams(String urlJsonParams) {
        this.urlJsonParams = urlJsonParams;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
