package zalvotia.net.eightscale.Bean;

import com.normevik.greendaolib.bean.EightBodyFatRecord;
import com.normevik.httplib.BaseHttpBean;

import java.util.List;

/**
 * The server's 8-electrode weighings of a family member on a device.
 */
public class HistoryBean extends BaseHttpBean {
    private List<EightBodyFatRecord> data;

    public List<EightBodyFatRecord> getData() {
        return data;
    }

    public void setData(List<EightBodyFatRecord> data) {
        this.data = data;
    }
}
