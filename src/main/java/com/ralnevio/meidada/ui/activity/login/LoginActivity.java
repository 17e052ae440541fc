/*
 * Drives a phone-number login screen that moves through three pages held in indexPage: 0 takes the
 * phone number, 1 takes an SMS code and logs in, 2 registers with code and two passwords.
 * setPageShow redraws the shared layout for the current page; the main button, back key and
 * onNewIntent change indexPage and call it. Code requests start a shared 60-second countdown that
 * locks the get-code label. Third-party sign-in runs through ShareSDK, hands the exported account
 * data to mHandler, and then asks the server whether a user exists or a bind screen is needed.
 * Each successful login stores the user id in preferences and in MeiDaDaApp.sUser_id.
 */
package com.ralnevio.meidada.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputFilter;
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

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.tv_pwd_login)
    TextView tvPwdLogin;
    @BindView(R.id.tv_register)
    TextView tvRegister;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.fl_get_code)
    RelativeLayout flGetCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_first_pwd)
    EditText etFirstPwd;
    @BindView(R.id.et_second_pwd)
    EditText etSecondPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.tv_clause)
    TextView tvClause;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.ll_psd)
    LinearLayout llPsd;
    @BindView(R.id.iv_login_icon)
    ImageView ivLoginIcon;
    @BindView(R.id.iv_wx)
    ImageView ivWx;
    @BindView(R.id.iv_qq)
    ImageView ivQq;
    @BindView(R.id.iv_weibo)
    ImageView ivWeibo;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_86)
    TextView tv86;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.space_view)
    View spaceView;
    @BindView(R.id.iv_login_success)
    ImageView ivLoginSuccess;
    @BindView(R.id.tv_detail_status)
    TextView tvDetailStatus;
    /**
     * Current page: 0 phone entry, 1 code login, 2 registration; any other value leaves
     * setPageShow changing only the get-code label and backPage finishing.
     */
    int indexPage = 0;
    /**
     * User name from the last completed third-party authorization, forwarded to the bind screen.
     */
    String thridName = "";
    /**
     * Platform type sent to the server and bind screen: 0, 1 or 2 by platform name; stays -1 until
     * a platform completes, and keeps its old value for an unmatched name.
     */
    int thridFrom = -1;
    private CountDownTimer mCountDownTimer;//计时器
    /**
     * Set only in creatView when another login displaced this user; its being non-null stops
     * creatView from finishing at once.
     */
    private MultiDialog mDialog;

    @Override
    public void creatView() {
        // The same bundle gives both the type that triggers the displaced-login dialog and the
        // starting page.
        Bundle bundle = getIntent().getBundleExtra(CommNames.BUNDLE);
        // A user counts as logged in when sUser_id is non-empty and not "0"; the dialog appears
        // only in that case and only for type "4".
        if (!TextUtils.isEmpty(MeiDaDaApp.sUser_id) && !MeiDaDaApp.sUser_id.equals("0") && bundle != null && "4".equals(bundle.getString("type"))) {
            mDialog = new MultiDialog(this);
            mDialog.setTitle("您的账号在别处登录\n是否重新登录").setCancelListener("退出", new MultiDialog.CancelListener() {
                @Override
                public void cancel() {
                    finish();
                }
            }, R.color.redTextColor).setConfirmListener("登录", new MultiDialog.ConfirmListener() {
                @Override
                public void confirm() {
                }
            }, R.color.redTextColor).show();

        }
        if (bundle != null) {
            indexPage = bundle.getInt("login_index_page");
        }
        // An already logged-in user with no dialog closes the screen before any layout is set;
        // with the dialog, the layout is still built behind it.
        if (mDialog == null && !TextUtils.isEmpty(MeiDaDaApp.sUser_id) && !MeiDaDaApp.sUser_id.equals("0")) {
            finish();
        } else {
            setContentView(R.layout.activity_login);
            ButterKnife.bind(this);
            hindStatusBarBack();
            initView();
        }
    }

    private void initView() {
        //注册协议
        tvClause.setHighlightColor(getResources().getColor(android.R.color.transparent));
        String source = "注册代表你已同意 <u>注册协议</u> 和 <u>隐私政策</u>";

        // Html.fromHtml drops the tags, so the <u> underlines come from the parsed text and the
        // span offsets below count characters of that plain text.
        SpannableString spanableInfo = new SpannableString(Html.fromHtml(source));
        //下标按解析后的文本计算，包前不包后

        spanableInfo.setSpan(new Clickable(RegisterClickListener), 9, 13, 33);
        // In the parsed text the first link covers characters 9 to 12 and this one 16 to 19; the
        // end indices 13 and 20 are exclusive. Changing the source wording shifts both ranges.
        spanableInfo.setSpan(new Clickable(PrivacyListener), 16, 20, 33);
        tvClause.setText(spanableInfo);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tvClause.setMovementMethod(LinkMovementMethod.getInstance());

        setPageShow();


        //创建计时器
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millUntilFinished) {
                // Integer division turns the remaining milliseconds into whole seconds, for
                // example 59400 ms shows 59.
                tvGetCode.setText("重新获取(" + millUntilFinished / 1000 + ")");
                tvGetCode.setClickable(false);
            }

            @Override
            public void onFinish() {
                tvGetCode.setText("获取验证码");
                tvGetCode.setClickable(true);
            }
        };
    }

    @OnClick({R.id.iv_wx, R.id.iv_qq, R.id.btn_login, R.id.tv_register, R.id.tv_pwd_login, R.id.iv_weibo, R.id.tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_wx: {
                LogUtil.i("微信");
                Platform mWechat = ShareSDK.getPlatform(Wechat.NAME);
                ThreeSingUp(mWechat);
                break;
            }
            case R.id.iv_qq: {
                LogUtil.i("qq");
                Platform mQQ = ShareSDK.getPlatform(QQ.NAME);
                ThreeSingUp(mQQ);
                break;
            }
            case R.id.iv_weibo: {
                LogUtil.i("微博");
                Platform mWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                ThreeSingUp(mWeibo);
                break;
            }
            case R.id.btn_login:
                String user = etUser.getText().toString();
                String code = etCode.getText().toString();
                if (Utils.isPhoneNumber(user, etUser)) {
                    // Page 0 only checks the phone number and moves on; nothing is sent until page
                    // 1 or 2.
                    if (indexPage == 0) {//登录进入下一页
                        indexPage++;
                        setPageShow();
                    } else if (indexPage == 1) {
                        codeLogin();
                    } else if (indexPage == 2) {
                        String password = etFirstPwd.getText().toString();
                        // A code must be at least 4 characters and a password at least 6 before
                        // the letter-digit and match checks run.
                        if (code.length() <= 3) {
                            ToastUtil.showToasts("请输入正确的验证码");
                        } else if (password.length() <= 5) {
                            ToastUtil.showToasts("请输入正确的验证码");
                        } else if (!Utils.isLetterDigit(password)) {
                            ToastUtil.showToasts("密码至少包含大小写字母及数字中的两种");
                        } else if (!password.equals(etSecondPwd.getText().toString())) {
                            ToastUtil.showToasts("两次输入的密码不一致");
                        } else {
                            register(user, password, code);
                        }
                    }
                }

                break;
            case R.id.tv_register://注册
                indexPage = 2;
                setPageShow();
                break;
            case R.id.tv_pwd_login: {
                Bundle mBundle = new Bundle();
                mBundle.putInt("login_index_password", 0);
                startActivity(PasswordActivity.class, false, mBundle);
            }
            break;
            case R.id.tv_get_code://获取验证码
                if (indexPage == 2) {
                    // Registration requests its code from a different endpoint than login does;
                    // both go through sendAgain with the phone field.
                    sendAgain("http://shop-api.example:89/Home/Login/code");
                } else {//登录的获取验证码
                    sendAgain("http://shop-api.example:89/Home/Login/codeAndPhone");
                }
                break;

        }
    }


    /**
     * Runs handleMessage on the looper of the thread that builds the activity, so the third-party
     * result reaches the network call there rather than on the thread that delivered the ShareSDK
     * callback.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //第三方登录
                case 1: {
                    // msg.obj is the string from the platform database export set in onComplete.
                    thridIsBandPhone((String) msg.obj);
                }
                break;

                default:
                    break;
            }
        }
    };

    /**
     * Starts ShareSDK authorization for the given platform; the loading tip is ended in each
     * listener callback.
     */
    private void ThreeSingUp(Platform plantformName) {
        showTip(TipType.LOADING, "");
        if (plantformName != null) {
            if (plantformName.isAuthValid()) {
                // Dropping an existing valid authorization forces the platform to authorize again,
                // so onComplete reports fresh account data.
                plantformName.removeAccount(true);
            }
            plantformName.setPlatformActionListener(new PlatformActionListener() {

                public void onError(Platform arg0, int arg1, Throwable arg2) {
                    endLoading();
                    ToastUtil.showToasts("登录出错");
                }

                public void onComplete(Platform arg0, int arg1,
                                       HashMap<String, Object> arg2) {
                    endLoading();
                    thridName = arg0.getDb().getUserName();//获取的第三方的名字

                    // The platform name picks the numeric type the server expects; the order of
                    // these checks does not matter since the names differ.
                    if (arg0.getName().equals("QQ")) {
                        thridFrom = 0;
                    } else if (arg0.getName().equals("Wechat")) {
                        thridFrom = 1;
                    } else if (arg0.getName().equals("SinaWeibo")) {
                        thridFrom = 2;
                    }
                    // The exported data travels in a message with what = 1, the only case the
                    // handler acts on.
                    Message msg = Message.obtain();
                    msg.obj = arg0.getDb().exportData();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                }

                public void onCancel(Platform arg0, int arg1) {
                    endLoading();
                    ToastUtil.showToasts("登录取消");
                }
            });
            // Passing null asks ShareSDK to authorize and fetch the user's own profile, which ends
            // in one of the three listener callbacks.
            plantformName.showUser(null);
        }
    }

    //第三方登录，未绑定账号时跳转绑定
    private void thridIsBandPhone(final String thrid) {
        // Sends the exported platform data with thridFrom; tag(this) groups the request under this
        // activity in OkGo.
        OkGo.post("http://shop-api.example:89/Home/Login/third").tag(this).params("third", thrid).params("type", thridFrom)
                .execute(new JsonCallback<ThridLoginBody>() {
                    @Override
                    public void onSuccess(ThridLoginBody body, Call call, Response response) {
                        endLoading();
                        if (body != null && body.getCode() == 200 && body.getData() != null) {
                            ThridLoginBody.ThridLogin thridL = body.getData();
                            // A returned user id means the platform account is already linked, so
                            // the user is logged in directly; an empty one means the account must
                            // be bound first.
                            if (!TextUtils.isEmpty(thridL.getUser_id())) {
                                ivLoginSuccess.setVisibility(View.VISIBLE);
                                SPUtils.putString(CommNames.USER_ID, thridL.getUser_id());
                                MeiDaDaApp.sUser_id = thridL.getUser_id();
                                finish();
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("thrid", thrid);
                                bundle.putString("thridName", thridName);
                                bundle.putInt("thridFrom", thridFrom);
                                // The bind screen gets the raw export, display name and platform
                                // type it needs to link the account.
                                startActivity(BindAccountActivity.class, false, bundle);
                            }
                        } else {
                            ToastUtil.showToasts("登录失败，请重新登录");
                        }


                    }
                });

    }


    //注册
    private void register(final String user, final String passWord, String code) {
        // whether is sent as 0 on every registration.
        OkGo.post("http://shop-api.example:89/Home/Login/reg")
                .params("name", user)
                .params("pwd", passWord)
                .params("code", code)
                .params("whether", 0)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody baseResponseBody, Call call, Response response) {
                        // 200 is success and 400 carries a server message to show; any other code
                        // or a null body gives a generic failure.
                        if (baseResponseBody != null && baseResponseBody.getCode() == 200) {
                            Bundle bundle = new Bundle();
                            bundle.putString(CommNames.USER, user);
                            bundle.putString(CommNames.PASSWARD, passWord);
                            bundle.putInt("login_index_password", 0);
                            // After registering, the user goes to the password screen with the new
                            // phone and password in the bundle.
                            startActivity(PasswordActivity.class, false, bundle);
                        } else if (baseResponseBody != null && baseResponseBody.getCode() == 400) {
                            ToastUtil.showToasts(baseResponseBody.getMsg() + "");
                        } else {
                            ToastUtil.showToasts("注册失败");
                        }
                    }
                });
    }


    /**
     * Each page sets the visibility of every shared view it depends on and reapplies input length
     * limits: 11 for the phone, 6 for the code, 16 for each password.
     */
    void setPageShow() {
        if (indexPage == 0) {
            flGetCode.setVisibility(View.GONE);
            tvClause.setVisibility(View.VISIBLE);
            tvRegister.setVisibility(View.VISIBLE);
            llPsd.setVisibility(View.GONE);//密码隐藏
            btnLogin.setText("下一步");
            ivLoginIcon.setVisibility(View.VISIBLE);
            rlTitle.setVisibility(View.GONE);
            etUser.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            spaceView.setVisibility(View.GONE);
        } else if (indexPage == 1) {
            flGetCode.setVisibility(View.VISIBLE);
            tvClause.setVisibility(View.GONE);
            tvRegister.setVisibility(View.GONE);
            btnLogin.setText("进入美搭哒");
            llPsd.setVisibility(View.GONE);//密码隐藏
            ivLoginIcon.setVisibility(View.VISIBLE);
            rlTitle.setVisibility(View.GONE);
            etUser.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            etCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            spaceView.setVisibility(View.GONE);
        } else if (indexPage == 2) {
            llPsd.setVisibility(View.VISIBLE);//密码显示
            btnLogin.setText("确定");
            flGetCode.setVisibility(View.VISIBLE);
            tvClause.setVisibility(View.VISIBLE);
            tvRegister.setVisibility(View.GONE);
            ivLoginIcon.setVisibility(View.GONE);
            rlTitle.setVisibility(View.VISIBLE);
            tvTitle.setText("注册");
            etUser.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            etCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            etFirstPwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            etSecondPwd.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            spaceView.setVisibility(View.VISIBLE);
        }

        //获取验证码
        tvGetCode.setText("获取验证码");
        tvGetCode.setClickable(true);
    }

    //再次发送验证码
    private void sendAgain(String url) {
        final String phone = etUser.getText().toString();
        // An invalid number re-enables the phone field and sends nothing, so the countdown does
        // not start.
        if (!Utils.isPhoneNumber(phone, etUser)) {
            etUser.setEnabled(true);//可以编辑
        } else {
            OkGo.post(url).params("phone", phone)
                    .execute(new JsonCallback<GetCodeLoginBean>() {
                        @Override
                        public void onSuccess(GetCodeLoginBean baseResponseBody, Call call, Response response) {
                            if (baseResponseBody != null) {
                                // This endpoint reports success with code 0, unlike the 200 the
                                // other requests check.
                                if (baseResponseBody.getCode() == 0) {
                                    ToastUtil.showToasts("发送成功");
                                } else {
                                    ToastUtil.showToasts(baseResponseBody.getMsg());
                                }
                            } else {
                                // Only a null body unlocks the button early; a non-zero code shows
                                // the server message and leaves the countdown running.
                                ToastUtil.showToasts("验证码发送失败,请重试");
                                mCountDownTimer.cancel();
                                tvGetCode.setText("获取验证码");
                                tvGetCode.setClickable(true);
                            }

                        }
                    });
            // The countdown starts as soon as the request is queued, before any response, so
            // repeated taps are blocked at once.
            mCountDownTimer.start();
        }

    }

    //验证码登录接口
    private void codeLogin() {
        String phone = etUser.getText().toString();
        String code = etCode.getText().toString();
        if (!Utils.isPhoneNumber(phone, etUser)) {
            etUser.setEnabled(true);//可以编辑
        } else if (code.length() < 4) {
            ToastUtil.showToasts("请输入正确的验证码");
        } else {
            OkGo.post("http://shop-api.example:89/Home/Login/loginCode").params("phone", phone).params("code", code)
                    .execute(new JsonCallback<BaseResponseBody>() {
                        @Override
                        public void onSuccess(BaseResponseBody baseResponseBody, Call call, Response response) {
                            if (baseResponseBody != null && baseResponseBody.getCode() == 200) {
                                ivLoginSuccess.setVisibility(View.VISIBLE);
                                // The response data is the user id, saved to preferences and to
                                // the app-wide field that creatView checks on the next launch.
                                SPUtils.putString(CommNames.USER_ID, baseResponseBody.getData());
                                MeiDaDaApp.sUser_id = baseResponseBody.getData();
                                // Device binding must follow the assignment of sUser_id because
                                // BindDevice reads it.
                                BindDevice();
                                finish();

                            } else {
                                ToastUtil.showToasts("登录失败，请重新登录");
                            }
                        }
                    });

        }
    }

    private void BindDevice() {//绑定设备
        // Links the JPush registration id to the new user; the response is ignored, so a failed
        // bind does not stop the login.
        OkGo.post("http://shop-api.example:89/Home/Login/register").tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("register_id", JPushInterface.getRegistrationID(this))
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                    }
                });
    }

    //注册协议点击事件
    private View.OnClickListener RegisterClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putString("url", "http://shop-api.example:89/Home/WebView/zcxy");
            bundle.putString("title", "注册协议");
            startActivity(CarouselActivity.class, false, bundle);
        }
    };

    //隐私政策
    private View.OnClickListener PrivacyListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();
            bundle.putString("url", "http://shop-api.example:89/Home/WebView/yszc");
            bundle.putString("title", "隐私政策");
            startActivity(CarouselActivity.class, false, bundle);
        }
    };


    /**
     * Routes a tap on a span to a plain click listener so both links share one span type.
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

        /**
         * Leaving this empty keeps ClickableSpan from applying link color and underline; the
         * visible underline comes from the <u> tags.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            //不使用默认的超链接样式
        }
    }


    @Override
    public void onBackPressed() {
        backPage();
    }

    //返回
    void backPage() {
        if (indexPage == 1) {
            indexPage--;
            setPageShow();
        } else if (indexPage == 2) {
            indexPage = 0;
            setPageShow();
        } else {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // Reads the page as a top-level extra, not from the bundle creatView uses, and falls
            // back to page 0 when absent.
            indexPage = intent.getIntExtra("login_index_page", 0);
            setPageShow();
        }
    }
    @Override
    protected void onDestroy() {
        // Cancelling the timer stops later ticks from writing to views of a destroyed activity.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets this be called with a non-activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
