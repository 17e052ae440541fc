package com.ralnevio.meidada.ui.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.mine.AddressListBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新增 / 编辑收货地址. AddressActivity passes "address" (0 add, 1 edit) and, for an edit, posts the
 * row as a sticky AddressListData. A saved address returns result 222 so the list reloads.
 */
public class CompileActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_compile_name)
    EditText mEtCompileName;
    @BindView(R.id.et_compile_phone)
    EditText mEtCompilePhone;
    @BindView(R.id.tv_compile_area)
    TextView mTvCompileArea;
    @BindView(R.id.et_compile_detail)
    EditText mEtCompileDetail;

    private int mAddress = 0;//0新增 1编辑
    private AddressListBean.AddressListData mAddressData;
    private OptionsPickerView mPvOptions;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_compile);
        ButterKnife.bind(this);
        mAddress = getIntent().getIntExtra(CommNames.ADDRESS, 0);
        mTvTitle.setText(mAddress == 1 ? "编辑收货地址" : "新增收货地址");
        if (mAddress == 1 && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 编辑的地址（AddressActivity 发的粘性事件）
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void edit(AddressListBean.AddressListData data) {
        EventBus.getDefault().removeStickyEvent(data);
        mAddressData = data;
        mEtCompileName.setText(data.getAddress_name());
        mEtCompilePhone.setText(data.getAddress_phone());
        mTvCompileArea.setText(data.getAddress_address());
        mEtCompileDetail.setText(data.getAddress_desc());
    }

    //地区选择
    private void ShowPickerView() {// 弹出选择器
        if (mPvOptions == null) {
            mPvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    String province = MeiDaDaApp.options1Items.get(options1);
                    String city = MeiDaDaApp.options2Items.get(options1).get(options2);
                    String district = MeiDaDaApp.options3Items.get(options1).get(options2).get(options3);
                    mTvCompileArea.setText(TextUtils.isEmpty(district) ? province + " " + city
                            : province + " " + city + " " + district);
                }
            }).setTitleText("所在地区")
                    .setSubmitColor(getResources().getColor(R.color.redTextColor))
                    .setCancelColor(getResources().getColor(R.color.blackTextColor))
                    .setTitleBgColor(Color.WHITE)
                    .build();
            mPvOptions.setPicker(MeiDaDaApp.options1Items, MeiDaDaApp.options2Items, MeiDaDaApp.options3Items);
        }
        mPvOptions.show();
    }

    @OnClick({R.id.rl_compile_area, R.id.bt_compile_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_compile_area:
                hideInputMethod(this);
                ShowPickerView();
                break;
            case R.id.bt_compile_save:
                String name = mEtCompileName.getText().toString().trim();
                String phone = mEtCompilePhone.getText().toString().trim();
                String area = mTvCompileArea.getText().toString();
                String detail = mEtCompileDetail.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showToasts("请输入收货人姓名");
                } else if (TextUtils.isEmpty(area)) {
                    ToastUtil.showToasts("请选择所在地区");
                } else if (TextUtils.isEmpty(detail)) {
                    ToastUtil.showToasts("请输入详细地址");
                } else if (Utils.isPhoneNumber(phone, mEtCompilePhone)) {
                    saveAddress(name, phone, area, detail);
                }
                break;
        }
    }

    private void saveAddress(String name, String phone, String area, String detail) {
        boolean edit = mAddress == 1 && mAddressData != null;
        PostRequest request = OkGo.post(edit ? "http://app.shop.example:89/Home/Center/editaddress"
                : "http://app.shop.example:89/Home/Center/addaddress")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("address_name", name)
                .params("address_phone", phone)
                .params("address_address", area)
                .params("address_desc", detail);
        if (edit) {
            request.params("address_id", mAddressData.getAddress_id());
        }
        request.execute(new JsonCallback<BaseResponseBody>() {
            @Override
            public void onSuccess(BaseResponseBody body, Call call, Response response) {
                if (body != null && body.getCode() == 200) {
                    ToastUtil.showToasts("保存成功");
                    Intent intent = new Intent();
                    setResult(222, intent);
                    finish();
                } else if (body != null) {
                    ToastUtil.showToasts(body.getMsg());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
