package com.ralnevio.meidada.bean.mine;

import java.util.List;

/**
 * Users recommended on a user's home page.
 */
public class HerHomeRecommendBean {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * true when the current user follows this user.
         */
        private boolean addFollow;
        private String user_id;

        public boolean getAddFollow() {
            return addFollow;
        }

        public void setAddFollow(boolean addFollow) {
            this.addFollow = addFollow;
        }

        public String getUser_id() {
            return user_id;
        }
    }
}
