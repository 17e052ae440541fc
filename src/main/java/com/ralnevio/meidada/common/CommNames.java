/*
 * Gathers shared string keys, numeric codes and a few mutable values in one class, grouped in the
 * outer class and in the nested classes WxPay, Buy, Shop, Change and Jpush, which hold only
 * constants. No logic runs here: callers refer to members by name, so a key works only where the
 * writing and the reading code use the same member or the same text. Most members are final
 * constants. Several are plain public static fields, such as the location values, the permission
 * array and some keys; any code can reassign these, and every later reader sees the new value.
 */
package com.ralnevio.meidada.common;

import android.Manifest;

public class CommNames {

    /**
     * Not final, like USER_PHONE, CUSTON_PHONE, USER_ID and USER_TOKEN, so its value can change at
     * run time for every reader.
     */
    public static String STIR_URL = "stir_url";
    //更改手机号 密码验证账号长度
    public static final int LOGIN_PASSWORD_LENGTH = 6;
    //登录主页背景
    public static final String LOGIN_INDEX_PAGE = "login_index_page";
    //登录主页背景密码
    public static final String LOGIN_INDEX_PASSWORD = "login_index_password";
    //首次登陆
    public static final String IS_FIRST = "is_first";
    /**
     * Same text as Change.IS_EDIT, so if both are used as keys in one map or bundle they address
     * the same entry.
     */
    public static final String IS_EDIT = "is_edit";

    //输入密码最小长度
    public static final int PAY_PASSWORD_LENGTH = 6;
    //支付密码
    public static final String PAY_INDEX_PASSWORD = "pay_index_password";
    //用户手机号
    public static String USER_PHONE = "user_phone";


    //客服号码
    public static String CUSTON_PHONE = "0100-12345678";

    //暂时默认通知内容
    public static final String ALTER_DETAIL = "alter_detail";
    /**
     * The text "change", unrelated to Jpush.CHANGE, which is "1"; the qualifying class picks which
     * one a caller gets.
     */
    public static final String CHANGE = "change";

    /**
     * An int, while TIME and TIME_IN below are longs; the values are only stored here and the code
     * gives them no unit.
     */
    public static final int TIME_BANNER = 2000;

    public static final String PUSH = "push";

    public static final String DELETE_PIC = "delete_pic";


    //主页到购物袋
    public static final String MAIN_TO_CAR = "main_to_car";

    //主页到地址
    public static final String MAIN_POSTION = "main_postion";

    /**
     * wxPay 返回code
     */

    public class WxPay {
        //结账取消
        public static final String PAY_CANCEL = "cancel";
        //结账失败
        public static final String PAY_FAIL = "fail";
        //结账成功
        public static final String PAY_SUCESS = "scuess";

    }

    /**
     * 购物车页面
     */
    public static final String CAR = "car";
    public static final String CAR_FINISH = "car_finish";
    public static final String HEAD_REFRUSH = "head_refrush";

    /**
     * Not final, so it can't be a case label in a switch, and reassigning it changes the code for
     * every later reader.
     */
    public static int REQUEST_PERMISSION_CODE = 999;//请求权限统一code

    //动态页面
    public static final String ISSUE_DYNAMIC = "issue_dynamic";
    //动态编辑
    public static final String DYNAMIC_REVISE_ALL = "dynamic_revise_all";
    public static final String DYNAMIC_REVISE_BUYER = "dynamic_revise_buyer";
    public static final String DYNAMIC_REVISE_FOLLOWER = "dynamic_revise_follower";
    public static final String DYNAMIC_REVISE_STORE = "dynamic_revise_store";
    public static final String FOLLOW_FOLLOW = "follow_follow";
    public static final String FOLLOW_UNFOLLOW = "follow_unfollow";
    public static final String DYNAMIC_MINE = "dynamic_mine";
    public static final String IS_SHOP_DYNAMIC = "is_shop_dynamic";
    /**
     * shop
     */

    //搜索
    public static final String SEARCH_TYPE = "search_type";
    //商店search
    public static final String SHOP_SEARCH = "shop_search";
    //商店详情id
    public static final String SHOP_DETAIL = "shop_detail_id";
    //过时详情id
    public static final String TIME_UP_DETAIL = "tiem_up_detail_id";

    public static final String PROTOCOL = "protocol";


    //申请权限
    public static String[] permissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_CONTACTS
    };

    public static String USER_ID = "user_id";

    /**
     * shared
     */
    public static String USER_TOKEN = "token";


    public static String USER = "user";
    public static String PASSWARD = "passward";
    //包裹
    public static String BUNDLE = "bundle";
    public static final String WORD = "word";

    //用户地址列表
    public static final String MINE_ADDRESS = "mine_address";
    public static final String ADDRESS = "address";
    public static final String ADDRESS_EDIT = "address_edit";
    public static final String IS_COMPLAIN = "is_complain";

    /**
     * 字符串类型
     */
    public static final String LOGIN_FINISH = "login_finish";
    public static final String LOGIN = "login";
    public static final String NO_LOGIN = "no_login";
    public static final String REGISTER_FINISH = "register_finish";

    /**
     * 经纬度
     */
    public static double LONGITUDE = 0.0;//经度
    /**
     * Both start at 0.0 and keep that until code assigns them, so an unset position reads as 0.0,
     * 0.0.
     */
    public static double LATITUDE = 0.0;//纬度

    public static String ADDRESS_STR = "";//地址

    /**
     * A float, unlike the double coordinates above, so assigning a double to it needs an explicit
     * cast.
     */
    public static float RADIUS = 0.0f;//精度

    /**
     * REGIST through LOGIN_PWD take the distinct values 0 to 4, so they can all serve as case
     * labels in one switch without clashing.
     */
    public static final int REGIST = 0;

    public static final int FIRST_PAY_PWD = 1;
    public static final int PAY_PWD = 2;
    public static final int PWD = 3;
    public static final int LOGIN_PWD = 4;

    /**
     * 默认值
     */
    //默认用户id
    public static final String NORMAL_ID = "0";
    //时间
    public static final long TIME = 700;
    public static final long TIME_IN = 3000;

    /**
     * COUNTRY through DISTRICT start empty, like ADDRESS_STR, and hold whatever was last assigned,
     * shared by all callers.
     */
    public static String COUNTRY = "";
    public static String PROVINCE = "";
    public static String CITY = "";
    public static String DISTRICT = "";
    /**
     * 银联相关
     */
    //银联支付新增参数
    public static final String UNION_MODE = "00";//"01"测试  "00"生产

    /**
     * 买家到卖家交易
     */
    public class Buy {
        //购物Id
        public static final String BUY_SUBJECT_ID = "subjectid";

        //体验ID
        public static final String BUY_EXPERIENCE_ID = "experience_id";
        //分类名称
        public static final String CATEGORY = "category";
        //今日类型
        public static final String TODAY_NEW_TAB = "today_new_tab";
        public static final String BUY_NAVIGATION_TAB = "buy_natigtion_tab";
        //品牌名称
        public static final String BRAND = "brand";
        /**
         * 搜索
         */
        public static final String SEARCH = "search";

        /**
         * 争议
         */
        public static final String BUY_ORDER_REFUND = "buy_refund_order";
        public static final String BUY_ORDER_CANCLE = "buy_order_cancel";

        /**
         * 订单
         */
        public static final String ORDER_STATE = "order_state";
        public static final String ORDER_REFRUSH = "order_refush";
        /**
         * Same text as Shop.ORDER_ID and Change.ORDER_ID, all "order_id", so the three names are
         * interchangeable wherever only the text matters.
         */
        public static final String ORDER_ID = "order_id";
        public static final String BUY_RECEIVE_ORDER = "buy_receive_order";
        /**
         * 抢购时间
         */
        public static final String TIME_UP_ID = "time_up_id";
        public static final String TIME_UP_START = "time_up_staty";
        public static final String TIME_UP_STATUS = "time_up_status";
        /**
         * 搜索方式
         */
        public static final String SEARCH_WORD = "search_word";
        /**
         * Same text as Shop.CATEGORY_NAME, so the two work as the same key.
         */
        public static final String CATEGORY_NAME = "category_name";
        public static final String BUY_SUBCLASSIFY_ID = "subclassify_id";
        public static final String CATEGORY_CID = "category_cid";

    }


    /**
     * 买家到卖家商店相关
     */
    public class Shop {
        /**
         * Shop, like Buy, WxPay and Jpush, is an inner class rather than a static one; its static
         * fields are allowed under the rules for inner classes because each is a constant set from
         * a literal, so new members are best kept in that form.
         */
        public static final String PAY_SUCESS = "pay_sucess";
        public static final String ORDER_ID = "order_id";             //订单id
        public static final String INT_ACTIVITY_TYPE = "intActivityType";
        public static final String GOOD_ID = "good_id";             //商品id
        public static final String SHOP_FOLLOW = "shop_follow";       //商店
        public static final String SHOP_ID = "shop_id";             //商店id
        public static final String EVALUATE = "evaluate";//评价
        public static final String CLASS_NAME = "class_name";//子分类名称
        public static final String NORMAL_CATEGORY_ID = "normal_category_id";//普通更多分类id
        /**
         * Differs from Buy.CATEGORY_CID, which is "category_cid", so a value written under one key
         * is not found under the other.
         */
        public static final String CATEGORY_ID = "category_id";//分类id
        public static final String CATEGORY_NAME = "category_name";//分类名称
        public static final String LOOK_ALL = "look_all";//更多

    }


    /**
     * 订单
     */
    public static class Change {
        //分类
        public static final String CLASSIFY = "classify";
        //订单 id
        public static final String ORDER_ID = "order_id";
        //订单状态
        public static final String EXCHANGE_STATUS = "exchange_status";
        //交易聊天
        public static final String EXCHANGE_ID = "exchange_id";
        /**
         * Inside Change, the simple name CITY resolves to this constant, not to the outer mutable
         * CommNames.CITY, which starts empty and can be reassigned.
         */
        public static final String CITY = "city";
        public static final String CITY_CHANGE = "city_change";
        //项目类别
        public static final String EXCHANGE_CLASS = "exchange_class";
        //我的
        public static final String IS_MINE = "is_mine";
        //我的发布
        public static final String MY_SELL = "my_sell";
        //我的抢卖
        public static final String MY_BUY = "my_buy";
        //抢卖完成
        public static final String MY_FINISH = "my_finish";
        //选择兑
        public static final String SELECT_CHANCE = "select_change";
        //修改物流信息
        public static final String CHANGE_COURIER_NO = "change_courier_no";
        /**
         * Change is a static nested class, unlike Buy, Shop, WxPay and Jpush, so it could also
         * hold non-constant static members.
         */
        public static final String CHANGE_COURIER_NAME = "change_courier_name";
        public static final String IS_BUY = "is_buy";

        //编辑
        public static final String IS_EDIT = "is_edit";
        public static final String PICLIST = "piclist";
        //输入价格
        public static final String NOW_PRICE = "now_price";
        //抢卖列表
        public static final String ORDER_CATEGORY = "order_category";
        //抢卖兑
        public static final String TYPE = "type";
        //我的兑
        public static final String MY_CHANGE = "my_change";
        //抢到抢卖类别Id
        public static final String BUY_CHANGE_ID = "buy_change_id";

        public static final String ORDER_DETAIL = "order_detail";
        //地址选择
        public static final String ADDRESS_ID = "address_id";
        //快递员Id
        public static final String DELIVER_ID = "deliver_id";
    }

    /**
     * 个人中心
     */
    public static final String VALIDITY = "validity";
    //意见类型
    public static final String IDEA_TYPE = "idea_type";
    //个性签名
    public static final String SIGNATURE = "signature";

    public static final String NICK_NAME = "nick_name";
    //设置密码验证
    public static final String SAFEMANAGER_PWD = "safemanager_pwd";

    //推送消息
    public class Jpush {
        //推送Tag
        public static final String JSON = "json";
        /**
         * JSON and TYPE are key names, while the constants below are values compared with what
         * sits under such a key; as strings, "1" matches only the exact text "1", not "01" or the
         * int 1.
         */
        public static final String TYPE = "type";
        //类型
        public static final String CHANGE = "1";        // 价格自动改变
        public static final String REMIND = "2";        // 自动提醒卖家
        public static final String ACCOUNT_EXIST = "4"; // 账号强制退出
        public static final String AGREE = "5";         // 点击提醒同意并换卖
        /**
         * The codes defined are 1, 2, 4, 5 and 8, so any other type text matches none of these
         * constants.
         */
        public static final String LIMIT_BUY = "8";         // 限时抢购提醒
    }

}
