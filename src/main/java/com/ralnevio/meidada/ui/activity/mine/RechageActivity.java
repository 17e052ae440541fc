/*
 * Tops up the user's wallet. The entered amount is first sent to the server to get a recharge
 * record. A bottom popup then lets the user pick Alipay, WeChat Pay or UnionPay, and the chosen
 * path fetches signed payment data for that record and hands it to the matching SDK. Results
 * return three ways: the Alipay worker thread posts to mHandler, WeChat results arrive as a
 * WxPayReturnBean event in pay(), and UnionPay comes back through onActivityResult, which also
 * posts to mHandler. Each success ends in paySucess(), which reads the shared rechange field, so
 * getRechageNo() must have succeeded before any payment starts.
 */
package com.ralnevio.meidada.ui.activity.mine;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.pay.AliPayBean;
import com.ralnevio.meidada.bean.pay.RechageNoBean;
import com.ralnevio.meidada.bean.pay.UnionPayBean;
import com.ralnevio.meidada.bean.pay.WxPayBean;
import com.ralnevio.meidada.eventbus.WxPayReturnBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.PayStatusActivity;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.utils.CashierInputFilter;
import com.ralnevio.meidada.utils.ToastUtil;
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

/**
 * 钱包充值
 */
public class RechageActivity extends BaseActivity {
    @BindView(R.id.et_amount)
    EditText etAmount;

    /**
     * Recharge record set by getRechageNo(). The popup's confirm button and paySucess() both read
     * its draw number, so it must be set before either of them runs.
     */
    RechageNoBean.RechageNo rechange;
    /**
     * Message what codes that tell mHandler whether a result came from the Alipay thread or from
     * the UnionPay activity result.
     */
    private static final int SDK_PAY_FLAG_ZFB = 8;
    private static final int SDK_PAY_FLAG_YL = 9;
    /**
     * Payment method chosen in the popup: -1 for none, 0 Alipay, 1 WeChat, 2 UnionPay, matching
     * the icon order in showPopwindow(). It is reset to -1 before each new recharge record is
     * requested.
     */
    int mWay = -1;
    /**
     * Sent as the from parameter to all three payment-order endpoints.
     */
    private final String payFrom = "1";

    /**
     * Created on the main thread during field initialisation, so it is bound to the main looper.
     * This lets the Alipay worker thread hand its result back for toasts and navigation.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG_ZFB: {
                    // arg1 holds Alipay's resultStatus parsed as an int. 9000 opens the success
                    // page, 4000 and 6001 get their own toasts, and any other value is shown raw
                    // as code= followed by the number.
                    if (msg.arg1 == 9000) {
                        paySucess();
                    } else if (msg.arg1 == 4000) {
                        ToastUtil.showToasts("充值失败，请重试");
                    } else if (msg.arg1 == 6001) {
                        ToastUtil.showToasts("充值取消");
                    } else {
                        ToastUtil.showToasts("code=" + msg.arg1);
                    }
                    break;
                }
                case SDK_PAY_FLAG_YL: {
                    // Messages with this code are only sent for a success result from
                    // onActivityResult, so no status check is needed here.
                    paySucess();
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_rechage);
        ButterKnife.bind(this);
        // EventBus throws if the same subscriber registers twice, hence the check. Registration is
        // needed for pay() to receive WeChat results.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Limits what can be typed into the amount field. That text is later sent unchanged to the
        // server and parsed by BigDecimal in getUnionPay().
        InputFilter[] filters = {new CashierInputFilter()};
        etAmount.setFilters(filters);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering drops the bus's reference, so a late WeChat result is not delivered to a
        // destroyed screen.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @OnClick(R.id.tv_rechage)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_rechage:
                // 隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                String money = etAmount.getText().toString();
                if (TextUtils.isEmpty(money)) {
                    ToastUtil.showToasts("您还没有输入充值的金额");
                } else if (money.equals("2") || money.equals("2.") || money.equals("2.0") || money.equals("2.00")) {
                    ToastUtil.showToasts("充值金额必须大于2元");
                } else {
                    // Clears any earlier choice, so the new popup starts with nothing selected and
                    // the confirm button asks for a method first.
                    mWay = -1;
                    getRechageNo();
                }
                break;
        }
    }

    private void showPopwindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_pay, null);
        // Full-width popup shown at the bottom. It is focusable so it takes input ahead of the
        // activity.
        final PopupWindow window = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置可以获取焦点
        window.setFocusable(true);

        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.white));
        window.setBackgroundDrawable(dw);

        // Alpha is set to 1 both here and on dismiss, so the activity window stays fully opaque
        // rather than dimmed.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 设置不透明
        params.alpha = 1f;
        getWindow().setAttributes(params);

        // 设置动画
        window.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 设置位置
        window.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        // 设置消失监听
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                // 设置不透明
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });

        // The three icons act as a single-choice group. A tap clears all three, selects the tapped
        // one and stores its index in mWay.
        final ImageView[] imageViews = new ImageView[3];
        int[] iv_id = new int[]{R.id.cb_perfect_pay_alipay, R.id.cb_perfect_pay_weixin, R.id.cb_perfect_pay_card};
        for (int i = 0; i < 3; i++) {
            final int item = i;
            imageViews[i] = view.findViewById(iv_id[i]);
            imageViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imageViews[0].setSelected(false);
                    imageViews[1].setSelected(false);
                    imageViews[2].setSelected(false);
                    imageViews[item].setSelected(true);
                    mWay = item;
                }
            });
        }

        Button btnRechageOk = view.findViewById(R.id.btn_rechage_ok);
        btnRechageOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relies on rechange being set by getRechageNo() before the popup was shown. The
                // amount is read from the field again, so any edit made after the record was
                // created is what gets sent as total_fee.
                String rechangeNo = rechange.getDraw_no();
                String money = etAmount.getText().toString();
                // With no method chosen the popup stays open. Otherwise it is closed before the
                // order request starts.
                if (mWay == -1) {
                    ToastUtil.showToasts("请先选择支付方式");
                } else if (mWay == 0) {
                    window.dismiss();
                    getAliPay(rechangeNo, money);
                } else if (mWay == 1) {
                    window.dismiss();
                    getWxPay(rechangeNo, money);
                } else if (mWay == 2) {
                    window.dismiss();
                    getUnionPay(rechangeNo, money);
                }
            }
        });
    }

    /**
     * 获取充值单号接口
     */
    private void getRechageNo() {
        String money = etAmount.getText().toString();
        String url = "http://app.shop.example:89/Home/myfollow/draw";
        // Posts the user id and the typed price. tag(this) labels the request with this activity.
        PostRequest request = OkGo.post(url)
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("price", money);
        request.execute(new JsonCallback<RechageNoBean>() {
            @Override
            public void onSuccess(RechageNoBean body, Call call, Response response) {
                // A missing body, a non-200 code or absent data stops the flow with a toast. No
                // popup appears, and rechange keeps its earlier value.
                if (body == null || body.getCode() != 200 || body.getData() == null) {
                    ToastUtil.showToasts("支付功能出现异常，技术人员处理");
                    return;
                }
                rechange = body.getData();

                // 弹窗显示支付方式
                showPopwindow();
            }
        });
    }

    /**
     * 获取支付宝支付的信息
     */
    private void getAliPay(String orderNo, String money) {
        String url = "http://app.shop.example:89/Home/App_alipay/getAlipayOrderStrNew";
        PostRequest request = OkGo.post(url)
                .tag(this)
                .params("order_no", orderNo)
                .params("total_fee", money)
                .params("from", payFrom);
        request.execute(new JsonCallback<AliPayBean>() {
            @Override
            public void onSuccess(AliPayBean body, Call call, Response response) {
                if (body == null || body.getCode() != 200 || body.getData() == null) {
                    ToastUtil.showToasts("支付宝支付暂时无法使用");
                    return;
                }

                final String orderInfo = body.getData().getOrderStr();
                // orderInfo 的获取必须来自服务端；
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        // PayTask.payV2 blocks until the Alipay flow ends, which is why it runs on
                        // a new thread rather than inside this callback.
                        PayTask alipay = new PayTask(RechageActivity.this);
                        Map<String, String> map = alipay.payV2(orderInfo, true);

                        Message msg = new Message();
                        msg.what = RechageActivity.SDK_PAY_FLAG_ZFB;
                        // resultStatus is parsed to an int so handleMessage can switch on it. The
                        // message carries only this status, not the full result map.
                        msg.arg1 = Integer.parseInt(map.get("resultStatus"));
                        mHandler.sendMessage(msg);
                    }
                };
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        });

    }

    /**
     * 获取微信支付的信息
     */
    private void getWxPay(String orderNo, String money) {
        String url = "http://app.shop.example:89/Home/Wx_pay/getWxOrderStrNew";
        PostRequest request = OkGo.post(url)
                .tag(this)
                .params("order_no", orderNo)
                .params("total_fee", money)
                .params("from", payFrom);
        request.execute(new JsonCallback<WxPayBean>() {
            @Override
            public void onSuccess(WxPayBean body, Call call, Response response) {
                if (body == null || body.getCode() != 200 || body.getData() == null) {
                    ToastUtil.showToasts("微信支付暂时无法使用");
                    return;
                }

                WxPayBean.WxPay payData = body.getData();

                // Records this screen as the origin of the WeChat payment. pay() handles only
                // WxPayReturnBean events whose comeClass is this same string.
                MeiDaDaApp.sWxPayClass = "RechageActivity";

                IWXAPI api = WXAPIFactory.createWXAPI(RechageActivity.this, "YOUR_WX_APP_ID");
                api.registerApp("YOUR_WX_APP_ID");

                // Each field is copied one-to-one from the server's prepay response, including the
                // sign computed by the server.
                PayReq req = new PayReq();
                req.appId = payData.getAppid();//appid
                req.partnerId = payData.getPartnerid();//商户号
                req.prepayId = payData.getPrepayid();//预支付交易会话ID

                req.nonceStr = payData.getNoncestr();//随机字符串
                req.timeStamp = payData.getTimestamp();

                req.packageValue = payData.getPackagestr();
                req.sign = payData.getSign();
                api.sendReq(req);
            }
        });

    }

    /**
     * 微信支付后的支付状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void pay(WxPayReturnBean payReturn) {
        // Events carrying a different comeClass are ignored. errCode 0 opens the success page, 1
        // and 2 get toasts, and any other code does nothing.
        if (payReturn.getComeClass().equals("RechageActivity")) {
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
     * 获取银联支付的信息
     */
    private void getUnionPay(String orderNo, String money) {
        // The amount is checked numerically before any request. For example, "0.5" compares below
        // 1 and only shows a toast, while "1" or more goes on to the server.
        BigDecimal b = new BigDecimal(money);
        if (b.compareTo(new BigDecimal("1")) == -1) {
            ToastUtil.showToasts("交易金额过小");
        } else {
            String url = "http://app.shop.example:89/Home/Union_pay/getUnionPayTnNew";
            PostRequest request = OkGo.post(url)
                    .tag(this)
                    .params("order_no", orderNo)
                    .params("total_fee", money)
                    .params("from", payFrom);
            request.execute(new JsonCallback<UnionPayBean>() {
                @Override
                public void onSuccess(UnionPayBean body, Call call, Response response) {
                    if (body == null || body.getCode() != 200 || body.getData() == null) {
                        // A 400 code is reported as an amount that is too small. Every other
                        // failure gets the generic message.
                        if (body != null && body.getCode() == 400) {
                            ToastUtil.showToasts("充值金额过小");
                        } else {
                            ToastUtil.showToasts("银联支付暂时无法使用");
                        }
                        return;
                    }

                    String tn = body.getData().getTn();

                    // The SDK opens its own payment screen, whose outcome comes back through
                    // onActivityResult. A return of 2 or -1 instead leads to the prompt to install
                    // the UnionPay plugin.
                    int ret = UPPayAssistEx.startPay(RechageActivity.this, null, null, tn, "00");
                    if (ret == 2 || ret == -1) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(RechageActivity.this);
                        builder.setTitle("提示");
                        builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
                        //确认
                        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //安装银联支付控件
                                UPPayAssistEx.installUPPayPlugin(RechageActivity.this);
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
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results that carry data are examined, and pay_result is compared
        // case-insensitively. Success is routed through mHandler like the Alipay result, while
        // fail and cancel only show a toast.
        if (data != null) {
            String str = data.getExtras().getString("pay_result");
            if (str.equalsIgnoreCase("success")) {
                Message msg = new Message();
                msg.what = RechageActivity.SDK_PAY_FLAG_YL;
                mHandler.sendMessage(msg);
            } else if (str.equalsIgnoreCase("fail")) {
                ToastUtil.showToasts("支付失败");
            } else if (str.equalsIgnoreCase("cancel")) {
                ToastUtil.showToasts("支付取消");
            }
        }
    }

    /**
     * 充值成功转至充值成功页面
     */
    private void paySucess() {
        // Passes the draw number and this screen's name to PayStatusActivity. This must only run
        // after rechange is set, since it reads rechange's draw number.
        Bundle bundle = new Bundle();
        bundle.putString("orderNo", rechange.getDraw_no());
        bundle.putString("comeActivity", "RechageActivity");
        startActivity(PayStatusActivity.class, true, bundle);
    }

}
