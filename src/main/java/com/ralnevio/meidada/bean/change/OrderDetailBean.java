/*
 * Response envelope around one order record that carries two parallel sets of values. One set has
 * no prefix and the other repeats it under the prefix my_goods_, each covering courier name,
 * coding and number, an accept time and station, and a city, price, phone, user name, contact
 * name, address, new price, title, uid, muid, id, images and type. Order-level values appear once:
 * type, order number, id, uid, time, order type and resttime. The class does no computation, since
 * each accessor reads or writes exactly one field. Keeping the two sets consistent is up to
 * whoever fills the record, and neither class implements Serializable.
 */
package com.ralnevio.meidada.bean.change;

public class OrderDetailBean {
    /**
     * Null until setData is called; code reads 0 and msg null when they are never set.
     */
    private OrderDetailData data;
    private int code;
    private String msg;

    public OrderDetailData getData() {
        return data;
    }

    public void setData(OrderDetailData data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * The int fields (type, order_change_uid, order_change_type, buy_change_muid, buy_change_type
     * and the my_goods_ uid, muid and type) default to 0, so an absent value and a real 0 look the
     * same. All other fields default to null.
     */
    public static class OrderDetailData{

        private String my_goods_courier_name;
        /**
         * An int code with no constants or range check in this class; any value is accepted and
         * its meaning is left to callers.
         */
        private int type;
        /**
         * Order number and order id are both Strings, while order_change_uid beside them is an
         * int.
         */
        private String order_change_no;
        private String order_change_id;
        private int order_change_uid;
        /**
         * Stored as an unparsed String; no date parsing or time zone handling happens here.
         */
        private String order_change_time;
        private int order_change_type;

        /**
         * From here through AcceptStation is the unprefixed set, together with courier_name
         * declared further down. Its my_goods_ mirror begins at the my_goods_courier fields and
         * continues from my_goods_exchange_city.
         */
        private String exchange_city;
        /**
         * Prices are Strings, so comparing or adding them needs a parse by the caller, and a
         * non-numeric value is stored without complaint.
         */
        private String buy_change_price;
        private String buy_change_phone;
        private String buy_change_name;
        private String buy_change_address;
        private String buy_change_newprice;
        private String buy_change_title;
        /**
         * This uid is a String, while buy_change_muid and both my_goods_ uid fields are ints, so
         * comparing ids across the two sets needs a conversion first.
         */
        private String buy_change_uid;
        private int buy_change_muid;
        private String buy_change_id;
        /**
         * Images are one String here, not a list as in the listing record's imgs. Any splitting
         * into separate URLs happens outside this class.
         */
        private String buy_change_imgs;
        private int buy_change_type;
        private String user_name;
        private String courier_coding;
        private String courier_number;
        /**
         * AcceptTime and AcceptStation keep a leading capital, unlike the snake_case of the other
         * fields; their accessors put get and set before the name unchanged.
         */
        private String AcceptTime;
        private String AcceptStation;
        /**
         * Sits after the unprefixed set but has no my_goods_ counterpart; it is a raw String with
         * no parsing or arithmetic here.
         */
        private String resttime;

        private String courier_name;
        /**
         * These my_goods_ courier fields mirror courier_coding, courier_number, AcceptTime and
         * AcceptStation of the unprefixed set one to one, keeping the same capital letters.
         */
        private String my_goods_courier_coding;
        private String my_goods_courier_number;
        private String my_goods_AcceptTime;
        private String my_goods_AcceptStation;

        /**
         * Mirrors exchange_city through buy_change_type; user name appears as my_goods_user_name,
         * without the buy_change part, just as user_name does in the unprefixed set.
         */
        private String my_goods_exchange_city;
        private String my_goods_buy_change_price;
        private String my_goods_buy_change_phone;
        private String my_goods_user_name;
        private String my_goods_buy_change_name;
        private String my_goods_buy_change_address;
        private String my_goods_buy_change_newprice;
        private String my_goods_buy_change_title;
        /**
         * Unlike buy_change_uid, this uid is an int and reads 0 when unset.
         */
        private int my_goods_buy_change_uid;
        private int my_goods_buy_change_muid;
        private String my_goods_buy_change_id;
        /**
         * Also a single String, like buy_change_imgs.
         */
        private String my_goods_buy_change_imgs;
        private int my_goods_buy_change_type;

        /**
         * Every setter in this record stores its value as given; none trims, validates or rejects
         * null.
         */
        public String getMy_goods_courier_name() {
            return my_goods_courier_name;
        }

        public void setMy_goods_courier_name(String my_goods_courier_name) {
            this.my_goods_courier_name = my_goods_courier_name;
        }

        public String getCourier_name() {
            return courier_name;
        }

        public void setCourier_name(String courier_name) {
            this.courier_name = courier_name;
        }

        public String getMy_goods_courier_coding() {
            return my_goods_courier_coding;
        }

        public void setMy_goods_courier_coding(String my_goods_courier_coding) {
            this.my_goods_courier_coding = my_goods_courier_coding;
        }

        public String getMy_goods_courier_number() {
            return my_goods_courier_number;
        }

        public void setMy_goods_courier_number(String my_goods_courier_number) {
            this.my_goods_courier_number = my_goods_courier_number;
        }

        public String getMy_goods_AcceptTime() {
            return my_goods_AcceptTime;
        }

        public void setMy_goods_AcceptTime(String my_goods_AcceptTime) {
            this.my_goods_AcceptTime = my_goods_AcceptTime;
        }

        public String getMy_goods_AcceptStation() {
            return my_goods_AcceptStation;
        }

        public void setMy_goods_AcceptStation(String my_goods_AcceptStation) {
            this.my_goods_AcceptStation = my_goods_AcceptStation;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getOrder_change_no() {
            return order_change_no;
        }

        public void setOrder_change_no(String order_change_no) {
            this.order_change_no = order_change_no;
        }

        public String getOrder_change_id() {
            return order_change_id;
        }

        public void setOrder_change_id(String order_change_id) {
            this.order_change_id = order_change_id;
        }

        public int getOrder_change_uid() {
            return order_change_uid;
        }

        public void setOrder_change_uid(int order_change_uid) {
            this.order_change_uid = order_change_uid;
        }

        public String getOrder_change_time() {
            return order_change_time;
        }

        public void setOrder_change_time(String order_change_time) {
            this.order_change_time = order_change_time;
        }

        public int getOrder_change_type() {
            return order_change_type;
        }

        public void setOrder_change_type(int order_change_type) {
            this.order_change_type = order_change_type;
        }

        public String getExchange_city() {
            return exchange_city;
        }

        public void setExchange_city(String exchange_city) {
            this.exchange_city = exchange_city;
        }

        public String getBuy_change_price() {
            return buy_change_price;
        }

        public void setBuy_change_price(String buy_change_price) {
            this.buy_change_price = buy_change_price;
        }

        public String getBuy_change_phone() {
            return buy_change_phone;
        }

        public void setBuy_change_phone(String buy_change_phone) {
            this.buy_change_phone = buy_change_phone;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getBuy_change_name() {
            return buy_change_name;
        }

        public void setBuy_change_name(String buy_change_name) {
            this.buy_change_name = buy_change_name;
        }

        public String getBuy_change_address() {
            return buy_change_address;
        }

        public void setBuy_change_address(String buy_change_address) {
            this.buy_change_address = buy_change_address;
        }

        public String getBuy_change_newprice() {
            return buy_change_newprice;
        }

        public void setBuy_change_newprice(String buy_change_newprice) {
            this.buy_change_newprice = buy_change_newprice;
        }

        public String getBuy_change_title() {
            return buy_change_title;
        }

        public void setBuy_change_title(String buy_change_title) {
            this.buy_change_title = buy_change_title;
        }

        /**
         * Returns the String form, so a caller wanting a number must parse it and handle a null or
         * non-numeric value.
         */
        public String getBuy_change_uid() {
            return buy_change_uid;
        }

        public void setBuy_change_uid(String buy_change_uid) {
            this.buy_change_uid = buy_change_uid;
        }

        public int getBuy_change_muid() {
            return buy_change_muid;
        }

        public void setBuy_change_muid(int buy_change_muid) {
            this.buy_change_muid = buy_change_muid;
        }

        public String getBuy_change_id() {
            return buy_change_id;
        }

        public void setBuy_change_id(String buy_change_id) {
            this.buy_change_id = buy_change_id;
        }

        public String getBuy_change_imgs() {
            return buy_change_imgs;
        }

        public void setBuy_change_imgs(String buy_change_imgs) {
            this.buy_change_imgs = buy_change_imgs;
        }

        public int getBuy_change_type() {
            return buy_change_type;
        }

        public void setBuy_change_type(int buy_change_type) {
            this.buy_change_type = buy_change_type;
        }

        public String getCourier_coding() {
            return courier_coding;
        }

        public void setCourier_coding(String courier_coding) {
            this.courier_coding = courier_coding;
        }

        public String getCourier_number() {
            return courier_number;
        }

        public void setCourier_number(String courier_number) {
            this.courier_number = courier_number;
        }

        /**
         * Returns the raw String; no countdown or time arithmetic is done on it in this class.
         */
        public String getResttime() {
            return resttime;
        }

        public void setResttime(String resttime) {
            this.resttime = resttime;
        }

        /**
         * Returns the field AcceptTime, which keeps its capital letter even though the getter name
         * alone does not show that.
         */
        public String getAcceptTime() {
            return AcceptTime;
        }

        public void setAcceptTime(String AcceptTime) {
            this.AcceptTime = AcceptTime;
        }

        public String getAcceptStation() {
            return AcceptStation;
        }

        public void setAcceptStation(String AcceptStation) {
            this.AcceptStation = AcceptStation;
        }


        public String getMy_goods_exchange_city() {
            return my_goods_exchange_city;
        }

        public void setMy_goods_exchange_city(String my_goods_exchange_city) {
            this.my_goods_exchange_city = my_goods_exchange_city;
        }

        public String getMy_goods_buy_change_price() {
            return my_goods_buy_change_price;
        }

        public void setMy_goods_buy_change_price(String my_goods_buy_change_price) {
            this.my_goods_buy_change_price = my_goods_buy_change_price;
        }

        public String getMy_goods_buy_change_phone() {
            return my_goods_buy_change_phone;
        }

        public void setMy_goods_buy_change_phone(String my_goods_buy_change_phone) {
            this.my_goods_buy_change_phone = my_goods_buy_change_phone;
        }

        public String getMy_goods_user_name() {
            return my_goods_user_name;
        }

        public void setMy_goods_user_name(String my_goods_user_name) {
            this.my_goods_user_name = my_goods_user_name;
        }

        public String getMy_goods_buy_change_name() {
            return my_goods_buy_change_name;
        }

        public void setMy_goods_buy_change_name(String my_goods_buy_change_name) {
            this.my_goods_buy_change_name = my_goods_buy_change_name;
        }

        public String getMy_goods_buy_change_address() {
            return my_goods_buy_change_address;
        }

        public void setMy_goods_buy_change_address(String my_goods_buy_change_address) {
            this.my_goods_buy_change_address = my_goods_buy_change_address;
        }

        public String getMy_goods_buy_change_newprice() {
            return my_goods_buy_change_newprice;
        }

        public void setMy_goods_buy_change_newprice(String my_goods_buy_change_newprice) {
            this.my_goods_buy_change_newprice = my_goods_buy_change_newprice;
        }

        public String getMy_goods_buy_change_title() {
            return my_goods_buy_change_title;
        }

        public void setMy_goods_buy_change_title(String my_goods_buy_change_title) {
            this.my_goods_buy_change_title = my_goods_buy_change_title;
        }

        /**
         * Returns 0 when never set, since the field is a primitive int.
         */
        public int getMy_goods_buy_change_uid() {
            return my_goods_buy_change_uid;
        }

        public void setMy_goods_buy_change_uid(int my_goods_buy_change_uid) {
            this.my_goods_buy_change_uid = my_goods_buy_change_uid;
        }

        public int getMy_goods_buy_change_muid() {
            return my_goods_buy_change_muid;
        }

        public void setMy_goods_buy_change_muid(int my_goods_buy_change_muid) {
            this.my_goods_buy_change_muid = my_goods_buy_change_muid;
        }

        public String getMy_goods_buy_change_id() {
            return my_goods_buy_change_id;
        }

        public void setMy_goods_buy_change_id(String my_goods_buy_change_id) {
            this.my_goods_buy_change_id = my_goods_buy_change_id;
        }

        public String getMy_goods_buy_change_imgs() {
            return my_goods_buy_change_imgs;
        }

        public void setMy_goods_buy_change_imgs(String my_goods_buy_change_imgs) {
            this.my_goods_buy_change_imgs = my_goods_buy_change_imgs;
        }

        /**
         * Like buy_change_type, an int with no allowed-value check; any value set is returned as
         * is.
         */
        public int getMy_goods_buy_change_type() {
            return my_goods_buy_change_type;
        }

        public void setMy_goods_buy_change_type(int my_goods_buy_change_type) {
            this.my_goods_buy_change_type = my_goods_buy_change_type;
        }

    }
}
