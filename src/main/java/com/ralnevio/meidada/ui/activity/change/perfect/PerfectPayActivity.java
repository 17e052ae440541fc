/*
 * Lets a user pay for an order whose amount, change id and order number come in the launching
 * Intent's bundle, using the balance, Alipay, WeChat or UnionPay. Tapping a method row stores the
 * choice in mWay and highlights its checkbox; the next button then calls the matching routine,
 * which asks the server for order data and hands it to the payment SDK, or for the balance posts
 * the typed password. Results return by three routes: Alipay through mHandler, UnionPay through
 * onActivityResult and then mHandler, and WeChat through an EventBus event. Successes from the
 * SDKs and from balancePay all go to paySucess. The wallet lookup started in creatView decides
 * whether the balance row is shown and which dialog the balance choice opens.
 */
package com.ralnevio.meidada.ui.activity.change.perfect;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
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
import com.ralnevio.meidada.ui.activity.PayStatusActivity;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.activity.mine.SettingPayPwdActivity;
import com.ralnevio.meidada.utils.LogUtil;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.wedgit.dialog.MultiDialog;
import com.ralnevio.meidada.wedgit.dialog.PayPwdDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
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

public class PerfectPayActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_perfect_pay_price)
    TextView mTvPerfectPayPrice;

    //支付宝
    private static final int SDK_PAY_FLAG_ZFB = 8;
    //银联
    private static final int SDK_PAY_FLAG_YL = 9;
    @BindView(R.id.cb_perfect_pay_balance)
    ImageView mCbPerfectPayBalance;
    @BindView(R.id.cb_perfect_pay_alipay)
    ImageView mCbPerfectPayAlipay;
    @BindView(R.id.cb_perfect_pay_weixin)
    ImageView mCbPerfectPayWeixin;
    @BindView(R.id.cb_perfect_pay_card)
    ImageView mCbPerfectPayCard;

    /**
     * Starts at -1 so that pressing next before tapping any method row falls through to the
     * choose-a-method toast.
     */
    private int mWay = -1;//支付方式（1:支付宝，2:微信,3:银联,0:余额）

    /**
     * Amount as a decimal string; it is sent as total_fee and parsed with BigDecimal in
     * getUnionPay and getBalance, so it must be a plain number such as 12.50 or the parse throws.
     */
    String money = "0";
    String changeId = "";
    /**
     * An empty order number blocks every payment method at the next button.
     */
    String orderNo = "";
    @BindView(R.id.tv_perfect_pay_balance)
    TextView mTvPerfectPayBalance;

    /**
     * Sent as the from parameter by the Alipay, WeChat and UnionPay requests, while balancePay
     * sends 1 instead.
     */
    private final String payFrom = "2";
    @BindView(R.id.ll_perfect_pay_balance)
    LinearLayout LlPerfectPayBalance;

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG_ZFB:
                    if (msg.arg1 == 9000) {
                        paySucess();
                    } else if (msg.arg1 == 4000) {
                        ToastUtil.showToasts("充值失败，请重试");
                    } else if(msg.arg1 == 6001){
                        ToastUtil.showToasts("充值取消");
                    }else{
                        ToastUtil.showToasts("code="+msg.arg1);
                    }
                    break;
                case SDK_PAY_FLAG_YL:
                    paySucess();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_perfect_pay);
        // Binding must come before any view field is touched below.
        ButterKnife.bind(this);
        // Guarded because EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mTvTitle.setText("支付");
        // The balance row stays hidden until getBalance confirms that the available amount covers
        // the price.
        LlPerfectPayBalance.setVisibility(View.GONE);
        // Without a bundle the defaults stay, so money reads "0" and the empty orderNo later
        // blocks payment.
        Bundle bundle = getIntent().getBundleExtra(CommNames.BUNDLE);
        if (bundle != null) {
            money = bundle.getString("money");
            changeId = bundle.getString("changeId");
            orderNo = bundle.getString("orderNo");
        }
        mTvPerfectPayPrice.setText(money + "元");
        // The password dialog hands the typed text to balancePay; an empty entry is rejected here
        // without a request.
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

        // Shown instead of the password dialog when the wallet reports no payment password;
        // confirming opens SettingPayPwdActivity with safemanager_pwd set to 1.
        mSetPwdDialog = new MultiDialog(this).setTitle("还没有支付密码，快去设置")
                .setCancelListener("暂不设置", new MultiDialog.CancelListener() {
                    @Override
                    public void cancel() {

                    }
                })
                .setConfirmListener("立即设置", new MultiDialog.ConfirmListener() {
                    @Override
                    public void confirm() {
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("safemanager_pwd", 1);
                        startActivity(SettingPayPwdActivity.class, false, mBundle);
                    }
                });

        // Runs last; until its response arrives isPassWord keeps its default of 1, so choosing the
        // balance opens the password dialog.
        getBalance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops WxPayReturnBean events from reaching a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//反注册EventBus
        }
    }

    /**
     * The next button checks orderNo first and only then dispatches on mWay. For the balance,
     * isPassWord 0 shows the set-password dialog, 1 shows the password dialog, and any other value
     * does nothing.
     */
    @OnClick({R.id.btn_perfect_pay_next, R.id.ll_perfect_pay_alipay, R.id.ll_perfect_pay_weixin, R.id.ll_perfect_pay_card, R.id.ll_perfect_pay_balance})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_perfect_pay_next://下一步
                if (TextUtils.isEmpty(orderNo)) {
                    ToastUtil.showToasts("支付功能出现异常，技术人员处理");
                } else {
                    if (this.mWay == 1) {
                        getAliPay();
                    } else if (this.mWay == 2) {
                        getWxPay();
                    } else if(mWay == 3){
                        getUnionPay();
                    }else if (this.mWay == 0) {
                        //余额支付
                        if (isPassWord == 0) {
                            mSetPwdDialog.show();
                        } else if (isPassWord == 1) {
                            payPwdDialog.show();
                        }
                    } else {
                        ToastUtil.showToasts("请选择支付方式");
                    }
                }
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
            case R.id.ll_perfect_pay_balance://余额
                payWay(0);
                break;
        }
    }

    /**
     * Clears all four checkboxes before setting one, so exactly one method looks selected and it
     * always matches the mWay that the next button reads.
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
     * Posts the order number, amount and payFrom; only a response with code 200 and data yields an
     * order string to hand to Alipay.
     */
    private void getAliPay() {
        String url = "http://app.pay-server.example:89/Home/App_alipay/getAlipayOrderStrNew";
        PostRequest request = (PostRequest) OkGo.post(url).tag(this)
                .params("order_no", orderNo)
                .params("total_fee", money)
                .params("from", payFrom);
        request.execute(new JsonCallback<AliPayBean>() {
            @Override
            public void onSuccess(AliPayBean body, Call call, Response response) {
                if (body != null && body.getCode() == 200 && body.getData() != null) {
                    final String orderInfo = body.getData().getOrderStr();
                    // payV2 blocks until the user finishes in the Alipay flow, so it runs on a new
                    // thread and its result is returned through mHandler.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(PerfectPayActivity.this);
                            Map<String, String> map = alipay.payV2(orderInfo, true);
                            Message msg = new Message();
                            msg.what = SDK_PAY_FLAG_ZFB;
                            // resultStatus is parsed to an int so the handler can compare it with
                            // 9000, 4000 and 6001.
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

    /*
    *
    * 银联支付
    *
    * */
    private void getUnionPay(){
        BigDecimal b = new BigDecimal(money);
        // Amounts below 1 are refused before any request; for example money "0.50" compares to 1
        // as -1 and shows the too-small toast, while "1" or "1.00" goes ahead.
        if(b.compareTo(new BigDecimal("1")) == -1){
            ToastUtil.showToasts("交易金额过小");
        }else {
            PostRequest request = (PostRequest) OkGo.post("http://app.pay-server.example:89/Home/Union_pay/getUnionPayTnNew").tag(this)
                    .params("order_no", orderNo)
                    .params("total_fee", money)
                    .params("from", payFrom);
            request.execute(new JsonCallback<UnionPayBean>() {
                @Override
                public void onSuccess(UnionPayBean body, Call call, Response response) {
                    // A server code of 400 is also shown as an amount too small; any other
                    // failure, including a null body, shows the unavailable toast.
                    if (body != null && body.getCode() == 200 && body.getData() != null) {
                        doStartUnionPayPlugin(body.getData().getTn());
                    } else if (body != null && body.getCode() == 400) {
                        ToastUtil.showToasts("充值金额过小");
                    } else {
                        ToastUtil.showToasts("银联支付暂时无法使用");
                    }
                }
            });
        }
    }
    /**
     * 银联支付控件状态
     */
    public final static int PLUGIN_NOT_INSTALLED = -1;
    public final static int PLUGIN_NEED_UPGRADE = 2;
    public final static int PLUGIN_VALID = 0;
    /**
     * Passes the server's transaction number tn to the UnionPay plugin with mode "00". When
     * startPay returns PLUGIN_NOT_INSTALLED or PLUGIN_NEED_UPGRADE, it asks whether to install the
     * plugin; the outcome of a payment that did start arrives later in onActivityResult.
     */
    public void doStartUnionPayPlugin(String tn) {
        int ret = UPPayAssistEx.startPay(this, null, null, tn, "00");
        if (ret == PLUGIN_NEED_UPGRADE || ret == PLUGIN_NOT_INSTALLED) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
            // The negative slot carries the confirm label and starts the plugin install; the
            // positive slot carries the cancel label and only dismisses.
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UPPayAssistEx.installUPPayPlugin(PerfectPayActivity.this);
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
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent ends the method here with no toast and no navigation.
        if (data == null) {
            return;
        }
        // 支付控件返回字符串:success、fail、cancel
        // 分别代表支付成功，支付失败，支付取消
        String str = data.getExtras().getString("pay_result");
        LogUtil.i("str=="+str);
        // Success goes through mHandler as SDK_PAY_FLAG_YL rather than to paySucess directly; a
        // result string other than the three shown is ignored.
        if (str.equalsIgnoreCase("success")) {
            android.os.Message msg = new android.os.Message();
            msg.what = SDK_PAY_FLAG_YL;
            mHandler.sendMessage(msg);
        } else if (str.equalsIgnoreCase("fail")) {
            ToastUtil.showToasts("支付失败");
        } else if (str.equalsIgnoreCase("cancel")) {
            ToastUtil.showToasts("支付取消");
        }
    }

    /**
     * Like the other SDK payments, it asks the server for the order data first; the result arrives
     * later as an EventBus event handled in pay.
     */
    private void getWxPay() {
        String url = "http://app.pay-server.example:89/Home/Wx_pay/getWxOrderStrNew";
        PostRequest request = (PostRequest) OkGo.post(url).tag(this)
                .params("order_no", orderNo)
                .params("total_fee", money)
                .params("from", payFrom);
        request.execute(new JsonCallback<WxPayBean>() {
            @Override
            public void onSuccess(WxPayBean body, Call call, Response response) {
                if (body != null && body.getCode() == 200 && body.getData() != null) {
                    WxPayBean.WxPay payData = body.getData();
                    // Records the same string that pay later expects as the event's comeClass.
                    MeiDaDaApp.sWxPayClass = "PerfectPayActivity";
                    IWXAPI api = WXAPIFactory.createWXAPI(PerfectPayActivity.this, "YOUR_WX_APP_ID");
                    api.registerApp("YOUR_WX_APP_ID");
                    // Every PayReq field is copied from the server response; sendReq only launches
                    // the payment.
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

    /*
 * 微信支付回调
 * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pay(WxPayReturnBean payReturn) {
        // Ignores events addressed to other screens. errCode 0 leads to paySucess, 1 and 2 show
        // the cancel and failure toasts, and any other code is dropped silently.
        if (payReturn.getComeClass().equals("PerfectPayActivity")) {
            int errCode = payReturn.getErrCode();
            if (errCode == 0) {//成功
                paySucess();
            } else if (errCode == 1) {
                ToastUtil.showToasts("支付取消");
            } else if (errCode == 2) {
                ToastUtil.showToasts("支付失败");
            }
        }
    }
    /*
  * 余额
  * **************************************************************/
    private MultiDialog mSetPwdDialog;//设置支付密码dialog

    PayPwdDialog payPwdDialog;

    /**
     * Replaced by the wallet's is_setpaypwd value once getBalance succeeds; onViewClicked treats 0
     * as no password and 1 as password set.
     */
    int isPassWord = 1;

    /**
     * Compares the available balance with the price: with an available amount of 30.00 and money
     * "45", compareTo gives -1 and the row stays hidden, while equal amounts show it. The balance
     * text and isPassWord are updated either way, but only on a code 200 response that has data.
     */
    private void getBalance() {
        PostRequest request = (PostRequest) OkGo.post("http://app.pay-server.example:89/Home/Wallet/wallet")
                .params("user_id", MeiDaDaApp.sUser_id);
        request.execute(new JsonCallback<MoneyBean>() {
            @Override
            public void onSuccess(MoneyBean body, Call call, Response response) {
                if (body != null && body.getCode() == 200 && body.getData() != null) {
                    MoneyBean.Money mone = body.getData();
                    BigDecimal mon = new BigDecimal(money);
                    BigDecimal yuE = new BigDecimal(mone.getAvailable());
                    if (yuE.compareTo(mon) == -1) {
                        LlPerfectPayBalance.setVisibility(View.GONE);
                    } else {
                        LlPerfectPayBalance.setVisibility(View.VISIBLE);
                    }
                    mTvPerfectPayBalance.setText("可用余额￥" + mone.getAvailable());
                    isPassWord = mone.getIs_setpaypwd();
                }
            }
        });
    }

    /**
     * Code 200 counts as paid, 400 shows the server's own message, and anything else, including a
     * null body, shows the insufficient-balance hint.
     */
    private void balancePay(String payPwd) {
        PostRequest request = (PostRequest) OkGo.post("http://app.pay-server.example:89/Home/Balance_pay/useBalancePayNew")
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("user_setpaypwd", payPwd)
                .params("order_no", orderNo)
                .params("total_fee", money)
                .params("from", 1);
        request.execute(new JsonCallback<BaseResponseBody>() {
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
     * Shared by every successful payment route; it passes the order number and this screen's name
     * on to PayStatusActivity.
     */
    private void paySucess() {
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", orderNo);
        bundle.putString("comeActivity", "PerfectPayActivity");
        startActivity(PayStatusActivity.class, true, bundle);
    }
}
