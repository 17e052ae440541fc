/*
 * One form (phone, SMS code, password, confirmation) serves five flows picked by
 * "safemanager_pwd": 0 registration, 1 set the payment password, 2 forgotten payment password, 3
 * forgotten login password, 4 forgotten login password on first login. initView sets the labels
 * and the length cap, and builds the result dialog and a 60-second resend countdown. sendAgain
 * requests a code, fills the code field from the response and starts the countdown. onViewClicked
 * validates the form and posts to the endpoint for the mode. Modes 1 to 3 report through the
 * dialog and the success flag, while 0 and 4 navigate directly. The activity stays registered with
 * EventBus from creatView until onDestroy, and a "login_finish" string event finishes it.
 */
package com.ralnevio.meidada.ui.activity.mine;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.network.ui.TipType;
import com.ralnevio.meidada.ui.activity.MainActivity;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.activity.login.LoginFirstActivity;
import com.ralnevio.meidada.ui.activity.login.PasswordLoginActivity;
import com.ralnevio.meidada.utils.ActivityControlUtils;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.utils.Utils;
import com.ralnevio.meidada.wedgit.dialog.SingleDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.logger.Logger;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingPayPwdActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_pwd)
    TextView mTvPwd;
    @BindView(R.id.view)
    View     mView;
    @BindView(R.id.et_pay_pwd_phone)
    EditText mEtPayPwdPhone;
    @BindView(R.id.et_pay_pwe_code)
    EditText mEtPayPweCode;
    @BindView(R.id.tv_pay_pwd_get_code)
    TextView mTvPayPwdGetCode;
    @BindView(R.id.et_pay_pwd_pwd)
    EditText mEtPayPwdPwd;
    @BindView(R.id.et_pay_pwd_confirm)
    EditText mEtPayPwdConfirm;
    /**
     * Created in initView and cancelled in onDestroy. sendAgain restarts it each time a valid
     * phone number is submitted.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Set from the code response, but submission reads the code field into a local variable of the
     * same name. The value sent is whatever the field holds, which sendAgain also fills.
     */
    private String         code;
    private int            mSafemanager_pwd;
    private SingleDialog   mDialog;
    /**
     * Set by the mode 1 to 3 callbacks; the dialog's click listener reads it to decide whether to
     * go to MainActivity.
     */
    private boolean        success;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_setting_pay_pwd);
        ButterKnife.bind(this);
        initView();
        // The check avoids a second register call, which EventBus rejects with an exception for an
        // already registered subscriber.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    /**
     * Third-party login data, sent only by registration as "third" and "type". It defaults to ""
     * and 0 without a bundle, but becomes null if a bundle lacks the "thrid" key.
     */
    String thrid = "";
    int thridFrom = 0;

    private void initView() {
        /** 发送验证码可用 **/
        mTvPayPwdGetCode.setEnabled(true);
        // Shared cap of 6 characters, applied only in modes 1 and 2.
        InputFilter[] filters = new InputFilter[]{new android.text.InputFilter.LengthFilter(6)};
        if (getIntent().getBundleExtra(CommNames.BUNDLE) != null){
            Bundle bundle = getIntent().getBundleExtra(CommNames.BUNDLE);
            mSafemanager_pwd = bundle.getInt("safemanager_pwd");
            thrid = bundle.getString("thrid");
            thridFrom = bundle.getInt("thridFrom");
        }
        // Modes 0, 3 and 4 leave the password length open. An unknown code keeps the layout's
        // default labels.
        switch (mSafemanager_pwd) {
            case 0://注册
                mTvTitle.setText("注册");
                mTvPwd.setText("密码");
                mEtPayPwdPwd.setHint(R.string.input_password);
                break;
            case 1://支付密码
                mTvTitle.setText("设置支付密码");
                mTvPwd.setText("支付密码");
                mEtPayPwdPwd.setHint("请输入6位字符的密码");
                mEtPayPwdPwd.setFilters(filters);
                break;
            case 2://忘记支付密码
                mTvTitle.setText("忘记支付密码");
                mTvPwd.setText("支付密码");
                mEtPayPwdPwd.setHint("请输入6位字符的密码");
                mEtPayPwdPwd.setFilters(filters);
                break;
            case 3://忘记密码
                mTvTitle.setText("忘记密码");
                mTvPwd.setText("登录密码");
                mEtPayPwdPwd.setHint(R.string.input_password);
                break;
            case 4://登录密码（第一次进入）
                // Same labels as mode 3. The two modes differ only in what happens after a
                // successful reset.
                mTvTitle.setText("忘记密码");
                mTvPwd.setText("登录密码");
                mEtPayPwdPwd.setHint(R.string.input_password);
                break;

        }

        mView.setVisibility(View.GONE);

        mDialog = new SingleDialog(this).setTitle("设置成功").setOnclick(new SingleDialog.SingleDialogListener() {
            @Override
            public void onClick() {
                if (success) {
                    ActivityControlUtils.reserve(MainActivity.class);
                }
            }
        });
        // Runs for 60000 ms and ticks every 1000 ms. The label uses integer division, so 59400 ms
        // remaining shows 59.
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvPayPwdGetCode.setText("还剩(" + millisUntilFinished / 1000 + ")秒");
            }

            @Override
            public void onFinish() {
                // The code button is disabled only in sendAgain, so this is where it becomes
                // usable again after a sent request.
                mTvPayPwdGetCode.setEnabled(true);
                mTvPayPwdGetCode.setText("重新发送");
            }
        };
    }

    @OnClick({R.id.tv_pay_pwd_get_code, R.id.btn_pay_pwd_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pay_pwd_get_code:
                sendAgain();
                break;
            case R.id.btn_pay_pwd_complete:
                String phone = mEtPayPwdPhone.getText().toString();
                // The phone number is checked first. An invalid number stops the whole submission
                // before the other fields are read.
                if (Utils.isPhoneNumber(phone, mEtPayPwdPhone)) {
                    String pwd = mEtPayPwdPwd.getText().toString();
                    String code = mEtPayPweCode.getText().toString();
                    String pwdConfirm = mEtPayPwdConfirm.getText().toString();
                    // Checks run in order: match, non-empty, letter/digit rule, then
                    // Utils.isPassWard for the mode. The first failure returns with a toast.
                    if (!pwd.equals(pwdConfirm)) {
                        ToastUtil.showToasts("两次密码不一致");
                        return;
                    }
                    // The confirmation already matched, so both fields are empty when this
                    // returns.
                    if (TextUtils.isEmpty(pwd)){
                        ToastUtil.showToasts("验证码不能为空");
                        return;
                    }

                    if (!Utils.isLetterDigit(pwd)) {
                        ToastUtil.showToasts("密码至少包含大小写字母及数字中的两种");
                        return;
                    }

                    // Modes 1 and 2 fall through to the same request. Any other value sends
                    // nothing.
                    switch (mSafemanager_pwd) {
                        case 1://设置支付密码
                        case 2://忘记支付密码
                            if (Utils.isPassWard(pwd, mEtPayPwdPwd, 6)) {
                                // Sends the user id, new payment password, SMS code and phone
                                // number. tag(this) lets OkGo cancel it by this activity.
                                OkGo.<BaseResponseBody>post("http://app.shop.example:89/Home/Safety/setpaypwd").tag(this).params
                                        ("user_id", MeiDaDaApp.sUser_id).params("user_setpaypwd",
                                        pwd).params("code", code).params("user_phone",
                                        phone).execute(new JsonCallback<BaseResponseBody>() {
                                    @Override
                                    public void onSuccess(BaseResponseBody baseResponseBody, Call call,
                                                          Response
                                                        response) {
                                        if (baseResponseBody != null) {
                                            success = baseResponseBody.getCode() == 200;
                                            mDialog.setTitle(baseResponseBody.getMsg());
                                            mDialog.show();
                                        } else {
                                            // Unlike RevisePwdActivity, a null body explicitly
                                            // clears success, though no dialog is shown.
                                            success = false;
                                        }
                                    }
                                });
                            }
                            break;
                        case 3://忘记登录密码
                            if (Utils.isPassWard(pwd, mEtPayPwdPwd, 6)) {
                                // The forgotten-login reset identifies the user only by phone and
                                // code, with no user id and no tag.
                                OkGo.<BaseResponseBody>post("http://app.shop.example:89/Home/Login/forgotpwd").params
                                        ("phone", phone).params("code", code).params
                                        ("pwd", pwd).execute(new JsonCallback<BaseResponseBody>() {
                                    @Override
                                    public void onSuccess(BaseResponseBody baseResponseBody, Call call,
                                                          Response
                                                        response) {
                                        if (baseResponseBody != null) {
                                            success = baseResponseBody.getCode() == 200;
                                            mDialog.setTitle(baseResponseBody.getMsg());
                                            mDialog.show();
                                        } else {
                                            success = false;
                                        }
                                    }
                                });
                            }
                            break;
                        case 4://第一次登录忘记密码（第一次登陆忘记密码）
                            if (Utils.isPassWard(pwd, mEtPayPwdPwd, 6)) {
                                OkGo.<BaseResponseBody>post("http://app.shop.example:89/Home/Login/forgotpwd").params
                                        ("phone", phone).params("code", code).params
                                        ("pwd", pwd).execute(new JsonCallback<BaseResponseBody>() {
                                    @Override
                                    public void onSuccess(BaseResponseBody baseResponseBody, Call call,
                                                          Response
                                                        response) {
                                        if (baseResponseBody != null) {
                                            // On code 200 this skips the dialog and passes the
                                            // phone and new password to LoginFirstActivity. Other
                                            // codes show the server message as a toast, and a null
                                            // body does nothing.
                                            if (baseResponseBody.getCode() == 200) {
                                                Bundle bundle = new Bundle();
                                                bundle.putString(CommNames.USER,phone);
                                                bundle.putString(CommNames.PASSWARD,pwd);
                                                startActivity(LoginFirstActivity.class, true, bundle);
                                            } else {
                                                ToastUtil.showToasts("" + baseResponseBody.getMsg());
                                            }
                                        }
                                    }
                                });
                            }
                            break;
                        case 0: //注册
                            if (Utils.isPassWard(pwd, mEtPayPwdPwd, 6)) {
                                // Registration sends the phone as "name", a fixed "whether" of 1
                                // and the third-party data read in initView.
                                OkGo.<BaseResponseBody>post("http://app.shop.example:89/Home/Login/reg").params
                                        ("name", phone).params
                                        ("pwd", pwd).params
                                        ("code", code).params
                                        ("whether", 1).params
                                        ("type", thridFrom).params
                                        ("third", thrid).execute(new JsonCallback<BaseResponseBody>() {
                                    @Override
                                    public void onSuccess(BaseResponseBody baseResponseBody, Call call,
                                                          Response
                                                        response) {
                                        // On success it calls
                                        // ActivityControlUtils.reserve(MainActivity.class) and
                                        // then opens PasswordLoginActivity with the phone and
                                        // password. Failures use showTip with the server message,
                                        // or with a fixed text when the body is null.
                                        if (baseResponseBody != null && baseResponseBody.getCode() == 200) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString(CommNames.USER,phone);
                                            bundle.putString(CommNames.PASSWARD,pwd);
                                            ActivityControlUtils.reserve(MainActivity.class);
                                            startActivity(PasswordLoginActivity.class, true, bundle);
                                        } else {
                                            if (baseResponseBody != null) {
                                                showTip(TipType.ERROR, baseResponseBody.getMsg() + "");
                                            } else {
                                                showTip(TipType.ERROR, "注册出错，请重新注册");
                                            }
                                        }
                                    }
                                });
                            }
                            break;
                    }
                }
                break;
        }
    }

    /**
     * An invalid phone keeps the button enabled. A valid one disables it, posts the request and
     * starts the countdown at once, without waiting for the response. The button then stays
     * disabled for 60 seconds even if the request fails.
     */
    private void sendAgain() {
        String phone = mEtPayPwdPhone.getText().toString();
        if (!Utils.isPhoneNumber(phone, mEtPayPwdPhone)) {
            mTvPayPwdGetCode.setEnabled(true);
        } else {
            mTvPayPwdGetCode.setEnabled(false);
            OkGo.<BaseResponseBody>post("http://app.shop.example:89/Home/Login/code").params
                    ("phone", phone).execute(new JsonCallback<BaseResponseBody>() {
                @Override
                public void onSuccess(BaseResponseBody baseResponseBody, Call call, Response
                        response) {
                    if (baseResponseBody != null && baseResponseBody.getCode() == 200) {
                        // The returned data is written straight into the code field, so the user
                        // does not need to type it before submitting.
                        mEtPayPweCode.setText(baseResponseBody.getData());
                        code = baseResponseBody.getData();
                        Logger.i("验证码已获取");
                    }
                }
            });
            mCountDownTimer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from updating this activity's views after it is
        // destroyed.
        mCountDownTimer.cancel();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void change(String change){
        // Only the exact "login_finish" string finishes the screen; any other String posted on the
        // bus is ignored.
        if (change.equals("login_finish")){
            finish();
        }
    }
}
