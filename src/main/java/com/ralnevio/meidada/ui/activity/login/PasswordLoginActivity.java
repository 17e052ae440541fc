/*
 * Signs a user in with phone number and password. The screen can be prefilled from an optional
 * intent bundle. The login button validates both fields and posts them with OkGo. A 200 reply
 * stores the returned user id in preferences and in MeiDaDaApp.sUser_id, then sends this device's
 * JPush registration id for that user. It then broadcasts the "login_finish" string over EventBus,
 * opens or returns to MainActivity, sets result 321 and finishes; the other login screens shown
 * here also finish on that string.
 */
package com.ralnevio.meidada.ui.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.ralnevio.meidada.network.ui.TipType;
import com.ralnevio.meidada.ui.activity.MainActivity;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.utils.ActivityControlUtils;
import com.ralnevio.meidada.utils.SPUtils;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.utils.Utils;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//密码登录页面
public class PasswordLoginActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_user)
    EditText etUser;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.iv_login_success)
    ImageView ivLoginSuccess;
    private CountDownTimer mCountDownTimer;


    /**
     * These start empty so initView's isEmpty checks fail when no bundle arrives; a bundle lacking
     * a key sets the field to null, which TextUtils.isEmpty also treats as empty.
     */
    String phone = "";
    String pass = "";
    String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_login);
        ButterKnife.bind(this);
        initView();
        // Guarded because EventBus throws when the same subscriber registers twice; registration
        // lets change() close this screen once any login finishes.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    private void initView() {
        tvTitle.setText("密码登录");
        // Optional extras under CommNames.BUNDLE give a phone, a password and a title override.
        Bundle user = getIntent().getBundleExtra(CommNames.BUNDLE);
        if (null != user) {
            phone = user.getString(CommNames.USER);
            pass = user.getString(CommNames.PASSWARD);
            title = user.getString("title");

        }
        // The password is only prefilled when a phone came with it.
        if (!TextUtils.isEmpty(phone)) {
            etUser.setText(phone);
            etCode.setText(pass);

        }
        // A passed title replaces the default set above.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }


    }

    @OnClick({R.id.btn_login, R.id.tv_pwd_forget})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:    //登录
                // login() repeats this phone check, so it is only reached once the number has
                // passed here.
                if (Utils.isPhoneNumber(etUser.getText().toString(), etUser)) {
                    login();
                }
                break;

            case R.id.tv_pwd_forget:    //忘记密码
                startActivity(PasswordForgetActivity.class, false);
                break;

        }
    }


    //用户登陆
    private void login() {
        String user = etUser.getText().toString();
        String code = etCode.getText().toString();
        // A password shorter than 3 characters is refused with a toast before the other validators
        // run; for example "ab" stops here and no request is sent.
        if (code.length() < 3) {
            ToastUtil.showToasts("请输入正确的密码");
        } else if (Utils.isPhoneNumber(user, etUser) && Utils.isPassWard(code, etCode, 6)) {
            // tag(this) ties the request to this activity in OkGo; "whether" is always sent as
            // "0".
            OkGo.<BaseResponseBody>post("http://api.shop.example:89/Home/Login/login")
                    .tag(this)
                    .params("whether", "0")
                    .params("name", user)
                    .params("pwd", code)
                    .execute(new JsonCallback<BaseResponseBody>() {
                        @Override
                        public void onSuccess(BaseResponseBody baseBean, Call call, Response response) {
                            // Only code 200 counts as success, and getData() is taken as the user
                            // id.
                            if (baseBean != null && baseBean.getCode() == 200) {
                                ivLoginSuccess.setVisibility(View.VISIBLE);
                                SPUtils.putString(CommNames.USER_ID, baseBean.getData());
                                // BindDevice reads this static field, so it must be set before the
                                // call below.
                                MeiDaDaApp.sUser_id = baseBean.getData();
                                BindDevice();
                                // Posted before finishing so other open login screens close; this
                                // activity is subscribed too and receives it in change().
                                EventBus.getDefault().post("login_finish");
                                // If MainActivity is already tracked by ActivityControlUtils it is
                                // brought back through reserve instead of being started again.
                                if (!ActivityControlUtils.contain(MainActivity.class)) {
                                    startActivity(MainActivity.class, false);
                                } else {
                                    ActivityControlUtils.reserve(MainActivity.class);
                                }
                                setResult(321);
                                finish();
                            } else if (baseBean != null) {
                                // The string concatenation shows the text "null" when the server
                                // sends no message.
                                showTip(TipType.ERROR, "" + baseBean.getMsg());
                            } else {
                                showTip(TipType.ERROR, "登录出错，请重新登录");
                            }
                        }


                    });
        }

    }


    /**
     * Posts the user id from MeiDaDaApp.sUser_id together with this device's JPush registration
     * id; the reply is ignored.
     */
    private void BindDevice() {
        OkGo.<BaseResponseBody>post("http://api.shop.example:89/Home/Login/register")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("register_id", JPushInterface.getRegistrationID(PasswordLoginActivity.this))
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody baseBean, Call call, Response response) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the guarded registration in onCreate so the bus no longer holds this destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on the main thread because it calls finish(); any other string posted on the bus is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void change(String change) {
        if (change.equals("login_finish")) {
            finish();
        }
    }
}
