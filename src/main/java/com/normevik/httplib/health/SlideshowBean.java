/*
 * Response shared by the carousel and discover-list endpoints. data holds a total count plus
 * Content items, and ExploreTypePagerBean reuses Content for its articles.
 */
package com.normevik.httplib.health;

import com.normevik.httplib.BaseHttpBean;
import java.util.List;

/**
 * 发现页轮播图和文章列表
 */
public class SlideshowBean extends BaseHttpBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Paging wrapper: totalElements counts all items on the server, while content holds just this
     * response's items.
     */
    public static class DataBean {
        private int totalElements;
        private List<Content> content;

        public int getTotalElements() {
            return totalElements;
        }

        public void setTotalElements(int totalElements) {
            this.totalElements = totalElements;
        }

        public List<Content> getContent() {
            return content;
        }

        public void setContent(List<Content> content) {
            this.content = content;
        }
    }

    /**
     * Static and public so that ExploreTypePagerBean.DataBean.ListBean can extend it.
     */
    public static class Content {
        /**
         * A long id, unlike the int category id in ExploreTypeBean.
         */
        private long id;
        private String title;
        private String subTitle;
        private String fileUrl; // 文章地址
        /**
         * Two image URLs; which one is shown depends on whether the item appears in a list or in
         * the carousel.
         */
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
