/*
 * Adds a data field to BaseHttpBean that nests one page of records: DataBean holds totalElements
 * and the content list, and each list entry is a ContentBean.
 */
package com.normevik.httplib.userdata.bean;

import com.normevik.httplib.BaseHttpBean;
import java.util.List;

/**
 * 血氧记录分页，记录在 data.content
 */
public class UserBloodOxygenBean extends BaseHttpBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int totalElements;
        /**
         * Null until set; nothing here turns a missing list into an empty one, so callers check
         * for null before iterating.
         */
        private List<ContentBean> content;

        public int getTotalElements() {
            return totalElements;
        }

        public void setTotalElements(int totalElements) {
            this.totalElements = totalElements;
        }

        public List<ContentBean> getContent() {
            return content;
        }

        public void setContent(List<ContentBean> content) {
            this.content = content;
        }

        /**
         * Declares nothing of its own, so each content entry carries exactly the fields of
         * BloodOxygenBean.
         */
        public static class ContentBean extends BloodOxygenBean {
        }
    }
}
