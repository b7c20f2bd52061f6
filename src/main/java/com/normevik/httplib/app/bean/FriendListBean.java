/*
 * Reply of the friend list call: code and msg plus a data object holding a total and the
 * FriendList entries.
 */
package com.normevik.httplib.app.bean;

import com.normevik.httplib.BaseHttpBean;
import java.util.List;

public class FriendListBean extends BaseHttpBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Gson fills total and list separately, so total is not computed from the list, and either may
     * be absent as 0 or null.
     */
    public static class DataBean {
        private int total;
        private List<FriendList> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<FriendList> getList() {
            return list;
        }

        public void setList(List<FriendList> list) {
            this.list = list;
        }
    }
}
