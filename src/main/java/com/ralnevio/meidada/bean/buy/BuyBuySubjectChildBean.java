package com.ralnevio.meidada.bean.buy;

import com.ralnevio.meidada.bean.Imgs;

/**
 * Holder of the subject thumbnail type built by RecommendAdapter.
 */
public class BuyBuySubjectChildBean {

    /**
     * One thumbnail of a subject: image id and path.
     */
    public static class SonBean {

        private String imgs_id;
        private String imgs_url;

        public String getImgs_id() {
            return imgs_id;
        }

        public void setImgs_id(String imgs_id) {
            this.imgs_id = imgs_id;
        }

        public String getImgs_url() {
            return imgs_url;
        }

        public void setImgs_url(String imgs_url) {
            this.imgs_url = imgs_url;
        }
    }
}
