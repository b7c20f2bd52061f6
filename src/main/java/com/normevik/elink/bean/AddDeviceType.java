/*
 * Plain holder for one entry in a device-adding list: a display name, a device type, an image
 * resource id, a group id and an item type.
 */
package com.normevik.elink.bean;

public class AddDeviceType {
    private String mDeviceName;
    private int mType;
    private int mImageId;
    private int mGroupId;
    private int itemType;

    public AddDeviceType() {

    }

    /**
     * Fills name, type, image and group, while itemType stays 0.
     */
    public AddDeviceType(String deviceName, int type, int imageId, int groId) {
        mDeviceName = deviceName;
        mType = type;
        mImageId = imageId;
        mGroupId = groId;
    }

    /**
     * Fills only the name and item type; type, image id and group id stay 0.
     */
    public AddDeviceType(String deviceName, int itemType) {
        mDeviceName = deviceName;
        this.itemType = itemType;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public int getImageId() {
        return mImageId;
    }

    public void setImageId(int imageId) {
        mImageId = imageId;
    }

    public int getGroupId() {
        return mGroupId;
    }

    public void setGroupId(int groupId) {
        mGroupId = groupId;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public String toString() {
        // The text leaves out itemType, so two entries that differ only in item type print alike.
        return "AddDeviceType{" +
                "mDeviceName='" + mDeviceName + '\'' +
                ", mType=" + mType +
                ", mImageId=" + mImageId +
                ", mGroupId=" + mGroupId +
                '}';
    }
}
