/*
 * First step of a standalone forgot-password flow: the user enters a phone and requests an SMS
 * code behind a 60-second resend countdown. The next button forwards phone and code in a bundle to
 * PasswordResetActivity without checking the code itself. While alive, the activity stays
 * registered on the default EventBus, and it closes when the string "login_finish" is posted, so a
 * later screen can dismiss it.
 */
package com.ralnevio.meidada.ui.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.utils.SPUtils;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.utils.Utils;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PasswordForgetActivity extends BaseActivity {

    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_detail_status)
    TextView tvDetailStatus;
    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_login)
    Button btnLogin;
    /**
     * From the bundle's RevisePwdActivity flag; when true, the phone is filled from preferences
     * and locked.
     */
    Boolean bFinish = false;

    private CountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_forget);
        ButterKnife.bind(this);
        initView();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Without a bundle, or with the flag false, the phone field stays empty and editable.
     */
    private void initView() {
        Bundle bundle = getIntent().getBundleExtra(CommNames.BUNDLE);
        if (bundle != null) {
            bFinish = bundle.getBoolean("RevisePwdActivity");
            if (bFinish) {
                String mCollection = SPUtils.getString(CommNames.USER_PHONE, null);
                if (!TextUtils.isEmpty(mCollection)) {
                    etUser.setText("" + mCollection);
                    etUser.setEnabled(false);
                }
            }
        }
        //将页面设置成需要的状态
        tvTitle.setText("忘记密码");
        // Same countdown as the password screen: 31200 ms remaining shows 31, and onFinish
        // restores the label and clickability.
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

    @OnClick({R.id.btn_login, R.id.tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Advances only for a phone accepted by Utils.isPhoneNumber and a code of at least
                // 4 characters, passed on under the keys phone and code.
                if (Utils.isPhoneNumber(etUser.getText().toString(), etUser)) {
                    if (etCode.getText().toString().length() > 3) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("phone", etUser.getText().toString());
                        mBundle.putString("code", etCode.getText().toString());
                        startActivity(PasswordResetActivity.class, false, mBundle);
                    } else {
                        ToastUtil.showToasts("请输入正确的验证码");
                    }
                }
                break;
            case R.id.tv_get_code:
                sendAgain();
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendAgain() {
        // For an invalid phone the field is re-enabled and nothing is sent.
        String phone = etUser.getText().toString();
        if (!Utils.isPhoneNumber(phone, etUser)) {
            etUser.setEnabled(true);
            return;
        }
        OkGo.post("http://api.example:89/Home/Login/codeAndPhone")
                .params("phone", phone)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody baseResponseBody, Call call, Response response) {
                        // Code 0 means sent; on any other reply the server message is shown when
                        // there is a body, and the countdown is cancelled so the button can be
                        // pressed again.
                        if(baseResponseBody!= null && baseResponseBody.getCode() == 0){
                            ToastUtil.showToasts(baseResponseBody.getMsg());
                        }else{
                            if (baseResponseBody != null) {
                                ToastUtil.showToasts(baseResponseBody.getMsg());
                            }
                            mCountDownTimer.cancel();
                            tvGetCode.setText("获取验证码");
                            tvGetCode.setClickable(true);
                        }
                    }
                });
        // Started right after the request is queued, before the reply arrives.
        mCountDownTimer.start();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps ticks from writing to the label after destruction, and unregistering
        // stops further events reaching a finished activity.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    /**
     * Receives every String posted to the default bus, on the main thread, and reacts only to
     * login_finish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void change(String string) {
        if (string.equals("login_finish")) {
            finish();
        }
    }

}
