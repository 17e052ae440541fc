/*
 * Shows a bottom sheet that lists a shop's coupons and lets the user claim one by tapping it. The
 * constructor copies the bean's coupon entries into the dialog's own list, builds the view and
 * then shows the dialog itself, so callers do not need to call show(). A tap on an unclaimed entry
 * posts a claim request with the coupon id and the app's user id. A 200 reply flips that entry's
 * flag to 1 and redraws the list, so a later tap on the same entry only shows the already-claimed
 * toast.
 */
package com.ralnevio.meidada.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.CouponShopAdapter;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.buy.ShopCouponBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.utils.ToastUtil;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class CouponDialog extends Dialog {
    Context context;
    ShopCouponBean shopCouponBean;
    CouponShopAdapter couponAdapter;
    /**
     * The dialog's own copy of the coupon entries. The adapter and the click handler both read it
     * by position, and the success callback edits it in place.
     */
    private List<ShopCouponBean.DataBean> mShopCouponList = new ArrayList<>();
    private ItemClickDialogListener itemClickDialogListener;
    RecyclerView rvCoupon;
    Button btnFinsh;
    public CouponDialog(@NonNull Context context, ShopCouponBean shopCouponBean) {
        super(context, R.style.dialog);
        this.context=context;
        this.shopCouponBean=shopCouponBean;
        this.itemClickDialogListener=itemClickDialogListener;
        // addAll copies the entry references into this dialog's list; a null data list would throw
        // here.
        this.mShopCouponList.addAll(shopCouponBean.getData());
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_coupon);
        Window window = getWindow();
        // The window is anchored at the bottom and stretched to full width, and the changed
        // attributes are pushed back through onWindowAttributesChanged.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;// 设置x坐标
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        onWindowAttributesChanged(params);
        setCanceledOnTouchOutside(true);
        rvCoupon = findViewById(R.id.rv_coupon);
        rvCoupon.setLayoutManager(new LinearLayoutManager(context));
        couponAdapter = new CouponShopAdapter(mShopCouponList, context );
        rvCoupon.setAdapter(couponAdapter);
        btnFinsh = findViewById(R.id.btn_finish);
        btnFinsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        couponAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
                // getGetcoupon is 0 for unclaimed and 1 for claimed; any other value falls through
                // both branches and the tap does nothing.
                if (mShopCouponList.get(position).getGetcoupon()==0) {
                    OkGo.post("http://shop-api.example:89/Home/Shop/getcoupon")
                            .tag(this)
                            .params("coupon_id", mShopCouponList.get(position).getCoupon_id())
                            .params("user_id", MeiDaDaApp.sUser_id)
                            .execute(new JsonCallback<BaseResponseBody>() {
                                @Override
                                public void onSuccess(BaseResponseBody baseResponseBody, Call call, Response response) {
                                    // The server's message is toasted whenever a body arrives,
                                    // whether or not the claim worked; only code 200 marks the
                                    // entry as claimed.
                                    if (baseResponseBody != null) {
                                        if (baseResponseBody.getCode() == 200) {
                                            // position is final, so the async callback updates the
                                            // entry that was tapped. For example, tapping row 2
                                            // sets row 2's flag to 1, and the full redraw then
                                            // shows it as claimed.
                                            mShopCouponList.get(position).setGetcoupon(1);
                                            couponAdapter.notifyDataSetChanged();
                                        }
                                        ToastUtil.showToasts(baseResponseBody.getMsg());

                                    }
                                }
                            });
                }else if (mShopCouponList.get(position).getGetcoupon()==1){
                    ToastUtil.showToasts("您已领取过该优惠券");
                }
            }
        });
        // Because show runs inside initView, constructing the dialog is enough to display it.
        show();
    }

    public void setItemClickDialogListener(ItemClickDialogListener itemClickDialogListener) {
        this.itemClickDialogListener = itemClickDialogListener;
    }

    public interface ItemClickDialogListener {
        void confirm(int position);
    }
}
