/*
 * Runs the payment step for an exchange order: it reads the exchange id, price and address from
 * the intent bundle, and it asks the server in parallel for the wallet balance and for an order
 * number. The confirm button stays unclickable until the order number arrives. The user then picks
 * one of four ways: balance, Alipay, WeChat or UnionPay. Each way reports back by a different
 * route. Alipay goes through a worker thread and mHandler, WeChat through an EventBus event,
 * UnionPay through onActivityResult and then mHandler, and balance through its own HTTP callback.
 * Every success ends in paySucess. Both back actions show a cancel dialog instead of leaving the
 * screen.
 */
package com.ralnevio.meidada.ui.activity.change;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.change.SubmitBean;
import com.ralnevio.meidada.bean.mine.MoneyBean;
import com.ralnevio.meidada.bean.pay.AliPayBean;
import com.ralnevio.meidada.bean.pay.UnionPayBean;
import com.ralnevio.meidada.bean.pay.WxPayBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.eventbus.WxPayReturnBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.MainActivity;
import com.ralnevio.meidada.ui.activity.PayStatusActivity;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.activity.mine.SettingPayPwdActivity;
import com.ralnevio.meidada.utils.ActivityControlUtils;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.wedgit.dialog.MultiDialog;
import com.ralnevio.meidada.wedgit.dialog.PayPwdDialog;
import com.lzy.okgo.OkGo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.math.BigDecimal;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayDetailActivity extends BaseActivity {

    /**
     * The four check icons show the chosen payment way through their selected state, and payWay
     * keeps exactly one of them selected.
     */
    @BindView(R.id.cb_perfect_pay_balance)
    ImageView mCbPerfectPayBalance;
    @BindView(R.id.tv_perfect_pay_balance)
    TextView mTvPerfectPayBalance;
    @BindView(R.id.ll_perfect_pay_balance)
    LinearLayout mLlPerfectPayBalance;
    @BindView(R.id.cb_perfect_pay_alipay)
    ImageView mCbPerfectPayAlipay;
    @BindView(R.id.cb_perfect_pay_weixin)
    ImageView mCbPerfectPayWeixin;
    @BindView(R.id.cb_perfect_pay_card)
    ImageView mCbPerfectPayCard;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_total_money)
    TextView mTvTotalMoney;
    @BindView(R.id.tv_receive_goods)
    TextView mTvReceiveGoods;
    /**
     * Chosen payment way: -1 means none yet, 0 balance, 1 Alipay, 2 WeChat and 3 UnionPay; only
     * payWay changes it.
     */
    private int mWay = -1;
    /**
     * Filled from the intent bundle and null when there is none; mNow_price is sent as total_fee
     * to every payment endpoint and is parsed as a BigDecimal in getBalance.
     */
    private String mExchange_id, mAddress_id, mNow_price;
    private MultiDialog mDialog;
    private BigDecimal mMoney;
    /**
     * Values of Message.what that mHandler switches on: the Alipay result (its status is in arg1)
     * and UnionPay success.
     */
    private static final int SDK_PAY_FLAG_ZFB = 8;
    private static final int SDK_PAY_FLAG_YL = 9;
    /**
     * Sent as "from" to the Alipay, WeChat and UnionPay order endpoints; balancePay sends 2
     * instead.
     */
    private final String payFrom = "3";
    private MultiDialog mSetPwdDialog;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_pay_detail);
        ButterKnife.bind(this);
        mTvTitle.setText("支付详情");
        mTvReceiveGoods.setText("确认支付");
        // Keeps the confirm button inert until getOrderNo has stored an order number.
        mTvReceiveGoods.setClickable(false);
        // The balance row starts hidden, and getBalance shows it only when the available balance
        // covers the price.
        mLlPerfectPayBalance.setVisibility(View.GONE);
        if (getIntent().getBundleExtra(CommNames.BUNDLE) != null) {
            Bundle bundle = getIntent().getBundleExtra(CommNames.BUNDLE);
            mExchange_id = bundle.getString("exchange_id");
            mNow_price = bundle.getString("now_price");
            mAddress_id = bundle.getString("address_id");
            mTvTotalMoney.setText("￥" + mNow_price);
        }
        // Registration lets pay() receive the WeChat result event; the guard avoids registering
        // the same instance twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initView();
        // The balance and order-number requests run at the same time, and neither depends on the
        // other's answer.
        getBalance();
        getOrderNo();
    }

    private void initView() {
        // A non-empty password entered here goes straight to balancePay; an empty one only shows a
        // toast.
        payPwdDialog = new PayPwdDialog(this);
        payPwdDialog.setStirDialogListener(new PayPwdDialog.StirDialogListener() {
            @Override
            public void confirm(String comment) {
                if (!TextUtils.isEmpty(comment)) {
                    balancePay(comment);
                } else {
                    ToastUtil.showToasts("密码不能为空");
                }
            }
        });
        // Cancel dialog used by both back actions: giving up calls ActivityControlUtils.reserve
        // with MainActivity, and the "pay now" handler does nothing, so the user stays on this
        // page.
        mDialog = new MultiDialog(this)
                .setTitle("你要取消付款吗?")
                .setCancelListener("狠心放弃", new MultiDialog.CancelListener() {
                    @Override
                    public void cancel() {
                        ActivityControlUtils.reserve(MainActivity.class);
                    }
                }).setConfirmListener("马上付款", new MultiDialog.ConfirmListener() {
                    @Override
                    public void confirm() {
                    }
                });
        // Shown instead of the password dialog when the server reports that no payment password is
        // set; its confirm opens SettingPayPwdActivity with safemanager_pwd = 1.
        mSetPwdDialog = new MultiDialog(this)
                .setTitle("还没有支付密码，快去设置")
                .setCancelListener("暂不设置", new MultiDialog.CancelListener() {
                    @Override
                    public void cancel() {
                    }
                }).setConfirmListener("立即设置", new MultiDialog.ConfirmListener() {
                    @Override
                    public void confirm() {
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("safemanager_pwd", 1);
                        startActivity(SettingPayPwdActivity.class, false, mBundle);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in creatView, so the destroyed activity gets no further WeChat
        // result events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Loads the wallet, shows the available balance and decides whether balance payment is
     * offered. For example, available "50.00" against price "80.00" gives compareTo -1, so the row
     * is hidden. "80.00" against "80.00" gives 0 and "100" gives 1, and both show it. Both strings
     * must be decimal numbers for the BigDecimal constructors.
     */
    private void getBalance() {
        String url = "http://app.shop.example:89/Home/Wallet/wallet";
        OkGo.<MoneyBean>post(url)
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<MoneyBean>() {
                    @Override
                    public void onSuccess(MoneyBean body, Call call, Response response) {
                        if (body != null && body.getCode() == 200) {
                            if (body.getData() != null) {
                                MoneyBean.Money mone = body.getData();
                                mMoney = new BigDecimal(mone.getAvailable());
                                mTvPerfectPayBalance.setText("可用余额￥" + mone.getAvailable());
                                //to:数字比较
                                if (mMoney.compareTo(new BigDecimal(mNow_price)) == -1) {
                                    mLlPerfectPayBalance.setVisibility(View.GONE);
                                } else {
                                    mLlPerfectPayBalance.setVisibility(View.VISIBLE);
                                }
                                // Stores the server's password flag: 0 leads onViewClicked to the
                                // set-password prompt, and 1 leads to the password dialog.
                                isPassWord = mone.getIs_setpaypwd();
                            }
                        }
                    }
                });
    }

    /**
     * Submits the exchange order and stores its order number, which every payment path sends. On a
     * non-200 reply the server message is shown and the confirm button stays unclickable.
     */
    private void getOrderNo() {
        String url = "http://app.shop.example:89/Home/Exchangeon/submit";
        OkGo.<SubmitBean>post(url)
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("exchange_id", mExchange_id)
                .params("address_id", mAddress_id)
                .execute(new JsonCallback<SubmitBean>() {
                    @Override
                    public void onSuccess(SubmitBean body, Call call, Response response) {
                        if (body != null && body.getCode() == 200 && body.getData() != null) {
                            orderNo = body.getData().getOrder_no();
                            mTvReceiveGoods.setClickable(true);
                        } else if (body != null) {
                            ToastUtil.showToasts(body.getMsg());
                        }
                    }
                });
    }

    /**
     * The confirm button dispatches on mWay, while the four payment rows only record the choice
     * through payWay.
     */
    @OnClick({R.id.tv_receive_goods, R.id.ll_perfect_pay_alipay, R.id.ll_perfect_pay_weixin, R.id.ll_perfect_pay_card, R.id.ll_perfect_pay_balance})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_receive_goods:
                // orderNo starts as an empty string, so no payment request is sent until
                // getOrderNo has filled it.
                if (TextUtils.isEmpty(orderNo)) {
                    ToastUtil.showToasts("支付功能出现异常，技术人员处理");
                } else if (mWay == 1) {
                    getAliPay();
                } else if (mWay == 2) {
                    getWxPay();
                } else if (mWay == 3) {
                    getUnionPay();
                } else if (mWay == 0) {
                    // Balance payment needs a password: flag 0 shows the set-password prompt and 1
                    // asks for the password. Any other value does nothing. The balance row is
                    // visible only after getBalance has set this flag.
                    if (isPassWord == 0) {
                        mSetPwdDialog.show();
                    } else if (isPassWord == 1) {
                        payPwdDialog.show();
                    }
                } else {
                    ToastUtil.showToasts("请选择支付方式");
                }
                break;
            case R.id.ll_perfect_pay_alipay:
                payWay(1);
                break;
            case R.id.ll_perfect_pay_weixin:
                payWay(2);
                break;
            case R.id.ll_perfect_pay_card:
                payWay(3);
                break;
            case R.id.ll_perfect_pay_balance:
                payWay(0);
                break;
        }
    }

    @Override
    public void back(View view) {
        mDialog.show();
    }

    @Override
    public void onBackPressed() {
        mDialog.show();
    }

    /**
     * Clears all four icons, then selects the one for the given way. For example, payWay(2) leaves
     * only the WeChat icon selected and sets mWay to 2. A value outside 0–3 would still be stored
     * but select no icon.
     */
    private void payWay(int way) {
        mCbPerfectPayBalance.setSelected(false);
        mCbPerfectPayAlipay.setSelected(false);
        mCbPerfectPayWeixin.setSelected(false);
        mCbPerfectPayCard.setSelected(false);
        mWay = way;
        switch (way) {
            case 0:
                mCbPerfectPayBalance.setSelected(true);
                break;
            case 1:
                mCbPerfectPayAlipay.setSelected(true);
                break;
            case 2:
                mCbPerfectPayWeixin.setSelected(true);
                break;
            case 3:
                mCbPerfectPayCard.setSelected(true);
                break;
        }
    }

    /**
     * Fetches the signed Alipay order string, then runs PayTask.payV2 on a new thread because that
     * call blocks until the payment ends. The status is handed to mHandler so the outcome is
     * handled on the main thread.
     */
    private void getAliPay() {
        String url = "http://app.shop.example:89/Home/App_alipay/getAlipayOrderStrNew";
        OkGo.<AliPayBean>post(url)
                .tag(this)
                .params("order_no", orderNo)
                .params("total_fee", mNow_price)
                .params("from", payFrom)
                .execute(new JsonCallback<AliPayBean>() {
                    @Override
                    public void onSuccess(AliPayBean body, Call call, Response response) {
                        if (body != null && body.getCode() == 200 && body.getData() != null) {
                            final String orderInfo = body.getData().getOrderStr();
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(PayDetailActivity.this);
                                    Map<String, String> map = alipay.payV2(orderInfo, true);
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG_ZFB;
                                    // resultStatus arrives as a numeric string, for example "9000"
                                    // becomes 9000, which mHandler checks against its known codes.
                                    msg.arg1 = Integer.parseInt(map.get("resultStatus"));
                                    mHandler.sendMessage(msg);
                                }
                            };
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();
                        } else {
                            ToastUtil.showToasts("支付宝支付暂时无法使用");
                        }
                    }
                });
    }

    /**
     * Builds a WeChat PayReq from the server's prepay fields and hands it to WeChat; the outcome
     * comes back later as a WxPayReturnBean event handled in pay().
     */
    private void getWxPay() {
        String url = "http://app.shop.example:89/Home/Wx_pay/getWxOrderStrNew";
        OkGo.<WxPayBean>post(url)
                .tag(this)
                .params("order_no", orderNo)
                .params("total_fee", mNow_price)
                .params("from", payFrom)
                .execute(new JsonCallback<WxPayBean>() {
                    @Override
                    public void onSuccess(WxPayBean body, Call call, Response response) {
                        if (body != null && body.getCode() == 200 && body.getData() != null) {
                            WxPayBean.WxPay payData = body.getData();
                            // The WeChat result is tagged by this global, and pay() acts only on
                            // events whose comeClass equals "PayDetailActivity", so results meant
                            // for other screens are ignored here.
                            MeiDaDaApp.sWxPayClass = "PayDetailActivity";
                            IWXAPI api = WXAPIFactory.createWXAPI(PayDetailActivity.this, "YOUR_WX_APP_ID");
                            api.registerApp("YOUR_WX_APP_ID");
                            PayReq req = new PayReq();
                            req.appId = payData.getAppid();
                            req.partnerId = payData.getPartnerid();
                            req.prepayId = payData.getPrepayid();
                            req.nonceStr = payData.getNoncestr();
                            req.timeStamp = payData.getTimestamp();
                            req.packageValue = payData.getPackagestr();
                            req.sign = payData.getSign();
                            api.sendReq(req);
                        } else {
                            ToastUtil.showToasts("微信支付暂时无法使用");
                        }
                    }
                });

    }

    /**
     * Runs on the main thread: errCode 0 completes the payment, 1 shows a cancel toast, 2 shows a
     * failure toast, and any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pay(WxPayReturnBean payReturn) {
        if (payReturn.getComeClass().equals("PayDetailActivity")) {
            int errCode = payReturn.getErrCode();
            if (errCode == 0) {
                paySucess();
            } else if (errCode == 1) {
                ToastUtil.showToasts("充值取消");
            } else if (errCode == 2) {
                ToastUtil.showToasts("充值失败，请重试");
            }
        }
    }

    /**
     * Fetches a UnionPay transaction number and starts the UnionPay plugin with it in mode "00".
     * The plugin's result comes back through onActivityResult. A server code of 400 means the
     * amount is too small.
     */
    private void getUnionPay() {
        String url = "http://app.shop.example:89/Home/Union_pay/getUnionPayTnNew";
        OkGo.<UnionPayBean>post(url)
                .tag(this)
                .params("order_no", orderNo)
                .params("total_fee", mNow_price)
                .params("from", payFrom)
                .execute(new JsonCallback<UnionPayBean>() {
                    @Override
                    public void onSuccess(UnionPayBean body, Call call, Response response) {
                        if (body != null && body.getCode() == 200 && body.getData() != null) {
                            String tn = body.getData().getTn();
                            int ret = UPPayAssistEx.startPay(PayDetailActivity.this, null, null, tn, "00");
                            // 2: plugin needs upgrade, -1: plugin not installed
                            if (ret == 2 || ret == -1) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(PayDetailActivity.this);
                                builder.setTitle("提示");
                                builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
                                // The install action is on the negative button, labelled 确定; the
                                // positive button, labelled 取消, only dismisses.
                                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        UPPayAssistEx.installUPPayPlugin(PayDetailActivity.this);
                                        dialog.dismiss();
                                    }

                                });
                                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.create().show();
                            }
                        } else if (body != null && body.getCode() == 400) {
                            ToastUtil.showToasts("支付金额过小");
                        } else {
                            ToastUtil.showToasts("银联支付暂时无法使用");
                        }
                    }
                });
    }

    /**
     * Handles the UnionPay plugin's result, read from the pay_result extra, without checking
     * requestCode. "success" goes through mHandler as SDK_PAY_FLAG_YL, "fail" and "cancel" show
     * toasts, and any other string or a null intent is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        String str = data.getExtras().getString("pay_result");
        if (str.equalsIgnoreCase("success")) {
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG_YL;
            mHandler.sendMessage(msg);
        } else if (str.equalsIgnoreCase("fail")) {
            ToastUtil.showToasts("支付失败");
        } else if (str.equalsIgnoreCase("cancel")) {
            ToastUtil.showToasts("支付取消");
        }
    }

    /**
     * Created while the activity is built on the main thread, so its messages are handled there.
     * This is where the Alipay worker thread and the UnionPay result come back to the UI.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG_ZFB:
                    // Alipay status mapping: 9000 succeeds, 4000 shows a failure toast, 6001 shows
                    // a cancel toast, and any other code, for example 8000, is shown raw as
                    // "code=8000".
                    if (msg.arg1 == 9000) {
                        /**
                         * 支付成功
                         */
                        paySucess();
                    } else if (msg.arg1 == 4000) {
                        ToastUtil.showToasts("充值失败，请重试");
                    } else if (msg.arg1 == 6001) {
                        ToastUtil.showToasts("充值取消");
                    } else {
                        ToastUtil.showToasts("code=" + msg.arg1);
                    }
                    break;
                case SDK_PAY_FLAG_YL:
                    paySucess();
                    break;
            }
        }
    };

    /**
     * Pays from the wallet with the entered password. A 200 reply completes the payment, a 400
     * reply shows the server's message (for example a wrong password), and any other reply points
     * the user to their balance.
     */
    private void balancePay(String payPwd) {
        String url = "http://app.shop.example:89/Home/Balance_pay/useBalancePayNew";
        OkGo.<BaseResponseBody>post(url)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("user_setpaypwd", payPwd)
                .params("order_no", orderNo)
                .params("total_fee", mNow_price)
                .params("from", 2)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        if (body != null && body.getCode() == 200) {
                            paySucess();
                        } else if (body != null && body.getCode() == 400) {
                            ToastUtil.showToasts(body.getMsg());
                        } else {
                            ToastUtil.showToasts("支付失败,请查看您的可用余额是否充足");
                        }
                    }
                });

    }

    /**
     * Defaults to 1 and is overwritten by getBalance from the server's password flag.
     */
    int isPassWord = 1;
    /**
     * Empty until getOrderNo succeeds, and the confirm handler refuses to pay while it is empty.
     */
    String orderNo = "";
    PayPwdDialog payPwdDialog;

    /**
     * 支付成功
     */
    private void paySucess() {
        // Opens PayStatusActivity with the order number and a "PayDetailActivity" tag identifying
        // where the result came from.
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        bundle.putString("comeActivity", "PayDetailActivity");
        startActivity(PayStatusActivity.class, true, bundle);
    }

}
