package com.normevik.elink.activity.device.bean;

/**
 * A group of the add-device catalogue: its title and its group type (1 wear, 2 sports and health,
 * 3 personal care, 4 sports equipment).
 */
public class AddDeviceTitleBean {
    private final String title;
    private final int type;

    public AddDeviceTitleBean(String title, int type) {
        this.title = title;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
