/*
 * Lets the user pay an existing order by wallet balance, Alipay, WeChat Pay or UnionPay, then
 * hands off to PayStatusActivity. creatView reads the order number and amount from the launching
 * bundle, builds the dialogs and asks the wallet endpoint for the balance, which decides whether
 * the balance row is shown and whether a pay password exists. Tapping a method row stores the
 * choice in mWay through payWay, and the confirm button dispatches on mWay to one of four request
 * methods. Each channel's success signal ends in paySucess: the Alipay thread through mHandler,
 * the WeChat EventBus event, the UnionPay activity result or the balance response.
 */
package com.ralnevio.meidada.ui.activity;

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
import com.ralnevio.meidada.bean.mine.MoneyBean;
import com.ralnevio.meidada.bean.pay.AliPayBean;
import com.ralnevio.meidada.bean.pay.UnionPayBean;
import com.ralnevio.meidada.bean.pay.WxPayBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.eventbus.WxPayReturnBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.activity.buy.CarActivity;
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

public class PayBuyOrderActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_total_money)
    TextView mTvTotalMoney;
    @BindView(R.id.cb_perfect_pay_weixin)
    ImageView mCbPerfectPayWeixin;
    @BindView(R.id.cb_perfect_pay_alipay)
    ImageView mCbPerfectPayAlipay;
    @BindView(R.id.cb_perfect_pay_balance)
    ImageView mCbPerfectPayBalance;
    @BindView(R.id.tv_perfect_pay_balance)
    TextView mTvPerfectPayBalance;
    @BindView(R.id.tv_receive_goods)
    TextView mTvReceiveGoods;
    @BindView(R.id.cb_perfect_pay_card)
    ImageView mCbPerfectPayCard;
    @BindView(R.id.ll_perfect_pay_balance)
    LinearLayout mLlPerfectPayBalance;


    /**
     * Selected payment method: -1 none, 0 balance, 1 Alipay, 2 WeChat, 3 UnionPay. It is set only
     * by payWay and read when the confirm button is tapped, where -1 leads to the choose-a-method
     * toast.
     */
    private int mWay = -1;

    /**
     * Order total parsed from allPrice. It is compared with mMoney twice: to hide the balance row
     * and to block balance payment when the total is larger.
     */
    private BigDecimal orderAllPrice;
    /**
     * Available wallet balance, filled only when the wallet request returns code 200 with data.
     */
    private BigDecimal mMoney;
    private String orderNo;
    /**
     * Raw total string from the bundle, sent unchanged as total_fee to every payment endpoint;
     * orderAllPrice is used for display and comparisons.
     */
    private String allPrice = "0";


    /**
     * Give-up dialog shown by both back paths; its give-up button decides where the user is sent.
     */
    private MultiDialog mDialog;
    /**
     * Prompt shown instead of the password dialog when isPassWord is 0.
     */
    private MultiDialog mSetPwdDialog;
    //支付相关
    PayPwdDialog payPwdDialog;

    //获取传递过来的订单编号
    private String orderId;
    //是否有支付密码
    int isPassWord = 1;
    /**
     * Sent as from to the Alipay, WeChat and UnionPay endpoints; balancePay sends 3 instead.
     */
    private final String payFrom = "4";

    //用于判定从什么地方进入订单支付页面
    String where = "";
    /**
     * When this holds the string ConfirmOrderActivity, giving up payment goes to CarActivity
     * rather than back to MainActivity.
     */
    String confirmOrderActivity;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_pay_detail);
        ButterKnife.bind(this);
        mTvTitle.setText("订单支付");
        mTvReceiveGoods.setText("确认支付");
        // The balance row stays hidden until getBalance finds that the balance covers the total.
        mLlPerfectPayBalance.setVisibility(View.GONE);
        //注册eventBus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Bundle bundle = getIntent().getBundleExtra(CommNames.BUNDLE);
        if (bundle != null) {
            orderId = bundle.getString("orderId");
            orderNo = bundle.getString("orderNo");
            allPrice = bundle.getString("orderAllPrice");
            where = bundle.getString("where");
            confirmOrderActivity = bundle.getString("ConfirmOrderActivity");
            // BigDecimal keeps the amount exact for the later comparisons; a non-numeric string
            // makes this constructor throw NumberFormatException.
            orderAllPrice = new BigDecimal(allPrice);
            mTvTotalMoney.setText("￥" + orderAllPrice);
        }
        initView();
        // The balance is fetched after the total is parsed, because its callback compares the
        // balance against orderAllPrice.
        getBalance();
    }

    /**
     * Builds the password dialog, the give-up dialog and the set-password prompt; none of them is
     * shown here.
     */
    private void initView() {
        //初始化支付验证密码框
        payPwdDialog = new PayPwdDialog(this);
        payPwdDialog.setStirDialogListener(new PayPwdDialog.StirDialogListener() {
            @Override
            public void confirm(String comment) {
                // An empty password is rejected locally without any request; non-empty text goes
                // straight to balancePay.
                if (!TextUtils.isEmpty(comment)) {
                    balancePay(comment);
                } else {
                    ToastUtil.showToasts("密码不能为空");
                }
            }
        });


        //取消支付框
        mDialog = new MultiDialog(this).setTitle("你要取消付款吗?").
                setCancelListener("狠心放弃", new MultiDialog.CancelListener() {
                    @Override
                    public void cancel() {
                        //从订单详情进入时直接关闭
                        if ("BuyOrderDetailActivity".equals(where)) {
                            finish();
                            return;
                        }
                        // If the page was not opened from the order detail, the confirm-order flow
                        // returns to the cart, and any other origin goes back to MainActivity
                        // through ActivityControlUtils.reserve.
                        if ("ConfirmOrderActivity".equals(confirmOrderActivity)) {
                            startActivity(CarActivity.class, true);
                        } else {
                            ActivityControlUtils.reserve(MainActivity.class);
                        }
                    }
                })
                .setConfirmListener("马上付款", new MultiDialog.ConfirmListener() {
                    // The pay-now button has an empty handler, so the user stays on this page.
                    @Override
                    public void confirm() {
                    }
                });
        //设置支付密码，引导去设置
        mSetPwdDialog = new MultiDialog(this).setTitle("还没有支付密码，快去设置")
                .setCancelListener("暂不设置", new MultiDialog.CancelListener() {
                    @Override
                    public void cancel() {
                    }
                }).setConfirmListener("立即设置", new MultiDialog.ConfirmListener() {
                    @Override
                    public void confirm() {
                        Bundle mBundle = new Bundle();
                        // Opens SettingPayPwdActivity with safemanager_pwd set to 1 and false as
                        // the flag argument, unlike paySucess, which passes true.
                        mBundle.putInt("safemanager_pwd", 1);
                        startActivity(SettingPayPwdActivity.class, false, mBundle);
                    }
                });
    }

    /**
     * Posts the user id to the wallet endpoint. On code 200 with data it stores and shows the
     * balance, shows the balance row only if the balance is at least the total, and records
     * whether a pay password is set. Any other response leaves mMoney null, the row hidden and
     * isPassWord at its default of 1.
     */
    private void getBalance() {
        OkGo.<MoneyBean>post("http://api.shop-service.example:89/Home/Wallet/wallet")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<MoneyBean>() {
                    @Override
                    public void onSuccess(MoneyBean body, Call call, Response response) {
                        if (body != null && body.getCode() == 200 && body.getData() != null) {
                            MoneyBean.Money mone = body.getData();
                            mMoney = new BigDecimal(mone.getAvailable());
                            mTvPerfectPayBalance.setText("可用余额￥" + mone.getAvailable());
                            // BigDecimal.compareTo returns -1 only when the balance is below the
                            // total, and it ignores scale. For example, a balance of 50.00 against
                            // a total of 80 hides the row, while 80.00 against 80 shows it.
                            if (mMoney.compareTo(orderAllPrice) == -1) {
                                mLlPerfectPayBalance.setVisibility(View.GONE);
                            } else {
                                mLlPerfectPayBalance.setVisibility(View.VISIBLE);
                            }
                            // 0 means no pay password. The confirm button uses this to choose
                            // between the set-password prompt and the password dialog.
                            isPassWord = mone.getIs_setpaypwd();
                        }
                    }
                });
    }

    /**
     * The four method rows only record the choice; nothing is charged until tv_receive_goods is
     * tapped.
     */
    @OnClick({R.id.tv_receive_goods, R.id.ll_perfect_pay_alipay, R.id.ll_perfect_pay_weixin, R.id.ll_perfect_pay_card, R.id.ll_perfect_pay_balance})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_perfect_pay_balance://余额
                payWay(0);
                break;
            case R.id.ll_perfect_pay_alipay://支付宝
                payWay(1);
                break;
            case R.id.ll_perfect_pay_weixin://微信
                payWay(2);
                break;
            case R.id.ll_perfect_pay_card://银联
                payWay(3);
                break;
            case R.id.tv_receive_goods://点击付款
                // Without an order number, no payment request is made for any method.
                if (TextUtils.isEmpty(orderNo)) {
                    ToastUtil.showToasts("支付功能出现异常，技术人员处理");
                    return;
                }
                if (mWay == 1) {
                    getAliPay();
                } else if (mWay == 2) {
                    getWxPay();
                } else if (mWay == 3) {
                    getUnionPay();
                } else if (mWay == 0) {//余额支付
                    // The balance is checked again at payment time. For example, a total of 120
                    // against a balance of 100 stops here with the insufficient-balance toast.
                    if (orderAllPrice.compareTo(mMoney) > 0) {
                        ToastUtil.showToasts("您的余额不足！");
                        return;
                    }
                    if (isPassWord == 0) {//isPassWord为0时验证没有设置支付密码
                        mSetPwdDialog.show();
                    } else if (isPassWord == 1) {//输入密码支付
                        payPwdDialog.show();
                    }
                } else {
                    ToastUtil.showToasts("请选择支付方式");
                }
                break;
        }
    }

    @Override
    public void back(View view) {
        // The title-bar back and the hardware back both show the give-up dialog instead of closing
        // the page directly.
        mDialog.show();
    }

    @Override
    public void onBackPressed() {
        mDialog.show();
    }

    /**
     * Clears all four selection icons, then marks only the chosen one, so at most one icon is
     * selected; the chosen value is stored in mWay for the confirm button.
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
     * Message codes that route SDK results from other threads or callbacks back to the main thread
     * through mHandler.
     */
    private static final int SDK_PAY_FLAG_ZFB = 8;
    private static final int SDK_PAY_FLAG_YL = 9;
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG_ZFB: {
                    // arg1 carries Alipay's resultStatus. 9000 goes to paySucess, and codes not
                    // listed are shown raw in a toast.
                    if (msg.arg1 == 9000) {
                        paySucess();
                    } else if (msg.arg1 == 4000) {//订单支付失败
                        ToastUtil.showToasts("支付失败，请重试");
                    } else if (msg.arg1 == 6001) {//用户中途取消
                        ToastUtil.showToasts("支付取消");
                    } else {
                        ToastUtil.showToasts("code=" + msg.arg1);
                    }
                    break;
                }
                // This message is sent only after onActivityResult has seen pay_result success, so
                // no further check is made here.
                case SDK_PAY_FLAG_YL: {
                    paySucess();
                }
            }
        }
    };

    //支付宝支付
    private void getAliPay() {
        // Asks the server for a signed order string for orderNo and allPrice. PayTask.payV2 then
        // runs on a new thread because it blocks while Alipay runs, and its resultStatus comes
        // back as arg1 of an SDK_PAY_FLAG_ZFB message.
        String url = "http://api.shop-service.example:89/Home/App_alipay/getAlipayOrderStrNew";
        OkGo.<AliPayBean>post(url)
                .tag(this)
                .params("order_no", orderNo)
                .params("total_fee", allPrice)
                .params("from", payFrom)
                .execute(new JsonCallback<AliPayBean>() {
                    @Override
                    public void onSuccess(AliPayBean body, Call call, Response response) {
                        if (body != null && body.getCode() == 200 && body.getData() != null) {
                            final String orderInfo = body.getData().getOrderStr();
                            Runnable payRunnable = new Runnable() {
                                @Override
                                public void run() {
                                    PayTask alipay = new PayTask(PayBuyOrderActivity.this);//创建支付宝客户端
                                    Map<String, String> map = alipay.payV2(orderInfo, true);
                                    Message msg = new Message();
                                    msg.what = SDK_PAY_FLAG_ZFB;
                                    // resultStatus arrives as a numeric string and is parsed so
                                    // handleMessage can switch on integers.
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
     * Requests prepay parameters from the server, copies them unchanged into a PayReq and hands it
     * to WeChat. The outcome arrives later as a WxPayReturnBean event handled by pay(), not in
     * this callback.
     */
    private void getWxPay() {
        String url = "http://api.shop-service.example:89/Home/Wx_pay/getWxOrderStrNew";
        OkGo.<WxPayBean>post(url)
                .tag(this)
                .params("order_no", orderNo)
                .params("total_fee", allPrice)
                .params("from", payFrom)
                .execute(new JsonCallback<WxPayBean>() {
                    @Override
                    public void onSuccess(WxPayBean body, Call call, Response response) {
                        if (body != null && body.getCode() == 200 && body.getData() != null) {
                            final WxPayBean.WxPay payData = body.getData();
                            // pay() acts only on events whose comeClass equals this string, so the
                            // two values must match.
                            MeiDaDaApp.sWxPayClass = "PayBuyOrderActivity";
                            IWXAPI api = WXAPIFactory.createWXAPI(PayBuyOrderActivity.this, "WX_APP_ID_PLACEHOLDER");
                            api.registerApp("WX_APP_ID_PLACEHOLDER");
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
     * 微信支付回调
     *
     * @param payReturn
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pay(WxPayReturnBean payReturn) {
        // Events tagged with another class are ignored. errCode 0 leads to paySucess, 1 and 2 show
        // toasts, and any other code does nothing.
        if (payReturn.getComeClass().equals("PayBuyOrderActivity")) {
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
     * Fetches a transaction number (tn) and starts UnionPay with it; the result comes back through
     * onActivityResult. A startPay return of 2 or -1 is treated as a missing plugin and leads to
     * an install offer.
     */
    private void getUnionPay() {
        String url = "http://api.shop-service.example:89/Home/Union_pay/getUnionPayTnNew";
        OkGo.<UnionPayBean>post(url)
                .tag(this)
                .params("order_no", orderNo)
                .params("total_fee", allPrice)
                .params("from", payFrom)
                .execute(new JsonCallback<UnionPayBean>() {
                    @Override
                    public void onSuccess(UnionPayBean body, Call call, Response response) {
                        if (body != null && body.getCode() == 200 && body.getData() != null) {
                            String tn = body.getData().getTn();
                            int ret = UPPayAssistEx.startPay(PayBuyOrderActivity.this, null, null, tn, "00");
                            if (ret == 2 || ret == -1) {
                                //没有安装支付控件
                                AlertDialog.Builder builder = new AlertDialog.Builder(PayBuyOrderActivity.this);
                                builder.setTitle("提示");
                                builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
                                // The button roles are swapped against their labels: the negative
                                // button carries 确定 and starts the install, while the positive
                                // button carries 取消 and only dismisses.
                                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        UPPayAssistEx.installUPPayPlugin(PayBuyOrderActivity.this);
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
                            ToastUtil.showToasts("充值金额过小");
                        } else {
                            ToastUtil.showToasts("银联支付暂时无法使用");
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String str = "";
        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        str = bundle.getString("pay_result");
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

    //余额支付
    private void balancePay(String payPwd) {
        // Sends the entered pay password with the order to the balance endpoint. Code 200 means
        // paid, 400 shows the server's message, and anything else shows a generic balance hint.
        // Unlike the other requests, it is not tagged and sends from as 3.
        String url = "http://api.shop-service.example:89/Home/Balance_pay/useBalancePayNew";
        OkGo.<BaseResponseBody>post(url)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("user_setpaypwd", payPwd)
                .params("order_no", orderNo)
                .params("total_fee", allPrice)
                .params("from", 3)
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
     * Shared end point of all four channels. It passes orderNo and comeActivity
     * PayBuyOrderActivity, which PayStatusActivity uses to query the order and choose where its
     * go-home button leads.
     */
    private void paySucess() {
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        bundle.putString("comeActivity", "PayBuyOrderActivity");
        startActivity(PayStatusActivity.class, true, bundle);
    }
}
