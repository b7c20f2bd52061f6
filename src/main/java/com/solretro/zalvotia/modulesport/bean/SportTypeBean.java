package com.solretro.zalvotia.modulesport.bean;

/**
 * A sport the sport tab offers: its title and its run type (1 outdoor run, 13 indoor run, 3 ride,
 * 2 walk).
 */
public class SportTypeBean {
    private final String name;
    private final int type;

    public SportTypeBean(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }
}
