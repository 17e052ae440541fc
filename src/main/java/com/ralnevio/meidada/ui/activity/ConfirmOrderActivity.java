/*
 * Shows an order-confirmation screen for cart goods grouped by shop, which arrive in the launching
 * bundle together with a total amount. On creation it fetches the user's first saved address and
 * the coupons that fit the total. It also takes an address picked on another screen through a
 * sticky EventBus event, and a coupon picked on the coupon screen through an activity result, then
 * shows the discounted total. Submitting sends one order request per shop, all sharing one
 * grouping key. When the request for the last shop in the list succeeds, the screen opens payment,
 * posts bus events and finishes two seconds later. A layout listener on the root view gives focus
 * back to the adapter's text field when the soft keyboard opens.
 */
package com.ralnevio.meidada.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.shop.ConfirmOrderAdapter;
import com.ralnevio.meidada.bean.buy.HaveCouponBean;
import com.ralnevio.meidada.bean.buy.OrderPostageBean;
import com.ralnevio.meidada.bean.buy.PlaceOrderBean;
import com.ralnevio.meidada.bean.mine.AddressListBean;
import com.ralnevio.meidada.bean.shop.Good;
import com.ralnevio.meidada.bean.shop.ShopGoods;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.GsonUtils;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.network.ui.TipType;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.activity.buy.UseCouponActivity;
import com.ralnevio.meidada.ui.activity.change.SelectAddressActivity;
import com.ralnevio.meidada.utils.StringUtils;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the adapter's listener so per-shop buyer messages reach this screen, and as the root
 * layout's listener so keyboard opening can be detected.
 */
public class ConfirmOrderActivity extends BaseActivity implements ConfirmOrderAdapter.confirmOrderListener, View.OnLayoutChangeListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.exListView)
    ExpandableListView exListView;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_submit_order)
    TextView tvSubmitOrder;
    /**
     * Each entry is one shop and one expandable group, and each entry becomes one order request on
     * submit; the bundle list replaces this empty default.
     */
    private List<ShopGoods> listData = new ArrayList<>();
    private ConfirmOrderAdapter adapter;
    private Context context;
    TextView tvUserName;
    TextView tvAddressDetail;
    /**
     * Total passed in by the caller; Float.parseFloat and BigDecimal both parse it, so it must
     * hold a decimal number.
     */
    String money = "";
    TextView tvCoupon;
    ImageView ivSwitchIntegral;
    RelativeLayout rlCoupon;
    /**
     * Only coupons whose coupon_max is at or below money; couponPostion indexes into this list.
     */
    List<HaveCouponBean.DataBean> haveCouponBeanList = new ArrayList<>();
    String address = "";
    String phone = "";
    String name = "";
    /**
     * Address fields stay at their defaults until the server list or a picked address fills them;
     * addressId is sent with every order.
     */
    int addressId = 0;
    /**
     * -1 means no coupon chosen, so orders go out with coupon id "0" and an empty man value.
     */
    int couponPostion = -1;
    /**
     * When equal to "carActivity", the payment screen gets an extra marker entry in its bundle.
     */
    String carActivity;
    /**
     * Maps shop group index to the message typed for that shop; filled through getDesc.
     */
    SparseArray descList = new SparseArray();
    @BindView(R.id.activity_about_us)
    LinearLayout activityAboutUs;

    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0; //软件盘弹起后所占高度阀值


    @Override
    protected void creatView() {
        setContentView(R.layout.activity_confirm_order);
        ButterKnife.bind(this);
        tvTitle.setText("确认订单");
        context = this;
        // Later steps read listData.get(0), so the caller must supply a bundle with at least one
        // shop.
        Bundle bundle = getIntent().getBundleExtra(CommNames.BUNDLE);
        if (bundle != null) {
            listData = (List<ShopGoods>) bundle.getSerializable("list");
            money = bundle.getString("money");
            carActivity = bundle.getString("carActivity");
        }
        listData.get(0).getShopName();

        initView();
        // Registered after initView because a sticky address event can be delivered during
        // registration, and its handler writes to the header views.
        EventBus.getDefault().register(this);
        getAddressList();
        // Several shops ask for type "1" coupons with an empty shop id; a single shop asks for
        // type "0" with its first good's shop id; a single shop with no goods makes no coupon
        // request.
        if (listData.size() > 1) {
            getHaveCoupon("1", "");
        } else {
            if (listData.get(0).getGoods().size() > 0) {
                getHaveCoupon("0", listData.get(0).getGoods().get(0).getShop_id() + "");
            }
        }


        // Builds a comma-terminated id list for getPostage, e.g. goods 5 and 9 give "5,9,".
        for (int i = 0; i < listData.size(); i++) {
            for (int j = 0; j < listData.get(i).getGoods().size(); j++) {
                goodsId = goodsId + listData.get(i).getGoods().get(j).getGoods_id() + ",";
            }
        }

        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        keyHeight = screenHeight / 3;//阀值设置为屏幕高度1/3

        // With a 1920 px screen keyHeight is 640, so onLayoutChange treats a bottom drop of more
        // than 640 px as the keyboard opening.
        activityAboutUs.addOnLayoutChangeListener(this);
    }

    /**
     * Binds the shop groups to the list, adds an address header that opens address selection, and
     * adds a coupon footer; every group is expanded and stays expanded.
     */
    private void initView() {
        adapter = new ConfirmOrderAdapter(listData, context, this);
        exListView.setAdapter(adapter);
        View vHead = View.inflate(this, R.layout.layout_confirm_order_top, null);
        final RelativeLayout rlAddress = vHead.findViewById(R.id.rl_address);
        tvAddressDetail = vHead.findViewById(R.id.tv_address_detail);
        tvUserName = vHead.findViewById(R.id.tv_user_name);
        rlAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(SelectAddressActivity.class, false);
            }
        });
        View vFooter = View.inflate(this, R.layout.layout_confirm_order_bottom, null);
        ivSwitchIntegral = vFooter.findViewById(R.id.iv_switch_integral);
        tvCoupon = vFooter.findViewById(R.id.tv_coupon);
        rlCoupon = vFooter.findViewById(R.id.rl_coupon);
        // Opens the coupon screen only when some coupon passed the filter; the result comes back
        // in onActivityResult, which checks the result code, not request code 123.
        rlCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (haveCouponBeanList != null && haveCouponBeanList.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("haveCouponBeanList", (Serializable) haveCouponBeanList);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    intent.setClass(ConfirmOrderActivity.this, UseCouponActivity.class);
                    startActivityForResult(intent, 123);
                }
            }
        });
        exListView.addHeaderView(vHead);
        exListView.addFooterView(vFooter);
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            exListView.expandGroup(i);
        }
        exListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning true consumes the group click, so groups cannot collapse.
                return true;
            }
        });
        // Shows the undiscounted total until a coupon is chosen.
        tvTotalMoney.setText("" + money);
    }


    /**
     * Posts the coupon query and keeps only coupons whose coupon_max is at or below money, e.g.
     * with money "150" a coupon_max of "100" is kept and "200" is dropped. Results are appended to
     * haveCouponBeanList, and a code other than 200 leaves the footer unchanged.
     */
    void getHaveCoupon(String type, String shop_id) {
        OkGo.<HaveCouponBean>post("http://app.shop.example:89/Home/Detail/choose")
                .tag(this)
                .params("uid", MeiDaDaApp.sUser_id)
                .params("type", type)
                .params("coupon_sid", shop_id)
                .execute(new JsonCallback<HaveCouponBean>() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onSuccess(HaveCouponBean body, Call call, Response response) {
                        if (body != null && body.getCode() == 200) {
                            if (body.getData() != null && body.getData().size() > 0) {
                                for (int i = 0; i < body.getData().size(); i++) {
                                    if (Float.parseFloat(body.getData().get(i).getCoupon_max()) <= Float.parseFloat(money)) {
                                        haveCouponBeanList.add(body.getData().get(i));
                                    }
                                }
                                // Footer text reads "N coupons available" when some passed the
                                // filter, otherwise "no coupons available", and the row is made
                                // unclickable.
                                if (haveCouponBeanList.size() > 0) {
                                    rlCoupon.setClickable(true);
                                    tvCoupon.setText(haveCouponBeanList.size() + "张可用优惠券");
                                } else {
                                    tvCoupon.setText("无可用优惠券");
                                    rlCoupon.setClickable(false);
                                }

                            } else {
                                tvCoupon.setText("无可用优惠券");
                                rlCoupon.setClickable(false);
                            }
                        }
                    }
                });
    }


    /**
     * Sticky subscriber on the main thread that receives an address chosen on another screen; an
     * address with an empty phone is shown as "no address yet" and blocks submit through
     * isAddAdress.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getAddress(AddressListBean.AddressListData addressData) {
        if (addressData != null && !TextUtils.isEmpty(addressData.getAddress_phone())) {
            address = addressData.getAddress_address() + "  " + addressData.getAddress_desc();
            phone = addressData.getAddress_phone() + "";
            name = addressData.getAddress_name();
            addressId = addressData.getAddress_id();
            tvUserName.setText(name + "   " + StringUtils.showPhoneBit(phone));
            tvAddressDetail.setText(address);
            isAddAdress = true;
        }else {
            tvUserName.setText("您还未添加收货地址");
            tvAddressDetail.setText("点击添加");
            isAddAdress = false;
        }
    }

    /**
     * Tests the raw response for "address_name" before parsing, so a reply without any address
     * shows the add prompt without Gson; otherwise the first address in the list is used. If the
     * text matches but the data list is empty, nothing changes.
     */
    private void getAddressList() {
        OkGo.<String>post("http://app.shop.example:89/Home/Detail/ShopAddress")
                .tag(this)
                .params("uid", MeiDaDaApp.sUser_id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!s.contains("address_name")) {
                            tvUserName.setText("您还未添加收货地址");
                            tvAddressDetail.setText("点击添加");
                            isAddAdress = false;

                        } else {
                            AddressListBean bean = GsonUtils.fromJson(s, AddressListBean.class);
                            if (bean != null && bean.getData() != null && bean.getData().size() > 0) {
                                address = bean.getData().get(0).getAddress_address() + "   " + bean.getData().get(0).getAddress_desc();
                                phone = bean.getData().get(0).getAddress_phone() + "";
                                name = bean.getData().get(0).getAddress_name();
                                addressId = bean.getData().get(0).getAddress_id();

                                tvUserName.setText(name + "   " + StringUtils.showPhoneBit(phone));
                                tvAddressDetail.setText(address);
                                isAddAdress = true;
                            }
                        }

                    }
                });

    }

    /**
     * Result code 321 carries the chosen coupon's index, defaulting to 0. The shown total is money
     * minus coupon_min, floored at 0.01: money "120" with coupon_min "20" shows "100.0", and money
     * "15" with coupon_min "20" gives -5, which shows "0.01".
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 321) {
            couponPostion = data.getIntExtra("position", 0);
            tvCoupon.setText("" + haveCouponBeanList.get(couponPostion).getCoupon_desc());
            if (!TextUtils.isEmpty(haveCouponBeanList.get(couponPostion).getCoupon_min()) && !TextUtils.isEmpty(money)) {
                double price = sub(money, haveCouponBeanList.get(couponPostion).getCoupon_min());
                if (price < 0.01) {
                    tvTotalMoney.setText("0.01");
                } else {
                    tvTotalMoney.setText(price + "");
                }
            }


        }
    }

    /**
     * Subtracts exact decimal values parsed from the strings, then rounds half-up to two places
     * before converting to double, e.g. "99.90" minus "10" gives 89.9; non-numeric input throws
     * NumberFormatException.
     */
    public double sub(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Set by both address sources and checked before any order is sent.
     */
    Boolean isAddAdress = false;
    String goodsId = "";
    /**
     * Submits one order per shop. All requests share homology, built from the current time plus
     * the user id, so the server can link them. Per-good fields are joined with trailing commas,
     * e.g. counts 1 and 3 give num "1,3,".
     */
    @OnClick(R.id.tv_submit_order)
    public void onViewClicked() {
        if(!isAddAdress){
            ToastUtil.showToasts("请先添加收货地址");
        }else{
            String homology = Utils.getTime() + MeiDaDaApp.sUser_id;
            for (int i = 0; i < listData.size(); i++) {
                String num = "";
                String goodsname = "";
                String goods_price = "";
                String img = "";
                String goods_id = "";
                String price = "";
                String colorSize = "";
                String rec_id = "";
                String goods_detail_id = "";
                StringBuilder message = new StringBuilder();
                if (listData.get(i).getGoods() != null && listData.get(i).getGoods().size() > 0) {
                    for (int j = 0; j < listData.get(i).getGoods().size(); j++) {
                        num = num + listData.get(i).getGoods().get(j).getCount() + ",";
                        goodsname = goodsname + listData.get(i).getGoods().get(j).getDesc() + ",";
                        goods_price = goods_price + listData.get(i).getGoods().get(j).getOldPrice() + ",";
                        img = img + listData.get(i).getGoods().get(j).getImg() + ",";
                        goods_id = goods_id + listData.get(i).getGoods().get(j).getGoods_id() + ",";
                        price = price + listData.get(i).getGoods().get(j).getPrice() + ",";
                        colorSize = colorSize + listData.get(i).getGoods().get(j).getColorSize() + ",";
                        rec_id = rec_id + listData.get(i).getGoods().get(j).getRec_id() + ",";
                        goods_detail_id = goods_detail_id + listData.get(i).getGoods().get(j).getGoods_detail_id() + ",";
                    }
                    // shops without a typed message have no entry
                    if (descList.get(i) != null) {
                        message.append(descList.get(i));
                    }
                }
                // A shop with no message sends the placeholder 无 ("none") instead of an empty
                // string.
                String sure = message.toString();
                if (TextUtils.isEmpty(message.toString())) {
                    sure = "无";
                }

                // Shops with no goods send nothing; at least one good is needed, since rec_id
                // drops its last character, the trailing comma, while the other joined fields keep
                // theirs.
                if (listData.get(i).getGoods() != null && listData.get(i).getGoods().size() > 0) {
                    // The same chosen coupon goes on every shop's request, with man sent as
                    // coupon_max and coupon_min joined by a comma.
                    if (couponPostion > -1) {
                        addOrder(i, address, num, goodsname, goods_price, listData.get(i).getGoods().get(0).getShop_id() + "", haveCouponBeanList.get(couponPostion).getGetcoupon_id() + "", sure, goods_id,
                                price, img, colorSize, phone, name, rec_id.substring(0, rec_id.length() - 1), haveCouponBeanList.get(couponPostion).getCoupon_max() + "," + haveCouponBeanList.get(couponPostion).getCoupon_min(), goods_detail_id, homology);
                    } else {
                        addOrder(i, address, num, goodsname, goods_price, listData.get(i).getGoods().get(0).getShop_id() + "", "0", sure, goods_id,
                                price, img, colorSize, phone, name, rec_id.substring(0, rec_id.length() - 1), "", goods_detail_id, homology);
                    }
                }

            }
        }

    }


    /**
     * Called by the adapter as a shop's message changes; a later call for the same group replaces
     * the stored text.
     */
    @Override
    public void getDesc(String msg, int postion) {
        descList.put(postion, msg);
    }


    /**
     * Shows a loading tip and posts one shop's order, with order_from fixed at "1" and the current
     * addressId. Each response, success or error, ends the loading tip. A non-200 code shows the
     * server's message.
     */
    void addOrder(int postion, String address, String num, String goodsname, String goods_price, String shop_shop_id, String coupon_id, String message,
                  String goods_id, String price, String img, String buygoods_attribute, String phone, String name, String rec_id, String man, String goods_detail_id, String homology) {
        showTip(TipType.LOADING, "");
        OkGo.<PlaceOrderBean>post("http://app.shop.example:89/Home/Detail/PlaceAnOrder")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("address", address)
                .params("num", num)
                .params("goodsname", goodsname)
                .params("goods_price", goods_price)
                .params("shop_shop_id", shop_shop_id)
                .params("coupon_id", coupon_id)
                .params("message", message)
                .params("goods_id", goods_id)
                .params("price", price)
                .params("img", img)
                .params("buygoods_attribute", buygoods_attribute)
                .params("phone", phone)
                .params("name", name)
                .params("rec_id", rec_id)
                .params("man", man)
                .params("goods_detail_id", goods_detail_id)
                .params("homology", homology)
                .params("order_from", "1")
                .params("address_id", addressId )
                .execute(new JsonCallback<PlaceOrderBean>() {
                    @Override
                    public void onSuccess(PlaceOrderBean body, Call call, Response response) {
                        endLoading();
                        if (body != null) {
                            if (body.getCode() == 200 && body.getData() != null) {
                                // Only the success for the shop at the last index opens payment
                                // with that response's order id, number and pay price; successes
                                // for earlier shops do nothing more.
                                if (postion + 1 == listData.size()) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderId", body.getData().getOrder_id());
                                    bundle.putString("orderNo", body.getData().getOrder_no());
                                    bundle.putString("orderAllPrice",body.getData().getOrder_pay_price());
                                    if ("carActivity".equals(carActivity)) {
                                        bundle.putString("ConfirmOrderActivity", "ConfirmOrderActivity");
                                    }
                                    startActivity(PayBuyOrderActivity.class, false, bundle);
                                    // "car_finish" goes out right away, while "car" and finish()
                                    // wait 2000 ms on the Timer's thread.
                                    EventBus.getDefault().post("car_finish");
                                    final Timer timer = new Timer();
                                    TimerTask task = new TimerTask() {
                                        public void run() {
                                            // Cancelling inside the single run lets the Timer's
                                            // thread end.
                                            timer.cancel();
                                            EventBus.getDefault().post("car");
                                            finish();
                                        }
                                    };
                                    timer.schedule(task, 2000);
                                }

                            } else {
                                ToastUtil.showToasts(body.getMsg());
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        endLoading();
                        super.onError(call, response, e);
                    }
                });

    }

    //这边onLayoutChange里面的变量一定要定义一个全局的，在这里每次声明的话，每次都是zero了
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
            if (adapter.getEditText() != null) {
                adapter.getEditText().setFocusable(true);
                adapter.getEditText().setFocusableInTouchMode(true);
                adapter.getEditText().requestFocus();
                adapter.getEditText().findFocus();
            }


        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom <= keyHeight)) {
        }
    }

    /**
     * Required by the adapter's listener interface; this screen takes no action on it.
     */
    @Override
    public void getFocus() {

    }


    /**
     * Sends the goodsId list built in creatView and the current addressId to the postage endpoint.
     * The callback only checks for code 200 and a non-empty postage list.
     */
    private void getPostage() {
        OkGo.<OrderPostageBean>post("http://app.shop.example:89/Home/Detail/template")
                .params("goods_id", goodsId)
                .params("address_id", addressId).execute(new JsonCallback<OrderPostageBean>() {
            @Override
            public void onSuccess(OrderPostageBean body, Call call, Response response) {
                if (body != null && body.getData() != null && body.getCode()==200) {
                    if(body.getData().getPostage().size()>0){

                    }
                }
            }
        });

    }

}
