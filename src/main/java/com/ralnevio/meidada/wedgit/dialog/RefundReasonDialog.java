/*
 * Lets the user pick one of five refund reasons in a centred, full-width dialog that a touch
 * outside closes. Each reason view is wired by ButterKnife to onViewClicked, which calls the
 * matching RefundListener method when one is set and then closes the dialog.
 */
package com.ralnevio.meidada.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.meidada.R;

public class RefundReasonDialog extends Dialog {

    private Context mContext;

    public RefundReasonDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.mContext = context;
        initView();
    }

    private void initView() {
        setContentView(R.layout.layout_refund_reason);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = 0;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        onWindowAttributesChanged(attributes);
        setCanceledOnTouchOutside(true);
        // Must follow setContentView, since ButterKnife looks up the five reason views in the
        // inflated layout to attach onViewClicked.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_no_buy, R.id.tv_error_info, R.id.tv_out_stock, R.id.tv_slow_delivery, R.id.tv_other})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_no_buy://不想买了
                if (mRefundListener != null) {
                    mRefundListener.noBuy();
                }
                // Dismisses even without a listener, so a tap on any reason always closes the
                // dialog.
                dismiss();
                break;
            case R.id.tv_error_info://信息填写错误
                if (mRefundListener != null) {
                    mRefundListener.errorInfo();
                }
                dismiss();
                break;
            case R.id.tv_out_stock://商品缺货
                if (mRefundListener != null) {
                    mRefundListener.outStock();
                }
                dismiss();
                break;
            case R.id.tv_slow_delivery://卖家发货慢
                if (mRefundListener != null) {
                    mRefundListener.slowDelivery();
                }
                dismiss();
                break;
            case R.id.tv_other://其他原因
                if (mRefundListener != null) {
                    mRefundListener.other();
                }
                dismiss();
                break;
        }
    }

    private RefundListener mRefundListener;

    /**
     * Returns this so the listener can be set in the same chain as construction and show().
     */
    public RefundReasonDialog setRefundListener(RefundListener refundListener) {
        mRefundListener = refundListener;
        return this;
    }

    /**
     * One callback per reason view; a single tap calls at most one of them.
     */
    public interface RefundListener {
        void noBuy();//不想买了

        void errorInfo();//信息填写错误

        void outStock();//商品缺货

        void slowDelivery();//卖家发货慢

        void other();//其他原因

    }
}
