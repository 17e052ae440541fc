package com.ralnevio.meidada.bean.mine;

/**
 * Counts shown on the settings screen.
 */
public class SettingHomeBean {

    private int code;
    private String msg;
    private SettingHomeData data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public SettingHomeData getData() {
        return data;
    }

    public static class SettingHomeData {

        /**
         * Post count shown on the settings screen.
         */
        private int postcount;

        public int getPostcount() {
            return postcount;
        }
    }
}
