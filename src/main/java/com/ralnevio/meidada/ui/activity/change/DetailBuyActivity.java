/*
 * Shows a purchase confirmation screen for one exchange item. On creation it reads exchange_id
 * from the intent bundle, binds the views, registers with EventBus, and posts one request that
 * returns the item and the user's default address. The response fills in the item and address
 * labels and sets exchange and addressId, which the buy button needs. A sticky EventBus event from
 * the address picker can replace the address. Tapping buy with a usable address opens the payment
 * screen with the current price, exchange id and address id.
 */
package com.ralnevio.meidada.ui.activity.change;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.change.DetailBuyBean;
import com.ralnevio.meidada.bean.mine.AddressListBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.utils.StringUtils;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.utils.Utils;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailBuyActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_detail_buy_name)
    TextView mTvDetailBuyName;
    @BindView(R.id.tv_detail_buy_phone)
    TextView mTvDetailBuyPhone;
    @BindView(R.id.tv_detail_buy_address)
    TextView mTvDetailBuyAddress;
    @BindView(R.id.tv_detail_buy_city)
    TextView mTvDetailBuyCity;
    @BindView(R.id.tv_detail_buy_goods)
    TextView mTvDetailBuyGoods;
    @BindView(R.id.tv_detail_buy_price)
    TextView mTvDetailBuyPrice;
    @BindView(R.id.tv_detail_buy_nowPrice)
    TextView mTvDetailBuyNowPrice;
    @BindView(R.id.tv_detail_buy_oldPrice)
    TextView mTvDetailBuyOldPrice;
    @BindView(R.id.iv_detail_buy_pic)
    ImageView mIvDetailBuyPic;
    /**
     * This starts as the value from the intent and is replaced by the id the server returns on
     * success.
     */
    private String mExchange_id;
    /**
     * An empty value means there is no usable address. It is set by the response or by the
     * EventBus event, and checked before moving on to payment.
     */
    private String addressId = "";
    /**
     * This stays null until a successful response carries an exchange. While it is null, the buy
     * button does nothing.
     */
    DetailBuyBean.DetailBuyData.ExchangeBean exchange;

    /**
     * This is shown in the name label when the default address has no text. The buy check compares
     * the label against this exact string.
     */
    String nullAdd = "您还未添加收货地址  点击添加";

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_detail_buy);
        // If the intent has no bundle, mExchange_id stays null when the request is built.
        if (getIntent().getBundleExtra(CommNames.BUNDLE) != null) {
            mExchange_id = getIntent().getBundleExtra(CommNames.BUNDLE).getString("exchange_id");
        }
        ButterKnife.bind(this);
        setMiddleLine(mTvDetailBuyOldPrice);
        mTvTitle.setText("我要买");
        // Registration comes before the request, and the subscriber is sticky, so an address event
        // that was already posted is delivered right away.
        EventBus.getDefault().register(this);
        netWorkData();
    }

    /**
     * 获取默认地址和商品信息
     */
    private void netWorkData() {
        // The request is tagged with the activity so it can be found or cancelled by that tag.
        OkGo.post("http://api.shop.example:89/Home/Exchangeon/exchangeon")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("exchange_id", mExchange_id)
                .execute(new JsonCallback<DetailBuyBean>() {
                    @Override
                    public void onSuccess(DetailBuyBean data, Call call, Response response) {
                        // Any other code, or a null body, leaves the screen as creatView set it,
                        // with no message to the user.
                        if (data != null && data.getCode() == 200) {
                            exchange = data.getData().getExchange();
                            if (exchange != null) {
                                mTvDetailBuyCity.setText(exchange.getExchange_city());
                                // The image URL is the server base plus the relative path returned
                                // by getImgs.
                                Utils.GlideLoad("http://api.shop.example:89/" + exchange.getImgs(), mIvDetailBuyPic);
                                mTvDetailBuyGoods.setText(exchange.getExchange_title());
                                mTvDetailBuyNowPrice.setText("¥ " + exchange.getExchange_nowprice());
                                mTvDetailBuyPrice.setText("¥ " + exchange.getExchange_nowprice());
                                mTvDetailBuyOldPrice.setText("¥ " + exchange.getExchange_price());
                                setMiddleLine(mTvDetailBuyOldPrice);
                                mExchange_id = exchange.getExchange_id();
                            }
                            // frameUI is called even when exchange is null, so the address can
                            // still show without item details.
                            frameUI(data.getData().getAddress());
                        }
                    }
                });
    }

    /**
     * A null address leaves every label unchanged. An address with empty text shows the
     * placeholder and leaves addressId as it was. Otherwise it stores the id and shows the name,
     * the phone passed through showPhoneBit, and the address.
     */
    private void frameUI(DetailBuyBean.DetailBuyData.AddressBean addressData) {
        if (addressData != null) {
            if (TextUtils.isEmpty(addressData.getAddress_address())) {
                mTvDetailBuyName.setText(nullAdd);
                mTvDetailBuyAddress.setText("");
            } else {
                // Appending "" turns the id into a string, for example 12 becomes "12".
                addressId = addressData.getAddress_id() + "";
                mTvDetailBuyName.setText(addressData.getAddress_name());
                String phone = addressData.getAddress_phone();
                mTvDetailBuyPhone.setText(StringUtils.showPhoneBit(phone));
                mTvDetailBuyAddress.setText(addressData.getAddress_address());
            }
        }
    }

    /**
     * eventbus收货地址信息
     *
     * @param data
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void getAddress(AddressListBean.AddressListData data) {
        // This runs on the main thread. If the sticky event arrives before the response, a later
        // frameUI with a non-empty default address overwrites this selection.
        if (data != null) {
            addressId = data.getAddress_id() + "";
            mTvDetailBuyName.setText(data.getAddress_name());
            mTvDetailBuyPhone.setText(StringUtils.showPhoneBit(data.getAddress_phone()));
            mTvDetailBuyAddress.setText(data.getAddress_address());
        }
    }

    @OnClick({R.id.rl_adress, R.id.btn_detail_buy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_adress:
                Bundle extras = new Bundle();
                // This passes the current address id to the picker screen, or an empty string if
                // none is set.
                extras.putString("address_id", addressId);
                startActivity(SelectAddressActivity.class, false, extras);
                break;
            case R.id.btn_detail_buy: //跳转至支付

                // A toast is shown when no id is set, or when the name label is empty or still
                // shows the placeholder. For example, after an empty default address the label
                // reads nullAdd, so buying is blocked.
                if (TextUtils.isEmpty(addressId) || (TextUtils.isEmpty(mTvDetailBuyName.getText().toString()) || mTvDetailBuyName.getText().toString().equals(nullAdd))) {
                    ToastUtil.showToasts("您当前还没有定义收货地址");
                } else if (exchange != null) {
                    Bundle extras_1 = new Bundle();
                    extras_1.putString("now_price", exchange.getExchange_nowprice());
                    extras_1.putString("exchange_id", mExchange_id);
                    extras_1.putString("address_id", addressId);
                    startActivity(PayDetailActivity.class, false, extras_1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This matches the registration in creatView, so no further address events reach this
        // activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
