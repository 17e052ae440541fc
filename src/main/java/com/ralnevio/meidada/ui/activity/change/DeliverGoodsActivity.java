/*
 * Lets the user ship an exchange order: they pick a courier, enter a tracking number and submit.
 * On creation it fills the courier picker from one request and the receiver's name, phone and
 * address from another, both keyed by the "deliver_id" order id from the bundle. Picking a courier
 * stores its id and name, and submitting checks the courier, the tracking number and the order id
 * before posting. On success it posts the order category string on EventBus and closes the screen.
 */
package com.ralnevio.meidada.ui.activity.change;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.change.DeliverAddressBean;
import com.ralnevio.meidada.bean.change.DeliverBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.utils.KeyBoardUtils;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.wedgit.group.DeliverAddressLayout;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class DeliverGoodsActivity extends BaseActivity {

    @BindView(R.id.dal_deliver_goods)
    DeliverAddressLayout mDalDeliverGoods;
    @BindView(R.id.tv_deliver_goods_company)
    TextView mTvDeliverGoodsCompany;
    @BindView(R.id.et_deliver_goods_number)
    EditText mEtDeliverGoodsNumber;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    private String mChange_id;
    /**
     * Wheel picker over deliverList, shown from the courier text view and confirmed through
     * returnData.
     */
    OptionsPickerView deliver;
    /**
     * Courier codes as shown in the picker; each entry matches the code of one record in
     * deliverDatas.
     */
    private List<String> deliverList;
    private List<DeliverBean.DeliverData> deliverDatas;
    @Override
    protected void creatView() {
        setContentView(R.layout.activity_deliver_goods);
        ButterKnife.bind(this);
        deliverList = new ArrayList<>();
        mTvTitle.setText("我要发货");
        // Both keys default to "", so without them the address request is skipped and submitting
        // is refused.
        if (getIntent().getBundleExtra(CommNames.BUNDLE)!=null){
            Bundle bundle = getIntent().getBundleExtra(CommNames.BUNDLE);
            mChange_id = bundle.getString("deliver_id","");
            mOrder_category = bundle.getString("order_category","");
        }
        // The picker is built right away with the deliverList reference, and the courier response
        // fills that list later.
        getDeliverInfo();
        setDeliverCompany();
        getAddressInfo();
    }

    private void getAddressInfo() {
        // With no order id only a toast is shown, and no address request is sent.
        if(TextUtils.isEmpty(mChange_id)){
            ToastUtil.showToasts("buy_change_id不能为null");
        }else {
            OkGo.<DeliverAddressBean>post("http://api.shop.example:89/Home/exorder/delivery")
                    .tag(this)
                    .params("buy_change_id",mChange_id)
                    .execute(new JsonCallback<DeliverAddressBean>() {
                        @Override
                        public void onSuccess(DeliverAddressBean deliverAddressBean, Call call, Response response) {
                            if (deliverAddressBean!=null&&deliverAddressBean.getCode()==200&&deliverAddressBean.getData()!=null){
                                mDalDeliverGoods.setName(deliverAddressBean.getData().getBuy_change_name());
                                mDalDeliverGoods.setPhone(deliverAddressBean.getData().getBuy_change_phone());
                                mDalDeliverGoods.setAddress(deliverAddressBean.getData().getBuy_change_address());
                            }
                        }
                    });
        }
    }

    private void getDeliverInfo() {
        OkGo.<DeliverBean>post("http://api.shop.example:89/Home/exorder/courier")
                .tag(this)
                .execute(new JsonCallback<DeliverBean>() {
                    @Override
                    public void onSuccess(DeliverBean deliverBean, Call call, Response response) {
                        // Cleared before refilling so a repeated response does not duplicate
                        // entries; a non-200 response leaves the list empty.
                        deliverList.clear();
                        if (deliverBean!=null&&deliverBean.getCode()==200){
                            deliverDatas = deliverBean.getData();
                            for (DeliverBean.DeliverData deliverData:deliverBean.getData()) {
                                deliverList.add(deliverData.getCourier_coding());
                            }
                        }
                    }
                });
    }
    /**
     * -1 means no courier has been chosen yet, which blocks submitting.
     */
    private int mDeliverDataCourier_id = -1;
    private String mCourier_name;
    private void setDeliverCompany() {
        deliver = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Ignores a selection made before the courier data arrived or outside the list.
                if (deliverDatas == null || options1 < 0 || options1 >= deliverList.size()) {
                    return;
                }
                // Finds the record whose code equals the picked text; if codes repeat, the last
                // match sets the id and name.
                for (DeliverBean.DeliverData deliverData:deliverDatas) {
                    if (deliverData.getCourier_coding().equals(deliverList.get(options1))){
                        mDeliverDataCourier_id = deliverData.getCourier_id();
                        mCourier_name = deliverData.getCourier_name();
                    }
                }
                String tx = deliverList.get(options1);
                mTvDeliverGoodsCompany.setText(tx);
            }
        }).setLayoutRes(R.layout.dialog_wheel_discount, new CustomListener() {
            @Override
            public void customLayout(View v) {
                Button tvCancel = v.findViewById(R.id.btn_wheel_cancel);
                Button btnConfirm = v.findViewById(R.id.btn_wheel_confirm);
                TextView title = v.findViewById(R.id.tv_wheel_title);
                title.setText("物流公司");
                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData hands the current wheel position to the select listener
                        // above, which records the courier.
                        deliver.returnData();
                    }
                });
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deliver.dismiss();
                    }
                });
            }
        })
                .isCenterLabel(false)
                .build();

        deliver.setPicker(deliverList);
    }

    @OnClick({R.id.btn_deliver_goods, R.id.tv_deliver_goods_company})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_deliver_goods:
                // The checks run in this order, and the first failing one shows its toast and
                // stops: courier, empty number, number length, order id.
                if (mDeliverDataCourier_id==-1){
                    ToastUtil.showToasts("请确定物流公司");
                    return;
                }
                String goodsNumberT = mEtDeliverGoodsNumber.getText().toString();
                if (TextUtils.isEmpty(goodsNumberT)){
                    ToastUtil.showToasts("运单号码还没有填写");
                    return;
                }
                // The tracking number must be 6 to 50 characters long, inclusive, so a 5-character
                // number is refused.
                if (goodsNumberT.length()<6||goodsNumberT.length()>50){
                    ToastUtil.showToasts("请输入正确的运单号");
                    return;
                }

                if (TextUtils.isEmpty(mChange_id)){
                    ToastUtil.showToasts("订单出错，请联系客服");
                    return;
                }

                OkGo.<BaseResponseBody>post("http://api.shop.example:89/Home/exorder/determinedelivery")
                        .tag(this)
                        .params("buy_change_id",mChange_id)
                        .params("buy_change_distribution",mDeliverDataCourier_id)
                        .params("buy_change_express",goodsNumberT)
                        .execute(new JsonCallback<BaseResponseBody>() {
                            @Override
                            public void onSuccess(BaseResponseBody baseResponseBody, Call call, Response response) {
                                if (baseResponseBody!=null&&baseResponseBody.getCode()==200){
                                    ToastUtil.showToasts(baseResponseBody.getMsg());
                                    // The order category string (possibly "") is posted before
                                    // finishing so other screens subscribed to it can react.
                                    EventBus.getDefault().post(mOrder_category);
                                    finish();
                                }else if (baseResponseBody!=null){
                                    ToastUtil.showToasts(baseResponseBody.getMsg());
                                }else {
                                    ToastUtil.showToasts("网络异常");
                                }
                            }
                        });


                break;
            case R.id.tv_deliver_goods_company:
                // Hides the keyboard left open by the tracking number field so it does not cover
                // the picker.
                KeyBoardUtils.hideInput(this,mEtDeliverGoodsNumber);
                deliver.show();
                break;
        }
    }
    private String mOrder_category;
}
