/*
 * Runs a phone-number registration screen with a resend-code button and a register button. The
 * resend button checks the number, posts it to the code endpoint, disables itself and starts a
 * 60-second countdown that re-enables it when it ends. The register button checks the phone
 * number, both password fields and the code, then posts them; a 200 reply opens LoginFirstActivity
 * with the user and password. The screen also listens on the default EventBus for the string
 * "login_finish" to close itself, and it unregisters and stops the timer in onDestroy.
 */
package com.ralnevio.meidada.ui.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.utils.Utils;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Register1Activity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_user)
    EditText mEtUser;
    @BindView(R.id.et_authcode)
    EditText mEtAuthcode;
    @BindView(R.id.tv_send_code)
    TextView mTvSendAgain;
    @BindView(R.id.et_passward)
    EditText mEtPassward;
    @BindView(R.id.et_re_passward)
    EditText mEtRePassward;
    @BindView(R.id.btn_register_middle)
    Button mBtnRegisterMiddle;
    int operaState = 0;
    private CountDownTimer mCountDownTimer;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_register1);
        ButterKnife.bind(this);
        initView();
        // EventBus throws if the same subscriber is registered twice, so registration is guarded
        // by isRegistered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initView() {
        tvTitle.setText("注册");
        mTvSendAgain.setEnabled(true);
        //实例化CountDownTimer
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                //每隔countDownInterval毫秒会回调一次onTick()方法
                mTvSendAgain.setText("还剩(" + millisUntilFinished / 1000 + ")秒");
            }

            // This is the only place the send button is re-enabled after sendAgain disabled it, so
            // the button stays blocked for the whole 60 seconds.
            public void onFinish() {
                mTvSendAgain.setEnabled(true);
                mTvSendAgain.setText("重新发送");
            }
        };

    }

    @OnClick({R.id.tv_send_code, R.id.btn_register_middle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code:
                sendAgain();
                break;
            case R.id.btn_register_middle:
                register();
                break;
        }
    }

    private void register() {
        final String user = mEtUser.getText().toString();
        final String passWord = mEtPassward.getText().toString();
        final String rePassWord = mEtRePassward.getText().toString();
        final String code = mEtAuthcode.getText().toString();
        // && short-circuits, so the checks run in order and stop at the first failure: phone, then
        // password, then the repeated password, each checked against the same minimum argument 6.
        if (Utils.isPhoneNumber(user, mEtUser) && Utils.isPassWard(passWord, mEtPassward, 6) && Utils.isPassWard(rePassWord, mEtRePassward, 6)) {
            // The empty-code check runs before the password-match check, so with both problems the
            // user sees only the code message.
            if (TextUtils.isEmpty(mEtAuthcode.getText().toString())) {
                ToastUtil.showToasts("验证码还没有输入");
                return;
            }
            if (!passWord.equals(rePassWord)) {
                ToastUtil.showToasts("您输入的两次密码不一致");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showToasts("请输入验证码");
                return;
            }
            //登录注册接口
            OkGo.post("http://app.shop.example:89/Home/Login/reg")
                    .params("name", user)
                    .params("pwd", passWord)
                    .params("code", code)
                    .params("whether", 0)
                    .execute(new JsonCallback<BaseResponseBody>() {
                        @Override
                        public void onSuccess(BaseResponseBody baseResponseBody, Call call, Response response) {
                            // Only code 200 counts as success. The entered user and password
                            // travel in the Bundle under the CommNames keys to the next screen.
                            if (baseResponseBody!=null && baseResponseBody.getCode()==200) {
                                Bundle bundle=new Bundle();
                                bundle.putString(CommNames.USER, user);
                                bundle.putString(CommNames.PASSWARD, passWord);
                                startActivity(LoginFirstActivity.class, true, bundle);

                            } else if (baseResponseBody != null && baseResponseBody.getCode() == 400) {
                                ToastUtil.showToasts("" + baseResponseBody.getMsg());
                            } else {
                                ToastUtil.showToasts("注册失败");
                            }

                        }
                    });
        }
    }

    private void sendAgain() {
        final String user = mEtUser.getText().toString();
        // An invalid number sends no request and leaves the button usable.
        if (!Utils.isPhoneNumber(user, mEtUser)) {
            mTvSendAgain.setEnabled(true);
            return;
        } else {
            // Disabling the button before the request blocks repeat taps until onFinish runs.
            mTvSendAgain.setEnabled(false);
            OkGo.post("http://app.shop.example:89/Home/Login/codeAndPhone")
                    .params("phone", user)
                    .execute(new JsonCallback<BaseResponseBody>() {
                        @Override
                        public void onSuccess(BaseResponseBody baseBody, Call call, Response response) {
                            // The server message is shown whatever code comes back.
                            ToastUtil.showToasts(baseBody.getMsg());
                        }
                    });
            // The countdown starts as soon as the request is queued, without waiting for the
            // reply, so it runs even when sending fails.
            mCountDownTimer.start();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops onTick and onFinish from touching views after the activity is
        // destroyed.
        mCountDownTimer.cancel();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread for every String posted to the default bus. Only "login_finish"
     * closes the screen, so another screen can shut this one down after a login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void change(String change) {
        if (change.equals("login_finish"))
            finish();
    }

}
