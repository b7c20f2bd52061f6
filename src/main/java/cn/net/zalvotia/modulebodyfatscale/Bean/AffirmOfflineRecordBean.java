/*
 * Holds one claimed weighing for a list row: its id, the weight and its unit as text, a name, a
 * time, an icon and the User object it belongs to, with plain getters and setters. The weight and
 * unit are kept as text, so whoever builds the bean does the formatting.
 */
package cn.net.zalvotia.modulebodyfatscale.Bean;

import com.normevik.greendaolib.bean.User;

/**
 * A claimed weighing of the 4G scale as the claimed list shows it.
 */
public class AffirmOfflineRecordBean {
    private long bodyid;
    private String weight;
    private String weightUnit;
    private String name;
    private long time;
    private String icon;
    private User user;

    public long getBodyid() {
        return bodyid;
    }

    public void setBodyid(long bodyid) {
        this.bodyid = bodyid;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(String weightUnit) {
        this.weightUnit = weightUnit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

}
