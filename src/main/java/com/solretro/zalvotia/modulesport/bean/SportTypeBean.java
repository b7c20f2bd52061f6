package com.solretro.zalvotia.modulesport.bean;

/**
 * A sport the tab offers: its name and its type (1 outdoor run, 2 walk, 3 ride, 13 indoor run).
 */
public class SportTypeBean {
    private final String mName;
    private final int mType;

    public SportTypeBean(String name, int type) {
        mName = name;
        mType = type;
    }

    public String getName() {
        return mName;
    }

    public int getType() {
        return mType;
    }
}
