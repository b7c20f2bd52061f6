package cn.net.zalvotia.modulebodyfatscale.Bean;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.httplib.BaseHttpBean;

import java.util.List;

/**
 * The server's weighing records of a user or a device.
 */
public class HistoryBean extends BaseHttpBean {
    private List<BodyFatRecord> data;

    public List<BodyFatRecord> getData() {
        return data;
    }

    public void setData(List<BodyFatRecord> data) {
        this.data = data;
    }
}
