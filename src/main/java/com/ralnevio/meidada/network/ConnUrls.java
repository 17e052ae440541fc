/*
 * Collects the HTTP endpoint addresses that the app's network code calls, as public static final
 * String constants grouped by feature: posts and drafts, follows, exchange and buy orders, search,
 * shop, wallet, payment, login, settings and cart. Apart from the root itself, every value is
 * built by concatenating onto one of two roots: BASE_PHOTO, the bare host root, or BASE_URL, which
 * adds "Home/" to it. MYAPP_LOGO_URL is the one exception and is a literal of its own. All values
 * are compile-time constants, so they are inlined into every class that reads them, and a changed
 * root takes effect only after those classes are recompiled. Constants ending in "=" are prefixes
 * to which the caller appends a parameter value.
 */
package com.ralnevio.meidada.network;

/**
 * Holds only constants, with no instance state or methods, so callers read fields directly, e.g.
 * ConnUrls.LOGIN. There is nothing to initialise and no call order to respect.
 */
public class ConnUrls {
    //正式
    public static final String BASE_PHOTO = "http://app.shop.example:89/";
    /**
     * Every constant built on BASE_URL lands under the Home/ segment. For example, SHOP_CAR
     * becomes the root followed by "Home/Shopcart/ShopCartList". Constants built on BASE_PHOTO
     * instead, such as the View/ and Admin/ ones, sit beside Home/ rather than inside it.
     */
    public static final String BASE_URL = BASE_PHOTO + "Home/";



    /**
     * Ends in "exchange_id=", so it is only a prefix: the caller appends the id. An id of 42
     * yields ".../View/GoodsDetail/goodDetails?exchange_id=42". Because the query already starts
     * with "?", any extra parameter must be joined with "&".
     */
    public static final String VIEW_GOODS_DETAIL = BASE_PHOTO + "View/GoodsDetail/goodDetails?exchange_id=";
    /**
     * Same prefix pattern, keyed by goods_id. The value is appended by plain string concatenation,
     * and nothing in this class encodes it.
     */
    public static final String VIEW_BUY_BUYING = BASE_PHOTO + "View/Buy/buyingGoodDetails?goods_id=";
    public static final String SHOP_CAR = BASE_URL + "Shopcart/ShopCartList";
    /**
     * Built as BASE_PHOTO plus "Home/Share/", which gives exactly the same string as BASE_URL +
     * "Share/myShare?user_id=". The caller appends the user id.
     */
    public static final String SHARE_USER_HOME = BASE_PHOTO + "Home/Share/myShare?user_id=";
    public static final String SHARE_CHANGE_DETAIL = BASE_PHOTO + "Home/Share/goodDetails?exchange_id=";
    /**
     * Unlike the two share prefixes above, this one goes through the WebView/ controller under
     * Home/. It expects a goods_id rather than an exchange_id.
     */
    public static final String SHARE_BUY_DETAIL = BASE_URL + "WebView/webDetail?goods_id=";
    public static final String SHELVES_TODAY_TAB = BASE_URL + "Today/shelvesTodayTab";
    /**
     * 换货
     */
    public static final String WHETHER_EXCHANGE = BASE_URL + "Exchangebuy/whetherexchange";
    public static final String COMMENT_ALL = BASE_URL + "Detail/commentAll";
    /**
     * The only URL here built from neither root, so it stays fixed when BASE_PHOTO or BASE_URL
     * changes.
     */
    public static final String MYAPP_LOGO_URL="http://pp.myapp.com/ma_icon/0/icon_52478985_1497258541/96";
    /**
     * 社区
     */
    /**
     * 关注发布
     */
    //获取所有动态   刷新更多
    public static final String GET_ALL_DYNAMIC = BASE_URL + "Post/post";
    /**
     * Starts the first of eight pairs. The plain constant posts to its own controller, here
     * Post/addpost, while the _BASE64 twin goes to the iosRelease/ controller, here
     * iosRelease/post. The same pairing repeats for drafts, draft re-release, feedback, real-name
     * authentication, exchange publishing, edit confirmation and logistics. Nothing in this class
     * chooses between the members of a pair; the caller does.
     */
    public static final String PUT_DYNAMIC = BASE_URL + "Post/addpost";
    public static final String PUT_DYNAMIC_BASE64 = BASE_URL + "iosRelease/post";
    public static final String SAVE_DRAFT = BASE_URL + "Post/adddraft";
    public static final String SAVE_DRAFT_BASE64 = BASE_URL + "iosRelease/draft";

    /**
     * Targets the postRelease action, which is separate from addpost and adddraft. Its iosRelease
     * twin follows on the next line.
     */
    public static final String REPUT_DRAFT = BASE_URL + "Post/postRelease";
    public static final String REPUT_DRAFT_BASE64 = BASE_URL + "iosRelease/postRelease";
    //我的草稿箱
    public static final String DRAFT = BASE_URL + "Personal/postdraft";
    /**
     * Draft creation and draft details go through Post/, while listing drafts (DRAFT) and deleting
     * them (DELETE_DRAFT) go through Personal/. Code handling one draft therefore talks to two
     * controllers.
     */
    public static final String GET_DRAFT_DETAIL = BASE_URL + "Post/draftdetails";
    //我关注的店铺历史动态
    public static final String GET_DYNAMIC_FOLLOW_SHOP = BASE_URL + "Post/followshop";
    public static final String GET_NOTICE = BASE_URL + "Post/purserule";
    //   关注列表
    public static final String GET_FOLLOW_NEAR = BASE_URL + "Myfollow/near";
    // 用户动态详情
    public static final String GET_DYNAMIC_DETAIL = BASE_URL + "Post/postdetails";
    //我的收藏
    public static final String MY_COLLECTION_CONTENT = BASE_URL + "Myfavorite/favoritepost";
    /**
     * Sits beside MY_COLLECTION_CONTENT and MY_COLLECTION_GOODS under Myfavorite/. Removal is
     * handled by separate actions in the same controller: shopdelcoll for stores and goodsdelcoll
     * for goods.
     */
    public static final String MY_COLLECTION_STORES = BASE_URL + "Myfavorite/favoriteStores";
    // 删除草稿
    public static final String DELETE_DRAFT = BASE_URL + "Personal/deldraft";

    /**
     * Uses the Checkorder/ controller. CHECK_ORDER_STATUS near the end uses Order/checkOrderStatus
     * instead: the same action name under different controllers, so the two constants are distinct
     * endpoints.
     */
    public static final String GET_PAY_ORDER_STATE = BASE_URL + "Checkorder/checkOrderStatus";
    /**
     * 宝典
     */
    public static final String MY_COLLECTION_GOODS = BASE_URL + "Myfavorite/myfavorite";
    // 用户基本信息
    public static final String GET_MY_INFO = BASE_URL + "Mycenter/myCenter";
    // 他人基本信息
    public static final String GET_OTHER_INFO = BASE_URL + "Mycenter/otherHome";
    // 我的动态
    public static final String GET_MY_DYNAMIC = BASE_URL + "Mycenter/loadpost";
    // 获取我的粉丝列表
    public static final String GET_MY_FANS = BASE_URL + "Myfollow/myfans";
    //获取我的推荐列表
    public static final String GET_RECOMMEND = BASE_URL + "Mycenter/recommend";
    // 举报
    public static final String COMPLAIN = BASE_URL + "Exchangeon/addreport";

    // 用户其他人交换团主页
    public static final String GET_OTHER_SWAP = BASE_URL + "Exorder/otherexchange";
    // 动态评论
    public static final String GET_DYNAMIC_COMMENT = BASE_URL + "Post/allcomment";
    // 获取换货用户订单
    public static final String GET_MY_SWAP = BASE_URL + "Exorder/myexchange";
    /**
     * Delete and take-down for an exchange entry both live under Exorder/, next to the listing
     * endpoints GET_MY_SWAP and GET_OTHER_SWAP.
     */
    public static final String SWAP_DELETE = BASE_URL + "Exorder/delexchange";
    public static final String SWAP_DOWN = BASE_URL + "Exorder/offexchange";
    // 添加评论
    public static final String PUT_DYNAMIC_COMMENT = BASE_URL + "Post/postcomment";
    // 用户反馈
    public static final String COMMIT_IDEA = BASE_URL + "Personal/idea";
    public static final String COMMIT_IDEA_BASE64 = BASE_URL + "iosRelease/idea";
    // 购买人——我的实名认证
    public static final String REAL_NAME_AUTHEN = BASE_URL + "Exchange/real";
    public static final String REAL_NAME_AUTHEN_BASE64 = BASE_URL + "iosRelease/real";
    /**
     * Shares the Exchange/ controller with REAL_NAME_AUTHEN, CHANGE_STATE and IS_REAL_INFORMATION.
     * It is a separate action from all three.
     */
    public static final String USER_CERTIFICATION = BASE_URL + "Exchange/usercertification";
    // 获取换货实名认证状态
    public static final String CHANGE_STATE = BASE_URL + "Exchange/JudgeState";
    //新发布假换货
    public static final String NEW_PUT_CHANGE_GOODS = BASE_URL + "Exchangebuy/publish";
    // 我关注的换货团动态
    public static final String GET_DYNAMIC_FOLLOWER = BASE_URL + "Post/followbuyers";
    /**
     * 换货向
     */
    public static final String GET_FOLLOW_RECOMMEND = BASE_URL + "Myfollow/recommended";
    // 添加/取消关注
    public static final String ADD_FOLLOW = BASE_URL + "Post/addfollow";
    /**
     * Adding and cancelling a follow go through Post/. The follow lists themselves
     * (GET_MY_FOLLOW_USER, GET_FOLLOW_STORE, GET_MY_FANS) are read from Myfollow/.
     */
    public static final String CANCEL_FOLLOW = BASE_URL + "Post/cancelfollow";
    // 我喜欢的换货团动态
    public static final String GET_MY_FOLLOW_USER = BASE_URL + "Myfollow/myfollow";
    // 店铺关注
    public static final String GET_FOLLOW_STORE = BASE_URL + "Myfollow/myshopfollow";
    public static final String MY_FOLLOW_BRAND_LOOK = BASE_URL + "Myfollow/brandLook";
    public static final String MY_FOLLOW_JOINEXPERIENCE = BASE_URL + "Myfollow/joinexperience";
    //修改生日
    public static final String ALTER_BIRTHDAY = BASE_URL + "Center/alterbirthday";
    public static final String REMIND = BASE_URL + "Order/remind";
    public static final String REMIND_BUY = BASE_URL + "Order/remindBuy";
    // 红人推荐
    public static final String FIND_INTEREST = BASE_URL + "myfollow/fansrecommend";
    public static final String GET_LIKE_ME = BASE_URL + "Myfollow/praised";
    public static final String GET_RECHAGE_NUM = BASE_URL + "myfollow/draw";
    // 首页新动态
    public static final String GET_NEW_DYNAMIC = BASE_URL + "Myfollow/dynamicList";
    // 获取地区
    public static final String LOCATION_CITY = BASE_URL + "Search/city";
    // 用户获取好友
    public static final String GET_FRIEND_BOOK = BASE_URL + "Myfollow/contact";


    /**
     * 购买人换货
     */
    public static final String PUT_CHANGE_GOODS = BASE_URL + "Exchangebuy/addexchange";
    public static final String PUT_CHANGE_GOODS_BASE64 = BASE_URL + "iosRelease/exchange";
    /**
     * Edit confirmation goes to Exchangebuy/determineedit. Its iosRelease twin is on the next
     * line, and EDIT_DETAILS is a separate action in the same controller.
     */
    public static final String DETER_MINEEDIT = BASE_URL + "Exchangebuy/determineedit";
    public static final String DETER_MINEEDIT_BASE64 = BASE_URL + "iosRelease/determineedit";
    public static final String EDIT_DETAILS = BASE_URL + "Exchangebuy/editdetails";
    // 是否到账
    public static final String IS_PAY_DEPOSIT = BASE_URL + "Exchangebuy/paydeposit";
    public static final String WANT_BUY_LIST = BASE_URL + "Exchangebuy/wantbuylist";
    //购买者模拟提交新换货需求
    public static final String EXCHANGE_BUY = BASE_URL + "Exchangebuy/exchangebuy";
    /**
     * EXCHANGE_BUY and BUY_EXCHANG differ only in word order in their action names, exchangebuy
     * and buyexchange. They are two different endpoints under Exchangebuy/.
     */
    public static final String BUY_EXCHANG = BASE_URL + "Exchangebuy/buyexchange";
    // 选择优惠券
    public static final String DISCOUNT_LIST = BASE_URL + "Exchangebuy/discountlist";
    //添加真实信息
    public static final String SUBMIT_USER_REAL_INFORMATION = BASE_URL + "Exchangebuy/addUser";
    // 备注更新分类
    public static final String NEW_CLASSIFY = BASE_URL + "Exchangebuy/newClassify";
    //购买者确认
    public static final String DETERMINE_MESSAGE = BASE_URL + "Exchangebuy/determinemessage";
    public static final String REFUSE = BASE_URL + "Exchangebuy/refuse";   //拒绝卖家的换货需求


    /**
     * Goes to Exchangebuy/doEdit, an action distinct from determineedit and editdetails above.
     */
    public static final String NEW_EDIT_CHANGE = BASE_URL + "Exchangebuy/doEdit";


    //发布新需求评论
    public static final String ADD_REPLY = BASE_URL + "Exchange/addreply";
    // 我的退换货列表
    public static final String MY_BUY_ORDER = BASE_URL + "Order/order";
    // 热门搜索词
    public static final String HOT_WORD = BASE_URL + "Search/hotword";

    public static final String MY_BUY_ORDER_DETAIL = BASE_URL + "Order/orderdetails";
    public static final String EXCHANGE = BASE_URL + "Exchange/exchange";
    // 换货介绍
    public static final String EXCHANGE_DETAILS = BASE_URL + "Exchange/exchangedetails";
    // 交换列表（找信息换货）
    public static final String EXCHANGE_CLASS = BASE_URL + "Exchange/exchangeclass";
    public static final String LIKE = BASE_URL + "Exchange/like";
    // 铺评论列表获取
    public static final String EXCHANGE_COMMENT = BASE_URL + "Exchange/exchangecomment";
    // 评论点赞
    public static final String COMMENT_LIKE = BASE_URL + "Exchange/commentlike";
    // 评论详情
    public static final String COMMENT_DETAILS = BASE_URL + "exchange/commentdetails";
    // 搜索热词/热门品牌/首页一级类目
    public static final String EXCHANG_EWORD = BASE_URL + "Search/exchangeword";
    // 两级联动= 搜索
    public static final String SEARCH = BASE_URL + "Search/search";
    // 我要买
    public static final String EXCHANGEON = BASE_URL + "Exchangeon/exchangeon";
    // 购买者指南 用户协议
    public static final String PROTOCOL = BASE_URL + "Personal/communitynorms";
    // 通知列表
    public static final String NEWS_SYSTEM = BASE_URL + "Follow/news";
    // 通知评论列表
    public static final String NEWS_COMMENT = BASE_URL + "Follow/followcomment";
    // 通知关注列表
    public static final String NEWS_FOLLOW = BASE_URL + "Follow/follow";
    /**
     * 订单
     */
    public static final String ADDRESSLIST = BASE_URL + "Center/addresslist";
    // 订单详情  我要买/我要卖
    public static final String EXORDER_DETAILS = BASE_URL + "Exchangeon/exorderdetails";
    /**
     * EXORDER_DETAILS above uses Exchangeon/exorderdetails, and this one uses
     * Exorder/exorderdetails. The action name is the same, but the controller differs.
     */
    public static final String ORDER_DETAILS = BASE_URL + "Exorder/exorderdetails";
    /**
     * This and the next two constants are three order lists under Exorder/: exorder for all,
     * buyorder for the buying side and sellorder for the selling side, going by their action
     * names.
     */
    public static final String EX_CHNAGE_ORDER = BASE_URL + "Exorder/exorder";
    public static final String BUY_CHANGE_ORDER = BASE_URL + "Exorder/buyorder";
    public static final String SELLER_CHNAGE_ORDER = BASE_URL + "Exorder/sellorder";
    // 提交交换
    public static final String SUBMIT = BASE_URL + "Exchangeon/submit";

    /**
     * 我的钱包
     */
    public static final String MY_INTEGRAL = BASE_URL + "Wallet/integral";
    // 我的钱包
    public static final String MY_MONEY = BASE_URL + "Wallet/wallet";
    // 我的钱包详情
    public static final String MY_MONEY_DETAIL = BASE_URL + "Wallet/bill";
    /**
     * Completes the Wallet/ group with integral, wallet and bill. The payment calls themselves use
     * other controllers further down.
     */
    public static final String MY_REBATE = BASE_URL + "Wallet/rebate";
    // 自定义搜索词条
    public static final String SEARCH_FRIEND = BASE_URL + "Search/followlook";

    /**
     * 新增话题
     */
    public static final String GET_CONTACT_SHOP = BASE_URL + "Post/showgoods";
    // 删除收藏商品
    public static final String DELETE_COLLECTION_GOODS = BASE_URL + "Myfavorite/goodsdelcoll";
    /**
     * These three use a lowercase "exorder/" segment, unlike most Exorder/ constants.
     */
    public static final String DELIVER_OK = BASE_URL + "exorder/determinedelivery";
    public static final String DELIVERY = BASE_URL + "exorder/delivery";
    public static final String COURIER = BASE_URL + "exorder/courier";
    // 按品牌找
    public static final String BRAND_FIND = BASE_URL + "Search/brandfind";
    /**
     * BRAND_FIND and BUY_BRAND both sit in Search/ but call different actions: brandfind and
     * buyBrand.
     */
    public static final String BUY_BRAND = BASE_URL + "Search/buyBrand";
    // 按兴趣找
    public static final String BUY_TYPE = BASE_URL + "Search/buytype";
    // 按爱好找
    public static final String BUY_WORD = BASE_URL + "Search/buyword";
    public static final String COMPLETE_CHNAGE_ORDER = BASE_URL + "Exorder/completeorder";
    public static final String BUY_ASSGOODS = BASE_URL + "Buy/assgoods";
    // 选择我要卖
    public static final String BUY_CATEGORY = BASE_URL + "Buy/category";
    // 子分类、 品牌
    public static final String BUY_CATEGORY_SON = BASE_URL + "Buy/categorySon";
    public static final String CATEGORY_GROOM = BASE_URL + "Buy/categorygroom";
    public static final String FINAL_CATEGORY = BASE_URL + "Buy/finalCategory";
    // 优惠卷
    public static final String BUY_COUPON = BASE_URL + "Buy/coupon";
    // 测试内容列表
    public static final String BUY_EXPERIENCE_LIKE = BASE_URL + "Buy/experienceLike";
    // 分类  --找信息换货
    public static final String BUY_GET_ALL_TAB = BASE_URL + "Buy/getAllTab";
    // 精 品
    public static final String BUY_GROOM = BASE_URL + "Buy/groom";
    // 首页列表
    public static final String BUY_LIKE = BASE_URL + "Buy/like";
    // 左侧分类导航
    public static final String BUY_NAVIGATION = BASE_URL + "Buy/navigation";
    public static final String BUY_NEW_COUPON = BASE_URL + "Buy/newcoupon";
    // 红人顶部推荐
    public static final String NEW_TALENT_TAB = BASE_URL + "buy/newTalentTab";
    // 详情
    public static final String BUY_SUBJECTDETAIL = BASE_URL + "buy/subjectDetail";
    // 订单取消
    public static final String BUY_ORDER_CANCEL = BASE_URL + "Order/cancelTheOrder";
    // 确认收货
    public static final String BUY_ORDER_CONFIRM_RECEIPT = BASE_URL + "Order/sureGoods";
    // 退款
    public static final String BUY_ORDER_REFUND = BASE_URL + "Order/cancelOrder";
    // 退款详情
    public static final String BUY_ORDER_REFUND_DETAIL = BASE_URL + "Order/cancelOrderdetails";
    // 搜索分类
    public static final String BUY_WORD_SEARCH = BASE_URL + "Buy/search";
    /**
     * 新的搜索
     */
    public static final String SEARCH_BUY_LIST = BASE_URL + "BuySearch/listBuy";
    /**
     * The BuySearch/ group has three actions: listBuy for results, filter for word filters and
     * pidFilter for filters keyed by category id.
     */
    public static final String SEARCH_BUY_WORD = BASE_URL + "BuySearch/filter";
    public static final String SEARCH_BUY_CID = BASE_URL + "BuySearch/pidFilter";
    //    买手推荐-新手列表
    public static final String BUY_SUBJECTLIST = BASE_URL + "buy/subjectList";
    /**
     * 体验团购
     */
    // 体验详情
    public static final String EXPERIENCE_DETAILS = BASE_URL + "Buy/experiencedetails";
    // 体验列表
    public static final String EXPERIENCELIST = BASE_URL + "Buy/experiencelist";
    /**
     * 我的购物车
     */
    // 收藏
    public static final String COLL_EXCHANGE = BASE_URL + "exchange/collexchange";
    /**
     * 支付页面
     */
    public static final String PYT_AWAY = BASE_URL + "exorder/shelves";
    // 编辑地址
    public static final String EDIT_ADDRESS = BASE_URL + "Center/editaddress";
    /**
     * The Detail/ group runs to DETAIL_TEMPLATE and also includes DETAIL_PLACE_AN_ORDER,
     * DETAIL_DETAIL and SHOP_DETAIL_LIKE elsewhere in the class. These are all separate actions on
     * one controller.
     */
    public static final String DETAIL_SHOP_CART = BASE_URL + "Detail/shopCart";
    public static final String DETAIL_HAVE_COUPON = BASE_URL + "Detail/choose";
    public static final String DETAILI_COUNTDOWN = BASE_URL + "Detail/countdown";
    public static final String DETAIL_SHOP_ADDRESS = BASE_URL + "Detail/ShopAddress";
    public static final String DETAIL_TEMPLATE = BASE_URL + "Detail/template";

    // 默认地址修改
    public static final String DEFAULT_ADDRESS = BASE_URL + "Center/defaultaddress";
    public static final String DEL_ADDRESS = BASE_URL + "Center/deladdress";
    public static final String ADD_ADDRESS = BASE_URL + "Center/addaddress";

    /**
     * The four WebView/ pages here take no parameter and are complete URLs. The three below take a
     * goods_id appended by the caller.
     */
    public static final String WEBVIEW_SQGF = BASE_URL + "WebView/sqgf";//授权规则
    public static final String WEBVIEW_YSZC = BASE_URL + "WebView/yszc";//隐私政策
    public static final String WEBVIEW_FWTK = BASE_URL + "WebView/fwtk";//服务条款
    public static final String WEBVIEW_ZCXY = BASE_URL + "WebView/zcxy";

    /**
     * A prefix: with a goods_id of 7, for example, the result ends in
     * "WebView/ParameterView?goods_id=7".
     */
    public static final String WEBVIEW_PARAMETER_VIEW = BASE_URL + "WebView/ParameterView?goods_id=";
    public static final String WEBVIEW_GOODS_DETAIL = BASE_URL + "WebView/GoodsDetail?goods_id=";
    public static final String WEBVIEW_KILLDETAIL = BASE_URL + "WebView/killDetail?goods_id=";
    /**
     * 成为买手
     */
    // 选择商家
    public static final String ALL_GOODS = BASE_URL + "Shop/allgoods";
    public static final String STORE_HOME = BASE_URL + "Shop/shop";
    /**
     * Uses exorder/sureGoods. BUY_ORDER_CONFIRM_RECEIPT uses Order/sureGoods: the same action name
     * under different controllers.
     */
    public static final String SURE_GOODS = BASE_URL + "exorder/sureGoods";
    // 商品库
    public static final String NEW_GOONDS = BASE_URL + "Shop/newgoonds";
    public static final String GOODS_CLASSIFY = BASE_URL + "Shop/goodsclassify";
    public static final String EXORDER_COMMENTS = BASE_URL + "Exorder/comments";
    // 商家榜单
    public static final String SHOP_POST = BASE_URL + "Shop/shoppost";
    // 店铺签到
    public static final String CHECK_IN = BASE_URL + "Check/check";
    // 获取店铺优惠券
    public static final String GET_SHOP_COUPON = BASE_URL + "Shop/getcoupon";
    // 新店铺优惠券
    public static final String SHOP_COUPOB_LIST = BASE_URL + "Shop/couponList";
    // 搜索商品
    public static final String FIND_GOODS = BASE_URL + "Shop/findgoods";
    public static final String SHOP_DETAILS = BASE_URL + "Shop/shopdetails";

    /**
     * 意见与反馈
     */
    //购买者反馈
    public static final String DYNAMIC_CHANGE = BASE_URL + "Personal/problem";
    // 物流
    public static final String EVLOGISTICS = BASE_URL + "Exorder/evlogistics";
    /**
     * The last of the eight plain/iosRelease pairs; its plain twin EVLOGISTICS is on the line
     * above.
     */
    public static final String EVLOGISTICS_BASE64 = BASE_URL + "iosRelease/evlogistics";

    //推荐到首页
    public static final String RECOMMEND = BASE_URL + "Exchange/recommend";

    /*
    后台设置数据
     */
    //启动页图片
    public static final String SPALSH_IMG_ONE = BASE_PHOTO + "Admin/yimg/img1.png";
    /**
     * These three splash images use fixed file names, img1 to img3, under Admin/yimg/ on the bare
     * root rather than under Home/. The URLs stay constant, and only the files served behind them
     * can vary.
     */
    public static final String SPALSH_IMG_TWO = BASE_PHOTO + "Admin/yimg/img2.png";
    public static final String SPALSH_IMG_THREE = BASE_PHOTO + "Admin/yimg/img3.png";

    /**
     * Shares the Balance_pay/ controller with BALACNE_PAY below.
     */
    public static final String IS_SUFFICIENT_BALANCE = BASE_URL + "Balance_pay/checkBalanceNumber";
    /**
     * These three code-login actions share the Login/ controller with the login and registration
     * group further down.
     */
    public static final String GET_VER_CODE = BASE_URL + "Login/code";
    public static final String LOGIN_CODE_AND_PHONE = BASE_URL + "Login/codeAndPhone";
    public static final String LOGIN_LOGIN_CODE = BASE_URL + "Login/loginCode";

    public static final String DATA_DETAILS = BASE_URL + "Center/center";
    public static final String SHARE_PROFIT = BASE_URL + "Center/code";
    public static final String DETAIL_PLACE_AN_ORDER = BASE_URL + "Detail/PlaceAnOrder";
    public static final String SHOP_SHOP_TODAY = BASE_URL + "Today/ShopShopToday";
    public static final String HOME_BUY_LASSTTIME = BASE_URL + "Buy/lastTime";
    public static final String HOME_BUY_BUY = BASE_URL + "Buy/buy";

    public static final String SHOP_SHOP_CHOSEN = BASE_URL + "Today/ShopShopChosen";

    public static final String NEW_TALENT = BASE_URL + "buy/newTalent";

    public static final String SKILL_COMMODITY = BASE_URL + "SecKill/commodity";
    public static final String SKILL_REMIND = BASE_URL + "SecKill/remind";
    public static final String SKILL_REMIND_LIST = BASE_URL + "SecKill/remindList";
    public static final String DRCKILL_BRFORE_DETAIL = BASE_URL + "SecKill/before_detail";




    public static final String SHELVES_TODAY_LIST = BASE_URL + "Today/shelvesTodayList";
    public static final String SHELVES_TODAY_BANNER = BASE_URL + "Today/shelvesTodayBanner";


    public static final String SHOP_CLASSIFY_LIST = BASE_URL + "Exchangebuy/addclassifylist";

    public static final String SHARE_APP = BASE_URL + "Share/shareApp";
    /**
     * A prefix ending in "?denver="; the caller appends the value after the equals sign.
     */
    public static final String SHARE_APP_REBATE = BASE_URL + "Share/shareMoney?denver=";



    /**
     * 在线支付部分
     */
    public static final String BALACNE_PAY = BASE_URL + "Balance_pay/useBalancePayNew";
    /**
     * Each payment method has its own controller, and every action name in this group, including
     * the balance one, ends in "New".
     */
    public static final String ALI_PAY = BASE_URL + "App_alipay/getAlipayOrderStrNew";
    public static final String WX_PAY = BASE_URL + "Wx_pay/getWxOrderStrNew";
    public static final String UNION_PAY = BASE_URL + "Union_pay/getUnionPayTnNew";
    /**
     * 支付结果
     */
    public static final String PAY_CHANGE = BASE_URL + "Comment/notify";
    /**
     * 公共部分
     */
    /**
     * 通用接口
     */
    public static final String UPDATE_LOCATION = BASE_URL + "myfollow/updatelat";
    // 检测是否是实名认证成员
    public static final String IS_REAL_INFORMATION = BASE_URL + "Exchange/attestation";
    // 检测是否是推荐人
    public static final String IS_COURIER = BASE_URL + "Exorder/isCourier";
    /**
     * 登陆注册
     */
    public static final String UPDATE_DEVICE = BASE_URL + "Login/register";
    /**
     * The Login/ controller serves device registration, password and code login, the login-state
     * check, registration, password reset and third-party binding and unbinding. Every constant
     * here is a complete URL without a query.
     */
    public static final String LOGIN = BASE_URL + "Login/login";
    public static final String LOGIN_ISLOGIN = BASE_URL + "Login/isLogin";
    public static final String REGISTER = BASE_URL + "Login/reg";
    public static final String FORGOT_PWD = BASE_URL + "Login/forgotpwd";
    public static final String THIRD_LOGIN = BASE_URL + "Login/third";
    public static final String BIND_THREE_ID = BASE_URL + "Login/bindthird";
    public static final String UNBIND_THREE_ID = BASE_URL + "Login/removethird";
    //提现
    //提现申请
    public static final String WITHDRAWAL = BASE_URL + "Withdrawal/drawAlipay";
    // 判断解冻
    public static final String LOOK_RELIEVE_FREEZE = BASE_URL + "Withdrawal/JudgeThaw";
    // 解冻
    public static final String RELIEVE_FREEZE = BASE_URL + "Withdrawal/thaw";
    // 绑定支付宝
    public static final String BIND_ALIPAY_ACCOUNT = BASE_URL + "Withdrawal/Alipay";
    /**
     * 个人中心
     */
    public static final String ACCOUNT_BIND = BASE_URL + "Personal/accountlist";
    public static final String MY_PRAISE = BASE_URL + "Personal/alllike";
    /**
     * 控制
     */
    // 设置
    public static final String SETTING_HOME = BASE_URL + "Personal/personal";
    /**
     * The Center/ alter* actions each change one profile field. Password changes instead go
     * through Safety/.
     */
    public static final String ALTER_CITY = BASE_URL + "Center/altercity";
    public static final String ALTER_SEX = BASE_URL + "Center/altersex";
    // 修改密码
    public static final String EDIT_PWD = BASE_URL + "Safety/editpwd";
    // 修改昵称
    public static final String ALTER_NICK_NAME = BASE_URL + "Center/altername";
    // 设置登录密码
    public static final String SET_LOGINPWD = BASE_URL + "Safety/setloginpwd";
    //修改签名
    public static final String ALTER_SIGNATURE = BASE_URL + "Center/altersignature";
    //编辑支付密码
    public static final String EDIT_PAYPWD = BASE_URL + "Safety/savesetpaypwd";
    // 设置支付密码
    public static final String SET_PAYPWD = BASE_URL + "Safety/setpaypwd";
    /**
     * Avatar change uses the action name alterhead, not an "avatar" path.
     */
    public static final String ALTER_AVATAR = BASE_URL + "Center/alterhead";
    /**
     * 首页
     */
    // banner
    public static final String GUESS_GUESS = BASE_URL + "Guess/guess";
    // 分类
    public static final String CLASSIFY = BASE_URL + "Exchange/classify";
    public static final String FOLLOW_EXCHANGE = BASE_URL + "Exchange/followexchange";

    /**
     * Coupon rules and COUPON's coupon list (GET_COUPON) share the Coupon/ controller.
     */
    public static final String COUPON_RULES = BASE_URL + "Coupon/redrules";


    /**
     * Shares the Car/ controller with SHOW_NAME further down. The shopping cart itself uses
     * Shopcart/ (SHOP_CAR and the SaveCart and DelCart actions).
     */
    public static final String CAR = BASE_URL + "Car/car";

    /**
     * GUESS_GUESS and this constant share Guess/ but call different actions: guess and goodsguess.
     */
    public static final String GUESS_GOODS_GUESS = BASE_URL + "Guess/goodsguess";

    /**
     * 浏览闲置和购买记录
     */
    // 用户浏览过的详情
    public static final String FOOTPRINT = BASE_URL + "Track/track";


    /**
     * 我的需要
     */
    public static final String GET_COUPON = BASE_URL + "Coupon/coupon";
    /**
     * Identical in value to NEW_TALENT_TAB, so both names resolve to one endpoint.
     */
    public static final String BUY_NEW_TALENT_TAB = BASE_URL + "buy/newTalentTab";
    /**
     * 我要买
     */
    // 选择分类
    public static final String BUY_TAB = BASE_URL + "Buy/tab";
    // 帖子点赞
    public static final String POST_LIKE = BASE_URL + "Post/postlike";
    /**
     * 物流
     */
    public static final String COLL_GOODS = BASE_URL + "Shop/collgoods";
    // 物流查询
    public static final String QUERY_LOGISTICS = BASE_URL + "Exorder/queryLogistics";
    // 评价页面
    public static final String EVALUATION_LIST = BASE_URL + "Order/evaluationList";
    /**
     * 新增
     */
    // 取消收藏帖子
    public static final String POST_COLLECTION = BASE_URL + "Post/postcoll";

    /**
     * Joins SHOP_CAR, SHOP_CART_SAVE_CART and SHOP_CAR_DELCART under Shopcart/.
     */
    public static final String SHOP_CAR_COLLECT = BASE_URL + "Shopcart/shop_collect";
    // 修改购物车参数
    public static final String SHOP_CART_SAVE_CART = BASE_URL + "Shopcart/SaveCart";
    // 购物车删除sc_id
    public static final String SHOP_CAR_DELCART = BASE_URL + "Shopcart/DelCart";
    //删除收藏店铺
    public static final String DELETE_COLLECTION_STORE = BASE_URL + "Myfavorite/shopdelcoll";

    /**
     * 体验团详情 新需求详情 买手详情
     */
    // 点赞
    public static final String SHOP_DETAIL_LIKE = BASE_URL + "Detail/like";
    // 商品列表
    public static final String SHOP_INDEX = BASE_URL + "Shop/shopIndex";
    /**
     * Shares the Car/ controller with CAR.
     */
    public static final String SHOW_NAME = BASE_URL + "Car/showName";

    /**
     * 跟单
     */
    public static final String CHECK_ORDER_STATUS = BASE_URL + "Order/checkOrderStatus";
    public static final String DETAIL_DETAIL = BASE_URL + "Detail/Detail";
    /**
     * EVALUATE, NO_EVALUATION and EVALUATION_LIST are three separate evaluation actions on the
     * Order/ controller.
     */
    public static final String EVALUATE = BASE_URL + "Order/evaluate";
    public static final String NO_EVALUATION = BASE_URL + "Order/noEvaluation";

}
