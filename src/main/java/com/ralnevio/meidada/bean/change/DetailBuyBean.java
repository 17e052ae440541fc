/*
 * Holds the data for buying an exchange item outright: a code and DetailBuyData, which pairs one
 * address record with one exchange record. The address gives the id, recipient name, phone and
 * full address text. The exchange record gives the id, title, city, two prices and an image
 * address. All values are strings, and callers can only read them.
 */
package com.ralnevio.meidada.bean.change;

/**
 * Data for buying an exchange item outright: the item and the default delivery address.
 */
public class DetailBuyBean {

    private int code;
    private DetailBuyData data;

    public int getCode() {
        return code;
    }

    public DetailBuyData getData() {
        return data;
    }

    public static class DetailBuyData {

        /**
         * A single record, not a list; it stays null if not filled, so callers must check it
         * before reading its fields.
         */
        private AddressBean address;
        private ExchangeBean exchange;

        public AddressBean getAddress() {
            return address;
        }

        public ExchangeBean getExchange() {
            return exchange;
        }

        public static class AddressBean {

            private String address_address;
            private String address_id;
            private String address_name;
            private String address_phone;

            public String getAddress_address() {
                return address_address;
            }

            public String getAddress_id() {
                return address_id;
            }

            public String getAddress_name() {
                return address_name;
            }

            public String getAddress_phone() {
                return address_phone;
            }
        }

        public static class ExchangeBean {

            private String exchange_city;
            private String exchange_id;
            /**
             * Two prices kept as text; nothing here converts or compares them, so the caller
             * decides which one to show or charge.
             */
            private String exchange_nowprice;
            private String exchange_price;
            private String exchange_title;
            private String imgs;

            public String getExchange_city() {
                return exchange_city;
            }

            public String getExchange_id() {
                return exchange_id;
            }

            public String getExchange_nowprice() {
                return exchange_nowprice;
            }

            public String getExchange_price() {
                return exchange_price;
            }

            public String getExchange_title() {
                return exchange_title;
            }

            public String getImgs() {
                return imgs;
            }
        }
    }
}
