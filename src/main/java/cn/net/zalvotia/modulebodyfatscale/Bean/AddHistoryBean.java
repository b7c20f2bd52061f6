package cn.net.zalvotia.modulebodyfatscale.Bean;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.httplib.BaseHttpBean;

/**
 * The server's answer to a saved weighing: the record with its server id (bodyFatId) and, when
 * health indicators came with it, their id (bm40Id).
 */
public class AddHistoryBean extends BaseHttpBean {
    private BodyFatRecord data;

    public BodyFatRecord getData() {
        return data;
    }

    public void setData(BodyFatRecord data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "AddHistoryBean{code=" + getCode() + ", bodyFatId=" + (data == null ? null : data.getBodyFatId()) + "}";
    }
}
