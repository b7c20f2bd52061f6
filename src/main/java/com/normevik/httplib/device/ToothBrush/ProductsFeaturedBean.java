/*
 * Response whose data is a list of featured products, each with a title, a main picture address
 * and a purchase address.
 */
package com.normevik.httplib.device.ToothBrush;

import com.normevik.httplib.BaseHttpBean;
import java.util.List;

/**
 * 推荐产品
 */
public class ProductsFeaturedBean extends BaseHttpBean {
    private List<ProductsFeature> data;

    public List<ProductsFeature> getData() {
        return data;
    }

    public void setData(List<ProductsFeature> data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer instance; all three fields are plain
     * strings, null when unset.
     */
    public static class ProductsFeature {
        private String title;
        private String mainPicUrl;
        private String buyUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getMainPicUrl() {
            return mainPicUrl;
        }

        public void setMainPicUrl(String mainPicUrl) {
            this.mainPicUrl = mainPicUrl;
        }

        public String getBuyUrl() {
            return buyUrl;
        }

        public void setBuyUrl(String buyUrl) {
            this.buyUrl = buyUrl;
        }
    }
}
