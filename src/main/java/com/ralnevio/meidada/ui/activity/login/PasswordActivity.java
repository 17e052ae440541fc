/*
 * Drives a three-stage login screen on one layout. indexPage 0 is phone-and-password login. Stage
 * 1 is phone-and-SMS-code entry: the first step of a password reset, or account binding when a
 * title is passed in. Stage 2 is entering a new password twice. setPageShow rewrites hints, length
 * filters, masking and visible views for the current stage, and the click handler and backPage
 * move indexPage forward or back before calling it again. The stage-1 code waits in userName and
 * codeName until stage 2 submits it with the new password, and successful replies store the
 * returned user id in preferences and MeiDaDaApp.sUser_id.
 */
package com.ralnevio.meidada.ui.activity.login;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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

import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.MainActivity;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.utils.ActivityControlUtils;
import com.ralnevio.meidada.utils.SPUtils;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.utils.Utils;
import com.ralnevio.meidada.wedgit.dialog.SingleDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Launched with an optional bundle under CommNames.BUNDLE whose keys pick the starting stage,
 * prefilled credentials, bind mode and the locked-phone mode; initView reads them before the first
 * setPageShow.
 */
public class PasswordActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_login_success)
    ImageView ivLoginSuccess;
    @BindView(R.id.tv_86)
    TextView tv86;
    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_pwd_forget)
    TextView tvPwdForget;
    @BindView(R.id.fl_get_code)
    RelativeLayout flGetCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.activity_password)
    LinearLayout activityPassword;

    /**
     * Current stage: 0 password login, 1 phone plus code, 2 new password; only the click handler
     * and backPage change it, and each change is followed by setPageShow.
     */
    int indexPage = 0;
    /**
     * Phone and password from the bundle, filled into stage 0 only when phone is non-empty.
     */
    String phone = "";
    String pass = "";
    String userName = "";
    String codeName = "";
    /**
     * A non-empty title switches stage 1 from the forgot-password path to account binding: the
     * button submits bindAccount instead of advancing, and back closes the screen.
     */
    String title = "";
    /**
     * Third-party identifier and source type sent with the bind request; thridFrom defaults to 0
     * when the bundle lacks it.
     */
    String thrid = "";
    String thridName = "";
    int     thridFrom = 0;
    /**
     * Set from the bundle's RevisePwdActivity flag; when true, stage 1 fills and locks the phone
     * from preferences, and back always closes the activity rather than stepping a stage.
     */
    Boolean bFinish = false;
    private CountDownTimer mCountDownTimer;
    /**
     * Written by the reset reply before the dialog is shown, so the dialog's click handler can
     * tell success from failure.
     */
    private boolean success;
    /**
     * Built in the click handler just before resetPassword runs; the reset callback only changes
     * its title and shows it, so the two must keep that order.
     */
    private SingleDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        ButterKnife.bind(this);
        // The white status bar and hindStatusBarBack are only called on API 23 and above.
        if (Build.VERSION.SDK_INT >= 23) {
            setStatusBar(Color.WHITE);
            hindStatusBarBack();
        }
        initView();
    }

    private void initView() {
        // Without a bundle every field keeps its default, so the screen opens on stage 0 with
        // empty inputs and in neither bind nor locked mode.
        Bundle bundle = getIntent().getBundleExtra(CommNames.BUNDLE);
        if (bundle != null) {
            indexPage = bundle.getInt("login_index_password");
            phone = bundle.getString(CommNames.USER);
            pass = bundle.getString(CommNames.PASSWARD);
            title = bundle.getString("title");
            thrid = bundle.getString("thrid");
            thridName = bundle.getString("thridName");
            thridFrom     = bundle.getInt("thridFrom",0);

            bFinish = bundle.getBoolean("RevisePwdActivity");
        }
        //将页面设置成需要的状态
        setPageShow();

        // Sixty-second resend countdown ticking once a second; onTick shows whole seconds left by
        // integer division, e.g. 42500 ms shows 42, and keeps the button unclickable until
        // onFinish restores the label.
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millUntilFinished) {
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

    /**
     * 设置页面状态
     */
    void setPageShow() {
        //如果是首页
        etUser.setText("");
        // Both inputs are cleared on every stage change, so any value that must survive is copied
        // out first, as the stage-1 handler does with userName and codeName.
        etCode.setText("");
        if (indexPage == 0) {
            tvTitle.setText("密码登录");
            btnLogin.setText("确认登录");
            tvGetCode.setVisibility(View.GONE);

            etUser.setHint("请输入您的手机号码");
            etCode.setHint("请输入密码");
            final int DIGITIC = 3;

            etUser.setInputType(DIGITIC);
            // Phone is capped at 11 characters and password at 16; each new filter array replaces
            // whatever filters another stage set.
            etUser.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            etCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            tvPwdForget.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(phone)) {
                etUser.setText(phone);
                etCode.setText(pass);
            }
            // Phone shown plainly and password masked; both are set again here because stage 2
            // masks both fields.
            etUser.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            etCode.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivLoginSuccess.setVisibility(View.GONE);
        }
        //验证码登录
        else if (indexPage == 1) {
            if (TextUtils.isEmpty(title)) {
                tvTitle.setText("忘记密码");
                btnLogin.setText("下一步");
                // In locked mode the phone comes from preferences and the field is disabled; if
                // nothing is stored the field stays editable.
                if (bFinish) {
                    String mCollection = SPUtils.getString(CommNames.USER_PHONE, null);
                    if (!TextUtils.isEmpty(mCollection)) {
                        etUser.setText("" + mCollection);
                        etUser.setEnabled(false);
                    }
                }
            } else {
                btnLogin.setText("立即绑定");
                tvTitle.setText(title);
            }

            etUser.setHint("请输入您的手机号码");
            etCode.setHint("请输入手机验证码");
            tv86.setVisibility(View.VISIBLE);
            final int DIGITIC = 3;
            etUser.setInputType(DIGITIC);
            // The code field accepts up to 6 characters, and the submit check later requires at
            // least 4.
            etCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
            etUser.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            tvPwdForget.setVisibility(View.GONE);
            tvGetCode.setVisibility(View.VISIBLE);

            // Both fields unmasked, overriding the masking that stage 0 or 2 may have left.
            etCode.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            etUser.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivLoginSuccess.setVisibility(View.GONE);

        }
        //重置密码
        else {
            btnLogin.setText("完成");
            tvTitle.setText("重置密码");
            // Stage 2 reuses the phone field as the first password entry, so its input type and
            // masking switch to a password.
            etUser.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            tvGetCode.setVisibility(View.GONE);
            tv86.setVisibility(View.GONE);

            etUser.setHint("6~16位密码 数字或字母");
            etCode.setHint("再次确认密码");
            etUser.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            etCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16)});
            tvPwdForget.setVisibility(View.GONE);
            etCode.setTransformationMethod(PasswordTransformationMethod.getInstance());
            etUser.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // The watcher runs on edits to either field but only ever filters the code field.
        etCode.addTextChangedListener(watcher);
        etUser.addTextChangedListener(watcher);

        // Restores the send-code button label and clickability on every stage change.
        tvGetCode.setText("获取验证码");
        tvGetCode.setClickable(true);
    }

    @OnClick({R.id.iv_icon, R.id.tv_pwd_forget, R.id.tv_get_code, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_icon:
                //如果是首页
                backPage();
                break;
            case R.id.tv_pwd_forget:
                // The forgot-password link moves from stage 0 straight to stage 1.
                indexPage = 1;
                //将页面设置成需要的状态
                setPageShow();
                break;
            case R.id.tv_get_code:
                sendAgain();
                break;
            case R.id.btn_login:
                String user = etUser.getText().toString();
                String code = etCode.getText().toString();
                // Stage 0 submit: the phone must pass Utils.isPhoneNumber and the password be at
                // least 6 characters; login validates both again before posting.
                if (indexPage == 0) {
                    //点击确认登录
                    if (!Utils.isPhoneNumber(user, etUser)) {
                        return;
                    }
                    if (code.length() > 5) {
                        login(user, code, etUser, etCode);
                    } else {
                        ToastUtil.showToasts("请输入正确的密码");
                    }
                } else if (indexPage == 1) {
                    //验证码登录
                    if (!Utils.isPhoneNumber(user, etUser)) {
                        return;
                    }
                    // At least 4 characters counts as a code. Without a title the phone and code
                    // are stashed and the screen advances to stage 2, so the code first reaches
                    // the server in the reset request; with a title, bindAccount posts at once.
                    if (code.length() > 3) {
                        if (TextUtils.isEmpty(title)) {
                            indexPage++;
                            userName = user;
                            codeName = code;
                            setPageShow();
                        } else {
                            bindAccount();

                        }

                    } else {
                        ToastUtil.showToasts("请输入正确的验证码");
                    }
                } else if (indexPage == 2) {
                    //重置密码
                    if (user.length() > 5) {
                        if (code.equals(user)) {
                            // When the dialog is clicked it checks success: after a successful
                            // reset it shows the success icon and calls
                            // ActivityControlUtils.reserve with MainActivity, otherwise it hides
                            // the icon.
                            mDialog = new SingleDialog(this).setTitle("设置成功").setOnclick(new SingleDialog.SingleDialogListener() {
                                @Override
                                public void onClick() {
                                    if (success) {
                                        ivLoginSuccess.setVisibility(View.VISIBLE);
                                        ActivityControlUtils.reserve(MainActivity.class);

                                    } else {
                                        ivLoginSuccess.setVisibility(View.GONE);
                                    }
                                }
                            });
                            // Sends the phone and code saved at stage 1 together with the new
                            // password.
                            resetPassword(userName, codeName, user);
                        } else {
                            ToastUtil.showToasts("两次密码输入不一致");
                        }
                    }
                }
                break;
        }
    }

    /**
     * Posts a normal login (whether=0) tagged with this activity; a code other than 200 shows the
     * server message, and a null body does nothing.
     */
    private void login(String user, String passWard, EditText mEtUser, EditText mEtPassward) {
        if (Utils.isPhoneNumber(user, mEtUser) && Utils.isPassWard(passWard, mEtPassward, 6)) {
            OkGo.post("http://api.example:89/Home/Login/login").tag(this)
                    .params("whether", "0")
                    .params("name", user)
                    .params("pwd", passWard)
                    .execute(new JsonCallback<BaseResponseBody>() {
                        @Override
                        public void onSuccess(BaseResponseBody baseBean, Call call, Response response) {
                            if (baseBean != null && baseBean.getCode() == 200) {
                                ivLoginSuccess.setVisibility(View.VISIBLE);
                                // The user id is stored and cached before BindDevice runs, because
                                // BindDevice reads MeiDaDaApp.sUser_id.
                                SPUtils.putString(CommNames.USER_ID, baseBean.getData());
                                MeiDaDaApp.sUser_id = baseBean.getData();
                                BindDevice();
                                // Closes the earlier login screen if it is open, and starts
                                // MainActivity only when one is not already held, so no second
                                // copy is created.
                                if(ActivityControlUtils.contain(LoginFirstActivity.class)){
                                    ActivityControlUtils.destory(LoginFirstActivity.class);
                                }
                                if (!ActivityControlUtils.contain(MainActivity.class)) {
                                    startActivity(MainActivity.class, false);
                                }
                                finish();
                            } else if (baseBean != null) {
                                ToastUtil.showToasts(baseBean.getMsg());
                            }
                        }
                    });
        }

    }


    @Override
    public void onBackPressed() {
        backPage();

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from writing to the label after the activity is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 发送验证码
     */
    private void sendAgain() {
        String mPhone = etUser.getText().toString();
        // An invalid phone re-enables the field, even if locked mode disabled it, and sends
        // nothing.
        if (!Utils.isPhoneNumber(mPhone, etUser)) {
            etUser.setEnabled(true);
            return;
        }
        OkGo.post("http://api.example:89/Home/Login/codeAndPhone")
                .params("phone", mPhone)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody baseResponseBody, Call call, Response response) {
                        // This endpoint signals success with code 0, unlike the 200 checked
                        // elsewhere; any other code or a null body shows a generic failure and
                        // resets the button.
                        if(baseResponseBody!= null && baseResponseBody.getCode() == 0){
                            ToastUtil.showToasts(baseResponseBody.getMsg());
                        }else{
                            ToastUtil.showToasts("验证码发送失败,请重试");
                            mCountDownTimer.cancel();
                            tvGetCode.setText("获取验证码");
                            tvGetCode.setClickable(true);
                        }
                    }
                });
        // The countdown starts as soon as the request is queued, before any reply; a failure reply
        // then cancels it and restores the label.
        mCountDownTimer.start();
    }

    private void bindAccount() {
        String mPhone = etUser.getText().toString();
        String mCode = etCode.getText().toString();
        // Binding reuses the login endpoint with whether=1 plus the third-party type and id; the
        // code field is sent as pwd and must pass isPassWard with a minimum of 6.
        if (Utils.isPhoneNumber(mPhone, etUser) && Utils.isPassWard(mCode, etCode, 6)) {
            PostRequest postRequest = OkGo.post("http://api.example:89/Home/Login/login")
                    .params("whether", "1")
                    .params("name", mPhone)
                    .params("pwd", mCode)
                    .params("type", thridFrom)
                    .params("third", thrid);
            postRequest.execute(new JsonCallback<BaseResponseBody>() {
                @Override
                public void onSuccess(BaseResponseBody baseBean, Call call, Response response) {
                    if (baseBean != null) {
                        if (baseBean.getCode() == 200) {
                            SPUtils.putString(CommNames.USER_ID, baseBean.getData());
                            MeiDaDaApp.sUser_id = baseBean.getData();
                            // On success the user id is stored as after a login, but no push
                            // registration is sent.
                            ActivityControlUtils.reserve(MainActivity.class);
                        } else {
                            ToastUtil.showToasts(baseBean.getMsg());
                        }
                    }
                }
            });

        }

    }

    void resetPassword(String phone, String code, String pwd) {
        OkGo.post("http://api.example:89/Home/Login/forgotpwd")
                .params("phone", phone)
                .params("code", code)
                .params("pwd", pwd)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody baseResponseBody, Call call, Response response) {
                        // A 200 reply stores the user id and registers the push id; for any
                        // non-null reply success is recorded and the dialog shows the server
                        // message, while a null body shows nothing.
                        if(baseResponseBody!= null && baseResponseBody.getCode() == 200){
                            SPUtils.putString(CommNames.USER_ID, baseResponseBody.getData());
                            MeiDaDaApp.sUser_id = baseResponseBody.getData();
                            BindDevice();
                        }
                        if (baseResponseBody == null) {
                            return;
                        }
                        success = baseResponseBody.getCode() == 200;

                        mDialog.setTitle(baseResponseBody.getMsg());
                        mDialog.show();
                    }
                });
    }

    /**
     * Strips every character outside ASCII letters and digits from the code field while typing.
     * Writing the cleaned text back fires onTextChanged again, but that pass finds nothing to
     * strip, so it stops; the cursor is then moved to the end.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            String etString =etCode.getText().toString();//获取输入框内容
            String str = stringFilter(etString.toString());//进行过滤
            if (!etString.equals(str)) {
                etCode.setText(str);
                etCode.setSelection(str.length());
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Removes every character that is not an ASCII letter or digit, then trims; for example "a
     * b-1" becomes "ab1".
     */
    public static String stringFilter(String str)throws PatternSyntaxException {
//        非法字符：
        String regEx = "[^a-zA-Z0-9]"; //只允许字母和数字

        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    /**
     * 页面点击返回箭头
     */
    void backPage() {
        // Locked mode always closes. Otherwise stage 1 closes in bind mode and returns to stage 0
        // on the forgot-password path, stage 2 returns to stage 1 with both fields cleared, and
        // stage 0 closes.
        if (bFinish) {
            finish();
            return;
        }
        if (indexPage == 1) {
            if (!TextUtils.isEmpty(title)) {
                finish();
            } else {
                indexPage--;
                //将页面设置成需要的状态
                setPageShow();
            }
        } else if (indexPage > 0) {
            indexPage--;
            //将页面设置成需要的状态
            setPageShow();
        } else {
            finish();
        }
    }

    /**
     * Posts the push registration id together with the cached user id, tagged with this activity;
     * the reply is ignored.
     */
    private void BindDevice() {
        OkGo.post("http://api.example:89/Home/Login/register")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("register_id", JPushInterface.getRegistrationID(this))
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {

                    }
                });
    }

}
