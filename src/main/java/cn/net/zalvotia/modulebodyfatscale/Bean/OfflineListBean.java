package cn.net.zalvotia.modulebodyfatscale.Bean;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The scale's stored weighings of one day, with the user each was matched to.
 */
public class OfflineListBean {
    private long time;
    private String time_str;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTime_str() {
        return time_str;
    }

    public void setTime_str(String time_str) {
        this.time_str = time_str;
    }

    private final List<BodyFatRecord> bodyFatRecords = new ArrayList<>();
    private final List<User> users = new ArrayList<>();

    public void addBodyFatRecords(BodyFatRecord record, User user) {
        bodyFatRecords.add(record);
        users.add(user);
    }

    public List<BodyFatRecord> getBodyFatRecords() {
        return bodyFatRecords;
    }

    /**
     * The user of each record, in the same order.
     */
    public List<User> getUsers() {
        return users;
    }

}
