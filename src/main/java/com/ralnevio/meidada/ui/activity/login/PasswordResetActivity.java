/*
 * Sets a new login password for a phone after verification. The phone and code arrive in the
 * intent bundle, the two typed passwords are checked locally, and the forgot-password endpoint
 * receives phone, code and new password. A 200 reply stores the returned user id in preferences
 * and MeiDaDaApp.sUser_id and registers the device's JPush id. Any non-null reply shows its
 * message in a SingleDialog built just before the request. When the dialog's listener fires after
 * success, "login_finish" is posted over EventBus, which closes this screen and the other login
 * screens shown here.
 */
package com.ralnevio.meidada.ui.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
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

public class PasswordResetActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.et_first_pwd)
    EditText etFirstPwd;
    @BindView(R.id.et_second_pwd)
    EditText etSecondPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.iv_login_success)
    ImageView ivLoginSuccess;
    /**
     * Created in onViewClicked only after the local checks pass, so it already exists when the
     * reset reply arrives.
     */
    private SingleDialog mDialog;
    /**
     * Written by the reset reply and read by the dialog listener to choose between the success
     * image plus broadcast and hiding the image.
     */
    private boolean success;


    /**
     * Filled from the bundle keys "phone" and "code"; a missing key leaves null.
     */
    String phone = "";
    String code = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_reset);
        ButterKnife.bind(this);
        initView();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initView() {
        tvTitle.setText("重设密码");
        Bundle mBundle = getIntent().getBundleExtra(CommNames.BUNDLE);
        if (null != mBundle) {
            phone = mBundle.getString("phone");
            code = mBundle.getString("code");
        }

    }

    @OnClick(R.id.btn_login)
    public void onViewClicked() {
        String password = etFirstPwd.getText().toString();
        String password2 = etSecondPwd.getText().toString();
        // Checks run in order and the first failure toasts and stops: length under 5, mismatch
        // with the second field, then Utils.isLetterDigit. For example "abc12" repeated exactly
        // passes the first two and goes on to isLetterDigit.
        if (password.length() < 5) {
            ToastUtil.showToasts("请输入6~16位字符的密码");
        } else if (!password2.equals(password)) {
            ToastUtil.showToasts("两次密码输入不一致");
        } else if (!Utils.isLetterDigit(password)) {
            ToastUtil.showToasts("密码至少包含大小写字母及数字中的两种");
        } else {

            // Built before the request so the callback can retitle and show it; the initial title
            // is replaced by the server message.
            mDialog = new SingleDialog(PasswordResetActivity.this).
                    setTitle("设置成功").
                    setOnclick(new SingleDialog.SingleDialogListener() {
                        @Override
                        public void onClick() {
                            if (success) {
                                ivLoginSuccess.setVisibility(View.VISIBLE);
                                EventBus.getDefault().post("login_finish");
                            } else {
                                ivLoginSuccess.setVisibility(View.GONE);
                            }

                        }
                    });

            // Without a phone from the bundle no request is sent and nothing more happens on
            // screen.
            if (!TextUtils.isEmpty(phone)) {
                resetPassword(phone, code, password);
            }


        }
    }

    //重设密码
    void resetPassword(String phone, String code, String password) {
        OkGo.<BaseResponseBody>post("http://api.shop.example:89/Home/Login/forgotpwd")
                .params("phone", phone)
                .params("code", code)
                .params("pwd", password)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody baseResponseBody, Call call, Response response) {
                        // A null body marks failure and shows no dialog at all.
                        if (baseResponseBody == null) {
                            success = false;
                            return;
                        }
                        // On 200 the returned data is taken as the user id; it is stored before
                        // BindDevice because that method reads the static field.
                        if (baseResponseBody.getCode() == 200) {
                            SPUtils.putString(CommNames.USER_ID, baseResponseBody.getData());
                            MeiDaDaApp.sUser_id = baseResponseBody.getData();
                            BindDevice();
                        }
                        // Success or not, the reply message is shown; success only decides what
                        // the dialog's click does.
                        success = baseResponseBody.getCode() == 200;
                        mDialog.setTitle(baseResponseBody.getMsg());
                        mDialog.show();
                    }
                });
    }

    /**
     * Pairs the current user id with this device's JPush registration id in one request; the reply
     * is ignored.
     */
    private void BindDevice() {
        OkGo.<BaseResponseBody>post("http://api.shop.example:89/Home/Login/register")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("register_id", JPushInterface.getRegistrationID(PasswordResetActivity.this))
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody baseBean, Call call, Response response) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the onCreate registration so the bus stops delivering to a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void change(String change) {
        // Any string other than "login_finish" is ignored.
        if (change.equals("login_finish")) {
            finish();
        }
    }

}
