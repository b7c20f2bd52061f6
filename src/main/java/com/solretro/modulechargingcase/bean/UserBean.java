package com.solretro.modulechargingcase.bean;

/**
 * The profile the charging case is given: user id, sex, age, height in cm and weight in kg.
 */
public class UserBean {
    private int mId;
    private int mSex;
    private int mAge;
    private float mHeight;
    private float mWeight;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public int getSex() {
        return mSex;
    }

    public void setSex(int sex) {
        mSex = sex;
    }

    public int getAge() {
        return mAge;
    }

    public void setAge(int age) {
        mAge = age;
    }

    public float getHeight() {
        return mHeight;
    }

    public void setHeight(float height) {
        mHeight = height;
    }

    public float getWeight() {
        return mWeight;
    }

    public void setWeight(float weight) {
        mWeight = weight;
    }
}
