/*
 * Resets the payment password in two stages on one screen, with pageIndex choosing the stage. Page
 * 0 asks for phone and SMS code, and page 1 asks for the new password twice. The get-code button
 * posts the phone to the code endpoint and runs a 60-second countdown on itself; moving to page 1
 * only checks the phone and the code length locally. Finishing page 1 posts the user id from
 * MeiDaDaApp.sUser_id, the new password, the code and the phone, then shows the reply message in a
 * SingleDialog whose click returns to MainActivity on success. Both the back icon and the system
 * back key step from page 1 to page 0 before leaving.
 */
package com.ralnevio.meidada.ui.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//设置支付密码
public class PayPasswordActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_86)
    TextView tv86;
    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.fl_get_code)
    RelativeLayout flGetCode;
    @BindView(R.id.ll_user)
    LinearLayout llUser;
    @BindView(R.id.et_first_pwd)
    EditText etFirstPwd;
    @BindView(R.id.et_second_pwd)
    EditText etSecondPwd;
    @BindView(R.id.ll_psd)
    LinearLayout llPsd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    /**
     * Built once in initView and started on each valid code request; onDestroy cancels it so no
     * further ticks update the views.
     */
    private CountDownTimer mCountDownTimer;

    /**
     * 0 shows the phone and code stage, 1 the password stage; setPageShow must be called after
     * every change to redraw the screen.
     */
    int pageIndex = 0;
    /**
     * Captured from page 0 when moving on and sent with the password from page 1; code is also
     * assigned from the code request's reply data.
     */
    String phone = "";
    String code = "";
    private SingleDialog mDialog;
    /**
     * Set from each payment-password reply and read by the dialog listener.
     */
    private boolean success;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_password);
        ButterKnife.bind(this);
        initView();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    private void initView() {
        // A phone saved in preferences is shown and locked, so code requests and the final request
        // use that number.
        String savedPhone = SPUtils.getString(CommNames.USER_PHONE, null);
        if (!TextUtils.isEmpty(savedPhone)) {
            etUser.setText("" + savedPhone);
            etUser.setEnabled(false);
        }


        setPageShow();
        // Created once here and reused for every reply; its title is replaced by each server
        // message before showing.
        mDialog = new SingleDialog(PayPasswordActivity.this).
                setTitle("设置成功").
                setOnclick(new SingleDialog.SingleDialogListener() {
                    @Override
                    public void onClick() {
                        // On failure the click does nothing and the user stays on page 1.
                        if (success) {
                            ActivityControlUtils.reserve(MainActivity.class);
                        }
                    }
                });

        // 60000 ms in total with a tick every 1000 ms; integer division shows whole seconds, for
        // example 59400 ms left displays 59.
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setText("还剩(" + (millisUntilFinished / 1000) + ")秒");
            }

            @Override
            public void onFinish() {
                // The button is re-enabled only here, because sendAgain disables it when a request
                // goes out.
                tvGetCode.setEnabled(true);
                tvGetCode.setText("重新发送");
            }
        };
    }


    void setPageShow() {
        // Only the visibility of the two input groups, the title and the button text change; typed
        // values are kept when switching pages.
        if (pageIndex == 0) {
            tvTitle.setText("忘记支付密码");
            llPsd.setVisibility(View.GONE);
            llUser.setVisibility(View.VISIBLE);
            btnLogin.setText("下一步");
        } else {
            tvTitle.setText("重置支付密码");
            llPsd.setVisibility(View.VISIBLE);
            llUser.setVisibility(View.GONE);
            btnLogin.setText("完成");
        }
    }

    @OnClick({R.id.iv_icon, R.id.tv_get_code, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_icon:  //返回
                back();
                break;

            case R.id.btn_login:    //下一步/完成
                // Page 0 checks only locally: a valid phone and a code of at least 4 characters.
                // For example "123" is refused with a toast and the page stays at 0.
                if (pageIndex == 0) {
                    phone = etUser.getText().toString();
                    code = etCode.getText().toString();
                    if (Utils.isPhoneNumber(phone, etUser)) {
                        if (code.length() < 4) {
                            ToastUtil.showToasts("请输入正确的验证码");
                        } else {
                            pageIndex = 1;
                            setPageShow();
                        }
                    }
                } else {
                    String password = etFirstPwd.getText().toString();
                    String password2 = etSecondPwd.getText().toString();
                    // Only a length of at least 6 and equality with the second field are checked
                    // before sending.
                    if (!TextUtils.isEmpty(password) && password.length() >= 6) {
                        if (password.equals(password2)) {
                            OkGo.<BaseResponseBody>post("http://api.shop.example:89/Home/Safety/setpaypwd")
                                    .tag(this)
                                    .params("user_id", MeiDaDaApp.sUser_id)
                                    .params("user_setpaypwd", password)
                                    .params("code", code)
                                    .params("user_phone", phone)
                                    .execute(new JsonCallback<BaseResponseBody>() {
                                        @Override
                                        public void onSuccess(BaseResponseBody baseResponseBody, Call call, Response response) {
                                            // A null reply sets success to false without showing
                                            // the dialog.
                                            if (baseResponseBody != null) {
                                                success = baseResponseBody.getCode() == 200;
                                                mDialog.setTitle(baseResponseBody.getMsg());
                                                mDialog.show();
                                            } else {
                                                success = false;
                                            }
                                        }
                                    });
                        } else {
                            ToastUtil.showToasts("两次密码输入不一致");
                        }
                    } else {
                        ToastUtil.showToasts("请输入6位数字的支付密码");
                    }
                }
                break;

            case R.id.tv_get_code:  //获取验证码
                sendAgain();
                break;


        }
    }

    private void sendAgain() {
        String phone = etUser.getText().toString();
        if (!Utils.isPhoneNumber(phone, etUser)) {
            // An invalid phone leaves the button enabled so another attempt can be made.
            tvGetCode.setEnabled(true);
        } else {
            tvGetCode.setEnabled(false);
            OkGo.<BaseResponseBody>post("http://api.shop.example:89/Home/Login/code")
                    .params("phone", phone)
                    .execute(new JsonCallback<BaseResponseBody>() {
                        @Override
                        public void onSuccess(BaseResponseBody baseResponseBody, Call call, Response response) {
                            if (baseResponseBody != null && baseResponseBody.getCode() == 200) {
                                // On 200 the reply data goes to the button text and to code. The
                                // next countdown tick replaces the button text, and pressing next
                                // on page 0 reassigns code from the code field.
                                tvGetCode.setText(baseResponseBody.getData());
                                code = baseResponseBody.getData();
                            }
                        }
                    });
            // The countdown starts as soon as the request is sent, whatever the reply turns out to
            // be.
            mCountDownTimer.start();
        }
    }


    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * From page 1 this returns to page 0 with its inputs still filled; only from page 0 does the
     * screen close.
     */
    void back() {
        if (pageIndex > 0) {
            pageIndex = 0;
            setPageShow();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null-checked even though initView always builds the timer.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void change(String change) {
        // Other strings on the bus are ignored; "login_finish" closes this screen even mid-reset.
        if (change.equals("login_finish")) {
            finish();
        }
    }
}
