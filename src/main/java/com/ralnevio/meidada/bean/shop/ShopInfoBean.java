/*
 * Holds a shop information result as plain mutable objects: the outer bean pairs an int code and a
 * msg string with a ShopInfoData, which nests a ShopdetailsBean, an int star, a ShopPostBean and a
 * list of ServiceBean entries. Every class has only fields with matching getters and setters, so
 * nothing is computed, checked or copied between them. A caller reaches a value by walking down
 * from getData(). Any level that was never set stays null, and any unset number reads as 0 or 0.0.
 */
package com.ralnevio.meidada.bean.shop;

import java.util.List;

public class ShopInfoBean {

    /**
     * Stays null until setData is called, so getData().getShopdetails() on an unfilled bean throws
     * NullPointerException.
     */
    private ShopInfoData data;
    /**
     * Only stored; nothing in this class interprets the code, and an unset code reads as 0.
     */
    private int code;
    private String msg;

    public ShopInfoData getData() {
        return data;
    }

    public void setData(ShopInfoData data) {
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
     * Static nested, so it can be created without an outer ShopInfoBean instance; its four fields
     * are independent and none is derived from another.
     */
    public static class ShopInfoData {

        private ShopdetailsBean shopdetails;
        /**
         * An int, so it holds whole values only, unlike the double star fields in ShopdetailsBean
         * and ShopPostBean.
         */
        private int star;
        private ShopPostBean shop_post;
        /**
         * Null unless setService was called; the setter keeps the given list reference itself, so
         * later changes to that list show through getService.
         */
        private List<ServiceBean> service;

        public ShopdetailsBean getShopdetails() {
            return shopdetails;
        }

        public void setShopdetails(ShopdetailsBean shopdetails) {
            this.shopdetails = shopdetails;
        }

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }

        //店铺评分
        public ShopPostBean getShop_post() {
            return shop_post;
        }

        public void setShop_post(ShopPostBean shop_post) {
            this.shop_post = shop_post;
        }

        public List<ServiceBean> getService() {
            return service;
        }

        public void setService(List<ServiceBean> service) {
            this.service = service;
        }

        /**
         * The field declarations are spread between the accessors, but all twelve are ordinary
         * private fields with one getter and one setter each.
         */
        public static class ShopdetailsBean {

            private int follow;
            private String shop_address;
            private String shop_num;
            private String shop_name;
            /**
             * A String here, while ShopPostBean keeps a field of the same name as a double, so a
             * value can't be moved between the two without conversion.
             */
            private String shop_buygoods_time;
            private String shop_head;
            /**
             * A double, so fractional values are kept; ShopPostBean has its own field of this
             * name, and nothing keeps the two in step.
             */
            private double shop_logistics_star;

            public String getShop_buyallgood() {
                return shop_buyallgood;
            }

            public void setShop_buyallgood(String shop_buyallgood) {
                this.shop_buyallgood = shop_buyallgood;
            }

            private String shop_buyallgood;
            /**
             * Also a String, unlike the double shop_return_goods in ShopPostBean.
             */
            private String shop_return_goods;

            public String getShop_return_goods() {
                return shop_return_goods;
            }

            public void setShop_return_goods(String shop_return_goods) {
                this.shop_return_goods = shop_return_goods;
            }

            private String shop_allgoods;

            private String shop_time;
            private double shop_service_star;


            public double getShop_logistics_star() {
                return shop_logistics_star;
            }

            public void setShop_logistics_star(double shop_logistics_star) {
                this.shop_logistics_star = shop_logistics_star;
            }

            public double getShop_service_star() {
                return shop_service_star;
            }

            public void setShop_service_star(double shop_service_star) {
                this.shop_service_star = shop_service_star;
            }

            public String getShop_buygoods_time() {
                return shop_buygoods_time;
            }

            public void setShop_buygoods_time(String shop_buygoods_time) {
                this.shop_buygoods_time = shop_buygoods_time;
            }

            public String getShop_allgoods() {
                return shop_allgoods;
            }

            public void setShop_allgoods(String shop_allgoods) {
                this.shop_allgoods = shop_allgoods;
            }

            public String getShop_time() {
                return shop_time;
            }

            public void setShop_time(String shop_time) {
                this.shop_time = shop_time;
            }

            public String getShop_num() {
                return shop_num;
            }

            public void setShop_num(String shop_num) {
                this.shop_num = shop_num;
            }

            public String getShop_address() {
                return shop_address;
            }

            public void setShop_address(String shop_address) {
                this.shop_address = shop_address;
            }

            public String getShop_name() {
                return shop_name;
            }

            public void setShop_name(String shop_name) {
                this.shop_name = shop_name;
            }


            public String getShop_head() {
                return shop_head;
            }

            public void setShop_head(String shop_head) {
                this.shop_head = shop_head;
            }

            public int getFollow() {
                return follow;
            }

            public void setFollow(int follow) {
                this.follow = follow;
            }
        }

        /**
         * Holds four pairs of doubles, each a shop_ value beside a new_ value for logistics,
         * service, buy time and return goods; no method compares or combines a pair, so any
         * difference between them is left to the caller.
         */
        public static class ShopPostBean {
            private double shop_logistics_star;
            private double new_logistics_star;
            private double shop_service_star;
            private double new_service_star;

            public double getShop_logistics_star() {
                return shop_logistics_star;
            }

            public void setShop_logistics_star(double shop_logistics_star) {
                this.shop_logistics_star = shop_logistics_star;
            }

            public double getNew_logistics_star() {
                return new_logistics_star;
            }

            public void setNew_logistics_star(double new_logistics_star) {
                this.new_logistics_star = new_logistics_star;
            }

            public double getShop_service_star() {
                return shop_service_star;
            }

            public void setShop_service_star(double shop_service_star) {
                this.shop_service_star = shop_service_star;
            }

            public double getNew_service_star() {
                return new_service_star;
            }

            public void setNew_service_star(double new_service_star) {
                this.new_service_star = new_service_star;
            }

            private double shop_buygoods_time;//购买时间
            private double new_buygoods_time;

            public double getShop_buygoods_time() {
                return shop_buygoods_time;
            }

            public void setShop_buygoods_time(double shop_buygoods_time) {
                this.shop_buygoods_time = shop_buygoods_time;
            }

            public double getNew_buygoods_time() {
                return new_buygoods_time;
            }

            public void setNew_buygoods_time(double new_buygoods_time) {
                this.new_buygoods_time = new_buygoods_time;
            }

            /**
             * As doubles, a value such as 4.5 is held as a number, while the String field of the
             * same name in ShopdetailsBean holds it only as text.
             */
            private double shop_return_goods;
            private double new_return_goods;

            public double getShop_return_goods() {
                return shop_return_goods;
            }

            public void setShop_return_goods(double shop_return_goods) {
                this.shop_return_goods = shop_return_goods;
            }

            public double getNew_return_goods() {
                return new_return_goods;
            }

            public void setNew_return_goods(double new_return_goods) {
                this.new_return_goods = new_return_goods;
            }
        }

        /**
         * One entry of the service list: an int id and a name, with no field pointing back to the
         * shop that contains it.
         */
        public static class ServiceBean {

            /**
             * An int, so an unset id reads as 0 and can't be told apart from a real id of 0.
             */
            private int service_cid;
            private String classify2_name;

            public int getService_cid() {
                return service_cid;
            }

            public void setService_cid(int service_cid) {
                this.service_cid = service_cid;
            }

            public String getClassify2_name() {
                return classify2_name;
            }

            public void setClassify2_name(String classify2_name) {
                this.classify2_name = classify2_name;
            }
        }
    }
}
