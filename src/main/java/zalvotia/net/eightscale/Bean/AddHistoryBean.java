package zalvotia.net.eightscale.Bean;

import com.normevik.greendaolib.bean.EightBodyFatRecord;
import com.normevik.httplib.BaseHttpBean;

/**
 * The server's answer to a saved weighing: the record with its server id (bodyFatId) and, when
 * health indicators came with it, their id (bm40Id).
 */
public class AddHistoryBean extends BaseHttpBean {
    private EightBodyFatRecord data;

    public EightBodyFatRecord getData() {
        return data;
    }

    public void setData(EightBodyFatRecord data) {
        this.data = data;
    }
}
