/*
 * Holds one name-and-number pair for the watch's phone book; both are set once by the constructor
 * and have no setters.
 */
package com.solretro.modulewatch.ble.bean;

/**
 * One phone-book entry sent to the watch.
 */
public class WatchContactsDataBean {
    private String mName;
    private String mPhoneNumber;

    public WatchContactsDataBean(String name, String phoneNumber) {
        mName = name;
        mPhoneNumber = phoneNumber;
    }

    public String getName() {
        return mName;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }


    @Override
    public String toString() {
        // Neither value is quoted, so a null name prints as null.
        return "WatchContactsDataBean{" +
                "mName=" + mName +
                ", mPhoneNumber=" + mPhoneNumber +
                '}';
    }
}
