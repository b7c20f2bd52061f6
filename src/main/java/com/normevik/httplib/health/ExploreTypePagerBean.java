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

        public static class ListBean {
            private long id;
            private String title;
            private String subTitle;
            private String fileUrl;
            private String mainPicUrl;
            private String rotationPicUrl;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public String getFileUrl() {
                return fileUrl;
            }

            public void setFileUrl(String fileUrl) {
                this.fileUrl = fileUrl;
            }

            public String getMainPicUrl() {
                return mainPicUrl;
            }

            public void setMainPicUrl(String mainPicUrl) {
                this.mainPicUrl = mainPicUrl;
            }

            public String getRotationPicUrl() {
                return rotationPicUrl;
            }

            public void setRotationPicUrl(String rotationPicUrl) {
                this.rotationPicUrl = rotationPicUrl;
            }
        }
    }
}
