package com.ralnevio.meidada.bean.change;

import java.util.List;

/**
 * The user's own exchange items offered for a swap (Exchangebuy/buyexchange).
 */
public class ChangeListBean {

    private int code;
    private List<ChangeListData> data;

    public int getCode() {
        return code;
    }

    public List<ChangeListData> getData() {
        return data;
    }

    public static class ChangeListData {

        private String exchange_id;
        private String exchange_nowprice;
        private String imgs;
        /**
         * Local selection mark of the picker; not part of the answer, false until set.
         */
        private boolean select;

        public String getExchange_id() {
            return exchange_id;
        }

        public String getExchange_nowprice() {
            return exchange_nowprice;
        }

        public String getImgs() {
            return imgs;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
