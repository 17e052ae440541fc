/*
 * Holds the user's delivery addresses as a list under a result code, with every field read-only.
 * Region and street are kept as two separate strings, so a full address line has to join them.
 */
package com.ralnevio.meidada.bean.mine;

import java.util.List;

/**
 * The user's delivery addresses (Center/addresslist).
 */
public class AddressListBean {

    private int code;
    private List<AddressListData> data;

    public int getCode() {
        return code;
    }

    public List<AddressListData> getData() {
        return data;
    }

    /**
     * One delivery address; address_address is the region, address_desc the street part.
     */
    public static class AddressListData {

        private String address_address;
        private String address_desc;
        /**
         * Unlike the other values, the id is an int, and a missing id reads as 0.
         */
        private int address_id;
        private String address_name;
        private String address_phone;
        /**
         * 1 for the default address.
         */
        private int address_status;

        public String getAddress_address() {
            return address_address;
        }

        public String getAddress_desc() {
            return address_desc;
        }

        public int getAddress_id() {
            return address_id;
        }

        public String getAddress_name() {
            return address_name;
        }

        public String getAddress_phone() {
            return address_phone;
        }

        public int getAddress_status() {
            return address_status;
        }
    }
}
