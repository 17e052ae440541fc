/*
 * A centered pop-up that lists coupon entries passed in by the caller, with a back button that
 * closes it. The constructor keeps the caller's list itself rather than a copy, so the adapter
 * shows whatever that list holds. A confirm listener can be attached through a chaining setter.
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

import butterknife.ButterKnife;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.HomeCouponAdapter;
import com.ralnevio.meidada.bean.HomeCouponBean;

import java.util.ArrayList;
import java.util.List;

public class HomeCouponDialog extends Dialog {

    private List<HomeCouponBean.DataBean.CouponBean> mList = new ArrayList<>();
    private HomeCouponDialog.ConfirmListener mConfirmListener;//点击回调
    RecyclerView rvCoupon;
    private String mContent;
    private Context mContext;
    public HomeCouponDialog(@NonNull Context context, List<HomeCouponBean.DataBean.CouponBean> list) {
        super(context, R.style.dialog);
        // This replaces the field's empty ArrayList with the caller's reference, so a null list
        // reaches the adapter unchanged.
        this.mList=list;
        this.mContext=context;
        initView();
    }

    public interface ConfirmListener {
        void confirm();
    }
    Dialog dialog;
    HomeCouponAdapter homeCouponAdapter;
    private void initView() {
        setContentView(R.layout.dialog_home_coupon);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;// 设置x坐标
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        onWindowAttributesChanged(params);
        // The later call with false wins, so touching outside does not close this dialog; only the
        // back button or the back key does.
        setCanceledOnTouchOutside(true);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
        rvCoupon = findViewById(R.id.rv_coupon);
        rvCoupon.setLayoutManager(new LinearLayoutManager(getContext()));
        homeCouponAdapter = new HomeCouponAdapter( mList);
        rvCoupon.setAdapter(homeCouponAdapter);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public HomeCouponDialog setConfirmListener(HomeCouponDialog.ConfirmListener confirmListener) {
        mConfirmListener = confirmListener;
        return this;
    }

}
