/*
 * Shows the phone-and-code login screen with QQ, WeChat and Weibo login through ShareSDK, and
 * closes itself once a user id has been stored. onCreate reads the app-wide user id and the launch
 * bundle to decide whether to show the screen at all. Phone login runs sendAgain, which requests a
 * code and starts a 60-second countdown, then codeLogin, which on success stores the id in SPUtils
 * and MeiDaDaApp.sUser_id, registers the JPush id and posts "login_finish". Third-party login runs
 * ThreeSingUp, the platform callback, mHandler, then thridIsBandPhone, which either logs in or
 * opens BindAccountActivity. Any "login_finish" string on EventBus, including the one this screen
 * posts, finishes it.
 */
package com.ralnevio.meidada.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.GetCodeLoginBean;
import com.ralnevio.meidada.bean.ThridLoginBody;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.network.ui.TipType;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.activity.buy.CarouselActivity;
import com.ralnevio.meidada.utils.LogUtil;
import com.ralnevio.meidada.utils.SPUtils;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.utils.Utils;
import com.ralnevio.meidada.wedgit.dialog.MultiDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description ： 第一次登陆(通过手机号或第三方登录)页
 */
public class LoginFirstActivity extends BaseActivity {

    @BindView(R.id.iv_login_icon)
    ImageView ivLoginIcon;
    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.fl_get_code)
    RelativeLayout flGetCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_pwd_login)
    TextView tvPwdLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.iv_login_success)
    ImageView ivLoginSuccess;
    @BindView(R.id.tv_clause)
    TextView tvClause;
    /**
     * Created in initView, started by sendAgain, cancelled when a code send returns no body and in
     * onDestroy. It stays null when onCreate finishes early, which is why onDestroy checks it.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * Non-null only when the signed-in-elsewhere prompt was shown; onCreate relies on that to keep
     * the screen open for a user who already has an id.
     */
    private MultiDialog mDialog;
    @BindView(R.id.tv_detail_status)
    TextView tvDetailStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launch bundle may be absent. A "type" of "4" together with a stored user id that is
        // neither empty nor "0" leads to the two-button prompt below.
        Bundle exBundle = getIntent().getBundleExtra(CommNames.BUNDLE);
        if (!TextUtils.isEmpty(MeiDaDaApp.sUser_id)
                && !MeiDaDaApp.sUser_id.equals("0") && exBundle != null && exBundle.getString("type").equals("4")) {
            mDialog = new MultiDialog(this);
            mDialog.setTitle("您的账号在别处登录\n是否重新登录")
                    .setCancelListener("退出", new MultiDialog.CancelListener() {
                        @Override
                        public void cancel() {
                            // The exit button closes the screen. The login button's callback does
                            // nothing, so the user stays on the login form built further down.
                            finish();
                        }
                    }, R.color.redTextColor).setConfirmListener("登录", new MultiDialog.ConfirmListener() {
                @Override
                public void confirm() {
                }
            }, R.color.redTextColor).show();
        }
        // Three outcomes: a stored id with no prompt closes the screen at once; an empty or "0" id
        // builds the form; a shown prompt also builds the form beneath it so the user can log in
        // again.
        if (mDialog == null && !TextUtils.isEmpty(MeiDaDaApp.sUser_id) && !MeiDaDaApp.sUser_id.equals("0")) {
            finish();
        } else {
            setContentView(R.layout.activity_login_first);
            ButterKnife.bind(this);
            hindStatusBarBack();
            btnLogin.setText("快速登录");
            initView();
            // EventBus throws if the same subscriber registers twice, so registration is guarded.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }


    private void initView() {
        //去掉点击背景色
        tvClause.setHighlightColor(getResources().getColor(android.R.color.transparent));
        // Html.fromHtml drops the <u> tags but keeps the underline, leaving 8 leading characters
        // plus a space. The first link therefore covers indices 9 to 13, and after " 和 " the
        // second covers 16 to 20. Changing this text means recounting both ranges.
        String st = "注册代表你已同意 <u>注册协议</u> 和 <u>隐私政策</u>";
        SpannableString spanableInfo = new SpannableString(Html.fromHtml(st));
        spanableInfo.setSpan(new Clickable(RegisterClickListener), 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new Clickable(PrivacyListener), 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvClause.setText(spanableInfo);
        tvClause.setMovementMethod(LinkMovementMethod.getInstance());

        /**
         * 实例化CountDownTimer
         * 第一个参数表示总时间，第二个参数表示间隔时间。
         */
        this.mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                tvGetCode.setText("重新获取(" + l / 1000 + ")");
                tvGetCode.setClickable(false);
            }

            @Override
            public void onFinish() {
                tvGetCode.setText("获取验证码");
                tvGetCode.setClickable(true); //重新获得点击
            }
        };
    }

    /**
     * 注册页面
     */
    private View.OnClickListener RegisterClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            Bundle mBundleCarousel = new Bundle();
            mBundleCarousel.putString("url", "http://app.shop.example:89/Home/WebView/zcxy");
            mBundleCarousel.putString("title", "注册协议");
            startActivity(CarouselActivity.class, false, mBundleCarousel);

        }
    };
    /**
     * 隐私政策
     */
    private View.OnClickListener PrivacyListener = new View.OnClickListener() {
        public void onClick(View v) {
            Bundle mBundleCarousel = new Bundle();
            mBundleCarousel.putString("url", "http://app.shop.example:89/Home/WebView/yszc");
            mBundleCarousel.putString("title", "隐私政策");
            startActivity(CarouselActivity.class, false, mBundleCarousel);
        }
    };

    /**
     * Bridges a ClickableSpan to a plain OnClickListener. The empty updateDrawState keeps the span
     * from adding the default link colour and underline, so the only underline is the one from the
     * <u> tags.
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;

        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        public void updateDrawState(TextPaint ds) {
            // 保持原有文字样式，不使用默认链接样式
        }
    }


    /**
     * Routes every button on the screen. The login case checks the phone format here, and
     * codeLogin checks it again before sending.
     */
    @OnClick({R.id.iv_wx, R.id.iv_qq, R.id.tv_get_code, R.id.iv_weibo, R.id.btn_login, R.id.tv_register, R.id.tv_pwd_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_wx:    //微信
                LogUtil.i("微信");
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                ThreeSingUp(wechat);
                break;
            case R.id.iv_qq:    //qq
                LogUtil.i("qq");
                Platform qq = ShareSDK.getPlatform(QQ.NAME);
                ThreeSingUp(qq);
                break;
            case R.id.iv_weibo:     //微博
                LogUtil.i("微博");
                Platform sinaWeiBo = ShareSDK.getPlatform(SinaWeibo.NAME);
                ThreeSingUp(sinaWeiBo);
                break;
            case R.id.tv_get_code:  //获取验证码
                sendAgain("http://app.shop.example:89/Home/Login/codeAndPhone");
                break;
            case R.id.btn_login:    //登录
                String user = etUser.getText().toString();
                if (Utils.isPhoneNumber(user, etUser)) {//检查手机号格式
                    codeLogin();
                }
                break;
            case R.id.tv_register: //免费注册
                startActivity(RegisterActivity.class, false);
                break;
            case R.id.tv_pwd_login: //使用密码登陆
                Intent pwdIntent = new Intent();
                pwdIntent.setClass(LoginFirstActivity.this, PasswordLoginActivity.class);
                // Request code 123 pairs with onActivityResult: a result of 321 from the password
                // screen closes this one too.
                startActivityForResult(pwdIntent, 123);
                break;
        }
    }

    //第三方平台类型：0 QQ，1 微信，2 微博
    int thridFrom = -1;
    //第三方用户名
    String thridName = "";

    /**
     * Shows a loading tip, drops any existing authorization so the user is always asked afresh,
     * then showUser(null) starts authorization and fetches the profile. The three listener
     * callbacks each end the loading tip.
     */
    private void ThreeSingUp(final Platform platForm) {
        showTip(TipType.LOADING, "");
        if (platForm != null) {
            //如果已经授权，则先移除授权
            if (platForm.isAuthValid()) {
                platForm.removeAccount(true);
            }
            //获取用户资料回调
            platForm.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    endLoading();
                    showTip(TipType.ERROR, "登录出错，请重新登录");
                }

                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    endLoading();
                    // The user name is kept in a field because the handler message carries only
                    // the exported account data, and thridIsBandPhone needs both for the binding
                    // screen.
                    thridName = platform.getDb().getUserName();
                    if (platform.getName().equals("QQ")) {
                        thridFrom = 0;
                    } else if (platform.getName().equals("Wechat")) {
                        thridFrom = 1;
                    } else if (platform.getName().equals("SinaWeibo")) {
                        thridFrom = 2;
                    }
                    // Hands the exported account data to mHandler with what = 1. The handler was
                    // built with the activity on the main thread, so thridIsBandPhone runs on the
                    // thread that owns the views.
                    Message msg = Message.obtain();
                    msg.obj = platform.getDb().exportData();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    endLoading();
                    ToastUtil.showToasts("登录取消");
                }
            }); //自定义的回调
            platForm.showUser(null);//授权并获取用户信息

        }

    }

    //第三方登录判断 是否绑定  返回用户id！！
    private void thridIsBandPhone(String thrid) {
        // Sends the exported platform data and the platform type. Only a body with code 200 and
        // non-null data counts as an answer; anything else shows the error tip.
        PostRequest postRequest = OkGo.post("http://app.shop.example:89/Home/Login/third").tag(this)
                .params("third", thrid)
                .params("type", thridFrom);
        postRequest.execute(new JsonCallback<ThridLoginBody>() {
            @Override
            public void onSuccess(ThridLoginBody baseBody, Call call, Response response) {
                endLoading();
                if (baseBody != null && baseBody.getCode() == 200 && baseBody.getData() != null) {
                    ThridLoginBody.ThridLogin thridLogin = baseBody.getData();
                    // A non-empty user_id means the account is already linked, so it is stored and
                    // the screen closes. Otherwise the platform data, name and type go to
                    // BindAccountActivity to link an account, and this screen stays open.
                    if (!TextUtils.isEmpty(thridLogin.getUser_id())) {
                        //绑定上了  返回用户id
                        ivLoginSuccess.setVisibility(View.VISIBLE);
                        SPUtils.putString(CommNames.USER_ID, thridLogin.getUser_id());
                        MeiDaDaApp.sUser_id = thridLogin.getUser_id();
                        EventBus.getDefault().post("login_finish");
                        finish();
                    } else {
                        //未绑定，带第三方信息去绑定账号
                        Bundle bundle = new Bundle();
                        bundle.putString("thrid", thrid);
                        bundle.putString("thridName", thridName);
                        bundle.putInt("thridFrom", thridFrom);
                        startActivity(BindAccountActivity.class, false, bundle);
                    }
                } else {
                    showTip(TipType.ERROR, "登录出错，请重新登录");
                }
            }
        });

    }


    /**
     * 重新获取验证码(还有调用发送第一次验证码)
     *
     * @param url
     */
    private void sendAgain(String url) {
        // An invalid phone only re-enables the field and sends nothing. For a valid one, the
        // countdown starts right after the request is queued, not when it answers.
        String phone = etUser.getText().toString();
        if (!Utils.isPhoneNumber(phone, etUser)) {//检查手机号格式
            etUser.setEnabled(true);
        } else {
            //请求获取验证码
            PostRequest postRequest = OkGo.post(url)
                    .params("phone", phone);
            postRequest.execute(new JsonCallback<GetCodeLoginBean>() {

                @Override
                public void onSuccess(GetCodeLoginBean baseResponseBody, Call call, Response response) {
                    if (baseResponseBody != null) {
                        // Here code 0 means the code was sent, unlike the login calls, which
                        // expect 200. A non-zero code shows the server's message and leaves the
                        // countdown running.
                        if (baseResponseBody.getCode() == 0) {
                            ToastUtil.showToasts("发送成功");
                        } else {
                            ToastUtil.showToasts(baseResponseBody.getMsg());
                        }
                    } else {
                        ToastUtil.showToasts("验证码发送失败,请重试");
                        // With no body, the countdown is stopped and the label reset so the user
                        // can ask again at once.
                        mCountDownTimer.cancel();
                        tvGetCode.setText("获取验证码");
                        tvGetCode.setClickable(true);
                    }

                }
            });


            //倒计时
            this.mCountDownTimer.start();
        }
    }

    /**
     * 验证码登录
     */
    private void codeLogin() {
        String phone = etUser.getText().toString();
        String code = etCode.getText().toString();
        // The code must have at least 4 characters, so "123" is rejected before any request.
        if (!Utils.isPhoneNumber(phone, etUser)) {//检查手机号格式
            etUser.setEnabled(true);
        } else if (code.length() < 4) {
            ToastUtil.showToasts("请输入正确的验证码");
        } else {
            PostRequest postRequest = OkGo.post("http://app.shop.example:89/Home/Login/loginCode")
                    .params("phone", phone)
                    .params("code", code);
            postRequest.execute(new JsonCallback<BaseResponseBody>() {


                @Override
                public void onSuccess(BaseResponseBody baseResponseBody, Call call, Response response) {
                    if (baseResponseBody != null && baseResponseBody.getCode() == 200) {
                        ivLoginSuccess.setVisibility(View.VISIBLE);
                        // The data field carries the user id. It is stored before BindDevice runs
                        // because BindDevice reads MeiDaDaApp.sUser_id.
                        SPUtils.putString(CommNames.USER_ID, baseResponseBody.getData());
                        MeiDaDaApp.sUser_id = baseResponseBody.getData();
                        BindDevice();
                        // Posted before finish so every other subscriber listening for
                        // "login_finish" closes as well.
                        EventBus.getDefault().post("login_finish");
                        finish();
                    } else {
                        if (baseResponseBody != null) {
                            showTip(TipType.ERROR, "" + baseResponseBody.getMsg());
                        } else {
                            showTip(TipType.ERROR, "登录出错，请重新登录");
                        }
                    }
                }
            });
        }
    }


    /**
     * 绑定推送设备
     */
    private void BindDevice() {

        // Sends the user id with this device's JPush registration id. The response is ignored, so
        // a failure does not affect the login that has already succeeded.
        PostRequest postRequest = OkGo.post("http://app.shop.example:89/Home/Login/register").tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("register_id", JPushInterface.getRegistrationID(this));
        postRequest.execute(new JsonCallback<BaseResponseBody>() {

            @Override
            public void onSuccess(BaseResponseBody baseResponseBody, Call call, Response response) {
            }
        });

    }


    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what = 1, the third-party profile result, is handled; other messages are
            // ignored.
            switch (msg.what) {
                case 1:
                    thridIsBandPhone((String) msg.obj);
                    break;
            }
        }

    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 123 && resultCode == 321) {
            finish();
        }
    }

    public static void startActivity(Context context) {

        // A context that is not an Activity can only start an activity with
        // FLAG_ACTIVITY_NEW_TASK, so the flag is always added.
        Intent intent = new Intent(context, LoginFirstActivity.class);
        //由于没有在Activity环境下启动Activity,设置下面的标签
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick from updating tvGetCode after the views are gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Receives every String event on the main thread. Only "login_finish" closes the screen,
     * whether another screen or this one posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void change(String change) {

        if (change.equals("login_finish")) {
            finish();
        }

    }
}
