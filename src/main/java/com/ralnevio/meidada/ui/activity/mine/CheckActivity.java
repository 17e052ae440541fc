package com.ralnevio.meidada.ui.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.meidada.MeiDaDaApp;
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

/**
 * 入驻合作: shows the settle-in state from MineFragment ("checkState") and, while there is no
 * application under review or approved, the form that applies.
 */
public class CheckActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_check_state)
    TextView tvCheckState;
    @BindView(R.id.ll_check_form)
    LinearLayout llCheckForm;
    @BindView(R.id.et_check_name)
    EditText etCheckName;
    @BindView(R.id.et_check_phone)
    EditText etCheckPhone;
    @BindView(R.id.et_check_shop)
    EditText etCheckShop;
    @BindView(R.id.bt_check_submit)
    Button btCheckSubmit;

    private int checkState = 3;  //0审核中   1已入驻   2审核失败   其他未申请

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_check);
        ButterKnife.bind(this);
        tvTitle.setText("入驻合作");
        Bundle bundle = getIntent().getBundleExtra(CommNames.BUNDLE);
        if (bundle != null) {
            checkState = bundle.getInt("checkState", 3);
        }
        initView();
    }

    private void initView() {
        if (checkState == 0) {
            tvCheckState.setText("你的入驻申请正在审核中，请耐心等待");
            llCheckForm.setVisibility(View.GONE);
        } else if (checkState == 1) {
            tvCheckState.setText("你已成功入驻");
            llCheckForm.setVisibility(View.GONE);
        } else if (checkState == 2) {
            tvCheckState.setText("很遗憾！你的入驻申请没有通过，可修改后重新提交");
            llCheckForm.setVisibility(View.VISIBLE);
        } else {
            tvCheckState.setText("填写以下信息申请入驻");
            llCheckForm.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.bt_check_submit)
    public void onViewClicked() {
        String name = etCheckName.getText().toString();
        String phone = etCheckPhone.getText().toString();
        String shop = etCheckShop.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToasts("请输入联系人姓名");
        } else if (TextUtils.isEmpty(shop)) {
            ToastUtil.showToasts("请输入店铺名称");
        } else if (Utils.isPhoneNumber(phone, etCheckPhone)) {
            check(name, phone, shop);
        }
    }

    private void check(String name, String phone, String shop) {
        OkGo.post("http://app.shop.example:89/Home/Check/check").tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("check_name", name)
                .params("check_phone", phone)
                .params("check_shop", shop)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        if (body != null && body.getCode() == 200) {
                            ToastUtil.showToasts("提交成功，请等待审核");
                            checkState = 0;
                            initView();
                            // MineFragment reloads its centre data, and with it the state.
                            EventBus.getDefault().post("alter_detail");
                        } else if (body != null) {
                            ToastUtil.showToasts(body.getMsg());
                        } else {
                            ToastUtil.showToasts("提交失败，请稍后再试");
                        }
                    }
                });
    }
}
