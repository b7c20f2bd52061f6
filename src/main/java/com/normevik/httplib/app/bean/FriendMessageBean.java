/*
 * Wraps a response whose data holds a total count and a list of FriendMessage entries.
 */
package com.normevik.httplib.app.bean;

import com.normevik.httplib.BaseHttpBean;
import java.util.List;

public class FriendMessageBean extends BaseHttpBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Kept apart from list, and nothing here ties total to list.size(); an unset total reads
         * 0.
         */
        private int total;
        /**
         * Stays null when never set, so check it before iterating.
         */
        private List<FriendMessage> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<FriendMessage> getList() {
            return list;
        }

        public void setList(List<FriendMessage> list) {
            this.list = list;
        }
    }
}
