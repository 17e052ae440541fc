package com.ralnevio.meidada.bean.pay;

/**
 * Answer to starting a top-up: the top-up order number.
 */
public class RechageNoBean {

    private int code;
    private RechageNo data;

    public int getCode() {
        return code;
    }

    public RechageNo getData() {
        return data;
    }

    public static class RechageNo {

        private String draw_no;

        public String getDraw_no() {
            return draw_no;
        }
    }
}
