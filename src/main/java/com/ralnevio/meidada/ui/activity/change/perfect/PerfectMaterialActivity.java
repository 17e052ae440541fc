/*
 * Collects a real name and ID number, checks them, and posts them to addUser together with a
 * birthday derived from the ID number. On a 200 reply the next step depends on the bundle it was
 * opened with. When mine equals "mine" it posts the "alter_detail" event and closes. Otherwise it
 * calls doEdit when is_edit is set, or publish when it is not, sending the ChangeData draft. A
 * loading tip is shown on click, and every failure branch, response callback and onDestroy ends
 * it.
 */
package com.ralnevio.meidada.ui.activity.change.perfect;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.ChangeData;
import com.ralnevio.meidada.bean.change.PutChangeBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.network.ui.TipType;
import com.ralnevio.meidada.ui.activity.MainActivity;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.fragment.mine.MySwapFragment;
import com.ralnevio.meidada.utils.ActivityControlUtils;
import com.ralnevio.meidada.utils.StringUtils;
import com.ralnevio.meidada.utils.ToastUtil;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class PerfectMaterialActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_perfect_material_name)
    EditText mEtPerfectMaterialName;
    @BindView(R.id.et_perfect_material_card)
    EditText mEtPerfectMaterialCard;

    /**
     * Listing draft from the previous screen; putChange and uodateChangeData dereference it, so it
     * is needed on every path except the "mine" one.
     */
    ChangeData changeData;
    boolean mIs_edit = false;
    /**
     * Sent as del_imgs on the edit request only.
     */
    String mDeletPic = "";
    String mExchange_id = "";
    String mine = "";

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_perfect_material);
        ButterKnife.bind(this);
        mTvTitle.setText("完善个人资料");
        // Without a bundle these defaults stay, and a successful submit then goes to putChange.
        // With a bundle, getString can overwrite the empty defaults with null when a key is
        // absent.
        if (getIntent().getBundleExtra(CommNames.BUNDLE) != null) {
            Bundle bundle = getIntent().getBundleExtra(CommNames.BUNDLE);
            changeData = (ChangeData) bundle.getSerializable("changeData");
            mIs_edit = bundle.getBoolean("is_edit");
            mDeletPic = bundle.getString("del_imgs");
            mExchange_id = bundle.getString("exchange_id");
            mine = bundle.getString("mine");
        }

    }

    @OnClick(R.id.btn_perfect_material)
    public void onViewClicked() {
        // The tip is shown before validation, so each early return in sunmitAuthen has to call
        // endLoading itself.
        showTip(TipType.LOADING, "");
        sunmitAuthen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the tip if the activity is destroyed while a request is still pending.
        endLoading();
    }

    private void sunmitAuthen() {

        String userName = mEtPerfectMaterialName.getText().toString();

        // The checks run in order: empty name, then empty ID number, then the
        // StringUtils.isIdcardNO format check. The first failure shows a toast and stops.
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showToasts("请输入你的真实姓名");
            endLoading();
            return;
        }
        String idCard = mEtPerfectMaterialCard.getText().toString();
        if (TextUtils.isEmpty(idCard)) {
            ToastUtil.showToasts("请输入你的身份证号");
            endLoading();
            return;
        }
        boolean idcard = StringUtils.isIdcardNO(idCard);
        if (idcard) {
            String birthday = StringUtils.brithday(idCard);//根据身份证号生成生日
            System.out.println("birthday=" + birthday);
            // Tagged with this activity so the request can be identified by tag later.
            OkGo.post("http://app.shop.example:89/Home/Exchangebuy/addUser")
                    .tag(this)
                    .params("user_id", MeiDaDaApp.sUser_id)
                    .params("user_name", userName)
                    .params("day", birthday)
                    .params("id_card", idCard)
                    .execute(new JsonCallback<BaseResponseBody>() {

                        @Override
                        public void onSuccess(BaseResponseBody body, Call call, Response response) {
                            endLoading();
                            if (body != null) {
                                // A null body or any code other than 200 only clears the tip and
                                // shows no message.
                                if (body.getCode() == 200) {

                                    // Calling equals on the literal stays correct when mine was
                                    // set to null from the bundle.
                                    if ("mine".equals(mine)) {
                                        /**
                                         * 如果是从我的界面进行修改，则通知刷新并关闭此界面
                                         */
                                        EventBus.getDefault().post("alter_detail");
                                        finish();
                                    } else {
                                        if (mIs_edit) {
                                            uodateChangeData();
                                        } else {
                                            putChange();
                                        }
                                    }

                                }
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            endLoading();
                        }
                    });


        } else {
            ToastUtil.showToasts("身份证号码不对，请重新输入");
            endLoading();
        }


    }

    /**
     * Publishes a new listing from the draft. Appending an empty string turns each value into
     * text, so a null getter result is sent as the word null.
     */
    private void putChange() {
        OkGo.post("http://app.shop.example:89/Home/Exchangebuy/publish")
                .tag(this)
                .params("user_id", changeData.getUser_id())
                .params("exchange_title", changeData.getExchange_title() + "")
                .params("exchange_desc", changeData.getExchange_desc() + "")
                .params("imgs", changeData.getImgs() + "")
                .params("exchange_brand", changeData.getExchange_brand() + "")
                .params("exchange_cid", changeData.getExchange_cid() + "")
                .params("exchange_size", changeData.getExchange_size() + "")
                .params("exchange_old", changeData.getExchange_old() + "")
                .params("exchange_is_buy", changeData.getExchange_is_buy())
                .params("exchange_price", changeData.getExchange_price() + "")
                .params("exchange_discount_price", changeData.getExchange_discount_price() + "")
                .params("exchange_positioning", changeData.getExchange_city() + "")
                .params("address_id", changeData.getAddress_id() + "")
                .params("exchange_buytime", changeData.getExchange_buytime() + "")
                .params("exchange_wish", changeData.getExchange_wish() + "")
                .execute(new JsonCallback<PutChangeBean>() {
                    @Override
                    public void onSuccess(PutChangeBean body, Call call, Response response) {
                        endLoading();
                        if (body != null) {
                            // Success needs both code 200 and a non-null data object; otherwise
                            // the tip is simply cleared.
                            if (body.getCode() == 200 && body.getData() != null) {
                                body.getData().getExchange_id();
                                // Sets the static isChange flag on MySwapFragment and posts the
                                // "change" string to EventBus subscribers before returning to
                                // MainActivity.
                                MySwapFragment.isChange = true;
                                EventBus.getDefault().post("change");
                                ActivityControlUtils.reserve(MainActivity.class);

                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        endLoading();
                    }
                });
    }

    /**
     * Edits an existing listing, keyed by the exchange_id from the bundle rather than the draft's
     * user id, and also sends the deleted image list.
     */
    private void uodateChangeData() {
        OkGo.post("http://app.shop.example:89/Home/Exchangebuy/doEdit")
                .tag(this)
                .params("exchange_id", mExchange_id)
                .params("exchange_title", changeData.getExchange_title())
                .params("exchange_desc", changeData.getExchange_desc())
                .params("imgs", changeData.getImgs())
                .params("del_imgs", mDeletPic)
                .params("exchange_brand", changeData.getExchange_brand())
                .params("exchange_cid", changeData.getExchange_cid())
                .params("exchange_size", changeData.getExchange_size() + "")
                .params("exchange_old", changeData.getExchange_old() + "")
                .params("exchange_is_buy", changeData.getExchange_is_buy())
                .params("exchange_price", changeData.getExchange_price() + "")
                .params("exchange_discount_price", changeData.getExchange_discount_price() + "")
                .params("exchange_positioning", changeData.getExchange_city() + "")
                .params("address_id", changeData.getAddress_id())
                .params("exchange_buytime", changeData.getExchange_buytime() + "")
                .params("exchange_wish", changeData.getExchange_wish() + "")
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        endLoading();
                        if (body != null) {
                            // Same success rule as publish, but this path only finishes this
                            // screen instead of going back to MainActivity.
                            if (body.getCode() == 200 && body.getData() != null) {
                                MySwapFragment.isChange = true;
                                EventBus.getDefault().post("change");
                                finish();
                            }
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        endLoading();
                    }
                });
    }
}
