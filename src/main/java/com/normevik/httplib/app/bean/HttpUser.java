/*
 * One family member as the server returns it, shared by ListSubUserBean, SubUserDataBean,
 * HttpUserOtherBean and the subUserList of LoginBean.DataEntity.
 */
package com.normevik.httplib.app.bean;

/**
 * 服务器上的子用户（家庭成员）
 */
public class HttpUser {
    /**
     * subUserId identifies this member and appUserId the account that owns it; both are primitive
     * and read 0 when unset.
     */
    private long subUserId;
    private long appUserId;
    private String nickname;
    private String photo;
    /**
     * An int, so an unset value reads 0, which matches neither coded value.
     */
    private int sex; // 性别 1男 2女
    private String birthday; // yyyy-MM-dd
    /**
     * Height and weight are strings, each read with its unit field; a weight of "60" means nothing
     * until weightUnit says which scale it uses.
     */
    private String height;
    private String weight;
    private String heightUnit;
    private String weightUnit;
    /**
     * The goal follows the same pattern, with weightGoalUnit kept separate from weightUnit, so the
     * two may differ.
     */
    private String weightGoal;
    private String weightGoalUnit;
    /**
     * A free string; the code puts no limit on its values.
     */
    private String relation;
    /**
     * Boxed, unlike sex, so an unset flag stays null rather than reading as some number.
     */
    private Integer userFlag; // 1 主用户
    /**
     * Kept as the server's string; nothing here parses it.
     */
    private String createTime;

    public long getSubUserId() {
        return subUserId;
    }

    public void setSubUserId(long subUserId) {
        this.subUserId = subUserId;
    }

    public long getAppUserId() {
        return appUserId;
    }

    public void setAppUserId(long appUserId) {
        this.appUserId = appUserId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHeightUnit() {
        return heightUnit;
    }

    public void setHeightUnit(String heightUnit) {
        this.heightUnit = heightUnit;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public String getWeightGoal() {
        return weightGoal;
    }

    public void setWeightGoal(String weightGoal) {
        this.weightGoal = weightGoal;
    }

    public String getWeightGoalUnit() {
        return weightGoalUnit;
    }

    public void setWeightGoalUnit(String weightGoalUnit) {
        this.weightGoalUnit = weightGoalUnit;
    }

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public Integer getUserFlag() {
        return userFlag;
    }

    public void setUserFlag(Integer userFlag) {
        this.userFlag = userFlag;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
