/*
 * Handles two ways onto an account: phone registration and third-party login through ShareSDK. For
 * phone registration, a code is requested, with a 60-second relabel countdown once the server
 * accepts it. The fields are then checked in a fixed order and posted to the reg endpoint, and the
 * screen finishes on code 200. For third-party login, the user authorizes on a platform;
 * onComplete stores the platform's user name and a type number (0, 1 or 2) in thridName and
 * thridFrom, then passes the exported platform data through mHandler to thridIsBandPhone. That
 * method then either saves the returned user id and finishes, or opens BindAccountActivity. The
 * clause line carries two clickable spans that open agreement pages, and an EventBus
 * "login_finish" event closes the screen.
 */
package com.ralnevio.meidada.ui.activity.login;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 注册/or三方登录
 */
public class RegisterActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_clause)
    TextView tvClause;
    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_first_pwd)
    EditText etFirstPwd;
    @BindView(R.id.et_second_pwd)
    EditText etSecondPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.iv_wx)
    ImageView ivWx;
    @BindView(R.id.iv_qq)
    ImageView ivQq;
    @BindView(R.id.iv_weibo)
    ImageView ivWeibo;
    @BindView(R.id.ll_psd)
    LinearLayout llPsd;
    @BindView(R.id.tv_detail_status)
    TextView tvDetailStatus;
    @BindView(R.id.space_view)
    View spaceView;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_86)
    TextView tv86;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.fl_get_code)
    RelativeLayout flGetCode;
    @BindView(R.id.iv_login_success)
    ImageView ivLoginSuccess;
    private MultiDialog mDialog;
    /**
     * 倒计时
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Shared between the platform callback, which writes them, and thridIsBandPhone, which sends
     * and forwards them. thridFrom stays -1 until a known platform name is seen.
     */
    String thridName="";
    int thridFrom=-1;
    @Override
    public void creatView() {
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        hindStatusBarBack();
        initView();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initView() {
        tvTitle.setText("注册");
        // A transparent highlight stops a tapped span from painting a coloured background.
        tvClause.setHighlightColor(getResources().getColor(android.R.color.transparent));
        String makeFei = "注册代表你已同意 <u>注册协议</u> 和 <u>隐私政策</u>";
        // Html.fromHtml turns the <u> tags into underline spans and drops them from the text, so
        // the span offsets index the plain string. Counting from 0, the agreement name sits at 9
        // to 12 and the privacy name at 16 to 19, so the exclusive ends 13 and 20 cover exactly
        // those words. Any change to the wording means recounting these numbers.
        SpannableString spanable_info = new SpannableString(Html.fromHtml(makeFei));
        spanable_info.setSpan(new Clickable(RegisterClickListener), 9, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanable_info.setSpan(new Clickable(PrivacyListener), 16, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvClause.setText(spanable_info);
        // Without LinkMovementMethod the TextView does not pass touches to ClickableSpan.onClick.
        tvClause.setMovementMethod(LinkMovementMethod.getInstance());
        // Both callbacks run on the main thread that created the timer, so they may touch
        // tvGetCode directly.
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millUntilFinished) {
                //每秒回调一次onTick()方法
                tvGetCode.setText("重新获取" + "(" + millUntilFinished / 1000 + ")");
                // Setting this on every tick keeps the label unclickable for the whole countdown,
                // even though the click listener stays attached.
                tvGetCode.setClickable(false);
            }

            public void onFinish() {
                tvGetCode.setText("获取验证码");
                tvGetCode.setClickable(true);
            }
        };
    }

    @OnClick({R.id.iv_wx, R.id.iv_qq, R.id.btn_login, R.id.iv_weibo,  R.id.tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_wx:
                LogUtil.i("微信");
                // ShareSDK.getPlatform looks up the platform by its registered name. ThreeSingUp
                // checks the result for null before using it.
                Platform weixinPla = ShareSDK.getPlatform(Wechat.NAME);
                ThreeSingUp(weixinPla);
                break;
            case R.id.iv_qq:
                LogUtil.i("qq");
                Platform qqPla = ShareSDK.getPlatform(QQ.NAME);
                ThreeSingUp(qqPla);
                break;
            case R.id.iv_weibo:
                LogUtil.i("微博");
                Platform weiBoPla = ShareSDK.getPlatform(SinaWeibo.NAME);
                ThreeSingUp(weiBoPla);
                break;
            case R.id.btn_login:
                String user = etUser.getText().toString();
                String code = etCode.getText().toString();
                // The checks run in order: phone through Utils, code of at least 4 characters
                // (length > 3), password of at least 6 characters (length > 5),
                // Utils.isLetterDigit, then equality with the second entry. For example, code
                // "123" fails at the second step, before the password is read. A failing phone
                // check shows nothing here.
                if (Utils.isPhoneNumber(user, etUser)) {
                    String password = etFirstPwd.getText().toString();
                    if (code.length() > 3) {
                        if (password.length() > 5) {
                            if (Utils.isLetterDigit(password)) {
                                String passwordAgian = etSecondPwd.getText().toString();
                                if (password.equals(passwordAgian)) {
                                    register(user, password, code);
                                } else {
                                    ToastUtil.showToasts("两次输入的密码不一致");
                                }
                            } else {
                                ToastUtil.showToasts("密码至少包含大小写字母及数字中的两种");
                            }

                        } else {
                            ToastUtil.showToasts("请输入6~16位字符的密码");
                        }
                    } else {
                        ToastUtil.showToasts("请输入正确的验证码");
                    }
                }
                break;
            case R.id.tv_get_code:
                // The endpoint is passed in, so sendAgain itself does not fix which code service
                // is called.
                sendAgain("http://app.shop.example:89/Home/Login/code");
                break;
        }
    }
    private void ThreeSingUp(Platform platform){
        // The loading tip is shown before authorization. Each listener callback calls endLoading
        // to clear it.
        showTip(TipType.LOADING,"");
        if (platform != null) {
            //    如果授权了,就再授权一次，就会弹出确定框
            if (platform.isAuthValid()) {
                platform.removeAccount(true);
            }
            platform.setPlatformActionListener(new PlatformActionListener() {

                @Override
                public void onError(Platform arg0, int arg1, Throwable arg2) {
                    endLoading();
                    showTip(TipType.ERROR, "登录出错，请重新登录");
                }

                @Override
                public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                    endLoading();
                    thridName= arg0.getDb().getUserName();
                    // Maps the platform name to the numeric type the server expects in the "type"
                    // parameter: QQ 0, Wechat 1, SinaWeibo 2.
                    if (arg0.getName().equals("QQ")){
                        thridFrom=0;
                    }
                    else if (arg0.getName().equals("Wechat")){
                        thridFrom=1;
                    }
                    else if (arg0.getName().equals("SinaWeibo")){
                        thridFrom=2;
                    }
                    // The exported platform data travels as msg.obj with what 1, the only code
                    // mHandler acts on, so the server check runs on mHandler's thread.
                    Message msg = Message.obtain();
                    msg.obj=arg0.getDb().exportData();
                    msg.what = 1;
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onCancel(Platform arg0, int arg1) {
                    endLoading();
                    ToastUtil.showToasts("登录取消");
                }
            });
            // Passing null to showUser starts authorization and a profile fetch for the current
            // user, and the result arrives through the listener set above.
            platform.showUser(null);
        }
    }

    /**
     * 根据三方数据查询用户是否已经绑定手机号
     *
     */
    private void thridIsBandPhone(final String thrid){
        // tag(this) marks the request with this activity, so OkGo can cancel it by that tag.
        OkGo.post("http://app.shop.example:89/Home/Login/third")
                .tag(this)
                .params("third",thrid)
                .params("type",thridFrom)
                .execute(new JsonCallback<ThridLoginBody>() {
                    @Override
                    public void onSuccess(ThridLoginBody body, Call call, Response response) {
                        endLoading();
                        // Success needs code 200 and a non-null data object. Anything else shows
                        // the error tip.
                        if (body!=null&&body.getCode()==200&&body.getData()!=null){
                            ThridLoginBody.ThridLogin thridL=body.getData();
                            // A non-empty user id means the account is already linked. The id is
                            // saved to SPUtils and to the app-wide MeiDaDaApp.sUser_id before
                            // finish.
                            if (!TextUtils.isEmpty(thridL.getUser_id())){
                                ivLoginSuccess.setVisibility(View.VISIBLE);//登录成功
                                SPUtils.putString(CommNames.USER_ID, thridL.getUser_id());
                                MeiDaDaApp.sUser_id = thridL.getUser_id();
                                finish();
                            }else {
                                //如果没有充绑定过手机则去绑定三方手机
                                Bundle bundle=new Bundle();
                                // BindAccountActivity receives the raw exported data along with
                                // the name and type captured in onComplete, under these exact
                                // keys.
                                bundle.putString("thrid",thrid);
                                bundle.putString("thridName",thridName);
                                bundle.putInt("thridFrom",thridFrom);
                                startActivity(BindAccountActivity.class,false,bundle);
                            }


                        }else {
                            showTip(TipType.ERROR, "登录出错，请重新登录");
                        }
                    }


                });
    }
    /**
     * Created while the activity is constructed on the main thread, this Handler uses that
     * thread's Looper, so handleMessage and the network call it starts run on the main thread.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String thrid = (String) msg.obj;
                    thridIsBandPhone(thrid);
                    break;
            }
        }
    };
    /**
     * Code 200 shows a success toast and closes the screen. A non-null body with any other code
     * shows the server's message, and a null body shows a generic failure tip.
     */
    private void register(final String user, final String passWord, final String code) {
            //登录注册接口
            OkGo.post("http://app.shop.example:89/Home/Login/reg")
                    .params("name", user)
                    .params("pwd", passWord)
                    .params("code", code)
                    .params("whether", 0)
                    .execute(new JsonCallback<BaseResponseBody>() {
                        @Override
                        public void onSuccess(BaseResponseBody baseResponseBody, Call call, Response response) {
                            if (baseResponseBody != null && baseResponseBody.getCode() == 200) {
                                Bundle bundle = new Bundle();
                                bundle.putString(CommNames.USER, user);
                                bundle.putString(CommNames.PASSWARD, passWord);
                                ToastUtil.showToasts("注册成功");
                                finish();

                            } else if (baseResponseBody != null) {
                                showTip(TipType.ERROR, "" + baseResponseBody.getMsg());
                            } else {
                                showTip(TipType.ERROR, "注册失败");
                            }

                        }
                    });

    }

    /**
     * If the phone check fails, no request is sent and only the phone field is left enabled.
     */
    private void sendAgain(String url) {
        String phone = etUser.getText().toString();
        if (!Utils.isPhoneNumber(phone, etUser)) {
            etUser.setEnabled(true);
        } else {
            OkGo.post(url)
                    .params("phone", phone)
                    .execute(new JsonCallback<GetCodeLoginBean>() {
                        @Override
                        public void onSuccess(GetCodeLoginBean baseResponseBody, Call call, Response response) {
                            if (baseResponseBody != null) {
                                // This endpoint reports success as code 0, unlike the 200 used by
                                // reg. The countdown starts only after the server accepts the
                                // request.
                                if (baseResponseBody.getCode() == 0) {
                                    ToastUtil.showToasts("发送成功");
                                    mCountDownTimer.start();
                                } else {
                                    ToastUtil.showToasts(baseResponseBody.getMsg());
                                }
                            } else {
                                // With no parsed body, the label and clickability are reset so the
                                // user can try again at once.
                                ToastUtil.showToasts("验证码发送失败,请重试");
                                tvGetCode.setText("获取验证码");
                                tvGetCode.setClickable(true);
                            }
                        }

                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from relabelling tvGetCode after the activity is gone.
        mCountDownTimer.cancel();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * 点击事件监听类，传入点击文字的响应事件
     */
    class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        /**
         * 重写父类点击事件
         */
        @Override
        public void onClick(View v) {
            // Forwards the span click to the wrapped listener with the TextView that was tapped.
            mListener.onClick(v);
        }

        /**
         * An empty body keeps the span from applying the default link colour and underline, so the
         * text shows only the underline that Html.fromHtml added.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
        }
    }

    /**
     * 注册协议点击事件
     */
    private View.OnClickListener RegisterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle=new Bundle();
            bundle.putString("url","http://app.shop.example:89/Home/WebView/zcxy");
            bundle.putString("title","注册协议");
            startActivity(CarouselActivity.class,false,bundle);
        }
    };
    private View.OnClickListener PrivacyListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle=new Bundle();
            bundle.putString("url","http://app.shop.example:89/Home/WebView/yszc");
            bundle.putString("title","隐私政策");
            startActivity(CarouselActivity.class,false,bundle);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void change(String change) {
        if (change.equals("login_finish"))
            finish();
    }

}
