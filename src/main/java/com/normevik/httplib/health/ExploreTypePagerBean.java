/*
 * Response for one category's articles. data carries a total count and a list whose items have the
 * same fields as SlideshowBean.Content.
 */
package com.normevik.httplib.health;

import com.normevik.httplib.BaseHttpBean;
import java.util.List;

/**
 * 一个分类下的文章
 */
public class ExploreTypePagerBean extends BaseHttpBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * total is the server's count across all pages, while list holds only the items in this
         * response, so the two can differ.
         */
        private int total;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * An article of the category: the same fields as the discover page's SlideshowBean.Content.
         */
        public static class ListBean extends SlideshowBean.Content {
        }
    }
}
