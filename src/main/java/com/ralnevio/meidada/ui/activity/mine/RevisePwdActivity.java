/*
 * Lets the user change either the payment password or the login password, picked by the
 * "safemanager_pwd" int in the intent's bundle: 2 means payment and 3 means login. initView adapts
 * the title, the forgot link and the new-password field to that mode, and builds one result
 * dialog. onViewClicked either sends the forgot link to a recovery screen or validates the three
 * fields and posts the old and new passwords with MeiDaDaApp.sUser_id. Each response stores in
 * success whether the server answered code 200 and shows the server message in the dialog. Closing
 * the dialog calls ActivityControlUtils.reserve(MainActivity.class) only when success is true.
 */
package com.ralnevio.meidada.ui.activity.mine;

import android.os.Bundle;
import android.text.InputFilter;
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
import com.ralnevio.meidada.ui.activity.MainActivity;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.activity.login.PasswordForgetActivity;
import com.ralnevio.meidada.ui.activity.login.PayPasswordActivity;
import com.ralnevio.meidada.utils.ActivityControlUtils;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.utils.Utils;
import com.ralnevio.meidada.wedgit.dialog.SingleDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

public class RevisePwdActivity extends BaseActivity {

    private String   come             = "";
    private Bundle   mBundle;
    @BindView(R.id.tv_title)
    TextView         mTvTitle;
    @BindView(R.id.et_revise_old_pwd)
    EditText         mEtReviseOldPwd;
    @BindView(R.id.et_revise_new_pwd)
    EditText         mEtReviseNewPwd;
    @BindView(R.id.et_revise_confirm_pwd)
    EditText         mEtReviseConfirmPwd;
    @BindView(R.id.tv_revise_forget_pwd)
    TextView         mTvReviseForgetPwd;
    @BindView(R.id.view)
    View             mView;
    /**
     * Mode code from the bundle. It stays 0 when no bundle is passed, and then neither switch
     * matches: the layout's default texts remain and the complete button sends nothing.
     */
    private int      mSafemanager_pwd;
    private SingleDialog mDialog;
    /**
     * Written by the latest response callback and read by the dialog's click listener, so the
     * dialog always acts on the most recent server answer.
     */
    private boolean      success;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_revise_pwd);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        if (getIntent().getBundleExtra(CommNames.BUNDLE) != null) {
            mBundle = getIntent().getBundleExtra(CommNames.BUNDLE);
            mSafemanager_pwd = mBundle.getInt("safemanager_pwd");
        }
        // Only mode 2 adds a LengthFilter of 6, so typing a seventh character into the
        // new-password field has no effect. Mode 3 has no length cap.
        switch (mSafemanager_pwd) {
            case 2:
                mTvTitle.setText("修改支付密码");
                mTvReviseForgetPwd.setText("忘记支付密码");
                mEtReviseNewPwd.setHint("请输入6位字符的密码");
                InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(6)};
                mEtReviseNewPwd.setFilters(filters);
                break;
            case 3:
                mTvTitle.setText("修改登录密码");
                mTvReviseForgetPwd.setText("忘记密码");
                mEtReviseNewPwd.setHint(R.string.input_password);
                break;
        }
        // Built once here and reused for every response. Each call replaces its title with the
        // server message before showing it.
        mDialog = new SingleDialog(this).setTitle("修改成功").setOnclick(new SingleDialog.SingleDialogListener() {
            @Override
            public void onClick() {
                if (success) {
                    ActivityControlUtils.reserve(MainActivity.class);
                }
            }
        });
    }

    @OnClick({R.id.tv_revise_forget_pwd, R.id.btn_revise_pwd_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_revise_forget_pwd:
                // The login mode opens PasswordForgetActivity with a flag naming this screen as
                // the caller. Every other mode, including 0, opens PayPasswordActivity.
                if (mSafemanager_pwd == 3) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("RevisePwdActivity", true);
                    startActivity(PasswordForgetActivity.class, false, bundle);
                } else {
                    startActivity(PayPasswordActivity.class, false);
                }
                break;
            case R.id.btn_revise_pwd_complete:
                String oldPwd = mEtReviseOldPwd.getText().toString();
                String newPwd = mEtReviseNewPwd.getText().toString();
                String confirmPwd = mEtReviseConfirmPwd.getText().toString();
                // The match check runs before any other validation. Two empty fields are equal, so
                // an empty pair gets past it and is left to Utils.isPassWard.
                if (!confirmPwd.equals(newPwd)) {
                    ToastUtil.showToasts("两次密码不一致");
                    return;
                }
                switch (mSafemanager_pwd) {
                    case 2://支付密码
                        // The && stops at the old password: if it fails Utils.isPassWard, the new
                        // one is not checked and nothing is sent.
                        if (Utils.isPassWard(oldPwd, mEtReviseOldPwd, 6) && Utils.isPassWard(newPwd,
                                mEtReviseNewPwd, 6)) {
                            // tag(this) links the request to this activity so OkGo can cancel it
                            // by that tag.
                            OkGo.<BaseResponseBody>post("http://app.shop.example:89/Home/Safety/savesetpaypwd").tag(this).params
                                    ("user_id", MeiDaDaApp.sUser_id).params("user_pwd",
                                    oldPwd).params("user_editpwd", newPwd).execute(new JsonCallback<BaseResponseBody>() {
                                @Override
                                public void onSuccess(BaseResponseBody baseResponseBody, Call call,
                                                      Response
                                                              response) {
                                    // A null body shows no dialog and leaves success at its
                                    // previous value.
                                    if (baseResponseBody != null) {
                                        success = baseResponseBody.getCode() == 200;
                                        mDialog.setTitle(baseResponseBody.getMsg());
                                        mDialog.show();
                                    }
                                }
                            });
                        }
                        break;
                    case 3://登录密码
                        // The login mode sends the same three fields as the payment mode to a
                        // different endpoint.
                        if (Utils.isPassWard(oldPwd, mEtReviseOldPwd, 6) && Utils.isPassWard(newPwd,
                                mEtReviseNewPwd, 6)) {
                            OkGo.<BaseResponseBody>post("http://app.shop.example:89/Home/Safety/editpwd").tag(this).params
                                    ("user_id", MeiDaDaApp.sUser_id).params("user_pwd",
                                    oldPwd).params("user_editpwd", newPwd).execute(new JsonCallback<BaseResponseBody>() {
                                @Override
                                public void onSuccess(BaseResponseBody baseResponseBody, Call call,
                                                      Response
                                                              response) {
                                    if (baseResponseBody != null) {
                                        success = baseResponseBody.getCode() == 200;
                                        mDialog.setTitle(baseResponseBody.getMsg());
                                        mDialog.show();
                                    }
                                }
                            });
                        }
                        break;
                }
                break;
        }
    }
}
