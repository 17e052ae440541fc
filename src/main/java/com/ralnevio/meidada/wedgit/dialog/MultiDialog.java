/*
 * A centered two-button confirm dialog built through chained calls: a title, then cancel and
 * confirm handlers with optional button labels and text colors. ButterKnife binds the buttons, the
 * title view and the click method in initView, so every setter works right after construction.
 * Either button calls its listener, if one is set, and then closes the dialog.
 */
package com.ralnevio.meidada.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.meidada.R;

public class MultiDialog extends Dialog {

    @BindView(R.id.btn_multi_cancel)
    Button mBtnMultiCancel;
    @BindView(R.id.btn_multi_confirm)
    Button mBtnMultiConfirm;

    private CancelListener mCancelListener;
    private ConfirmListener mConfirmListener;

    private Context mContext;
    private String mContent;
    @BindView(R.id.tv_dialog_multi)
    TextView mTvDialogMulti;
    public MultiDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        mContext = context;
        initView();
    }

    /**
     * This is an overload taking String, not the inherited setTitle(CharSequence). It writes the
     * message text view and returns this for chaining.
     */
    public MultiDialog setTitle(String title){
        mTvDialogMulti.setText(title);
        return this;
    }
    private void initView() {
        setContentView(R.layout.dialog_multi);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;// 设置x坐标
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        onWindowAttributesChanged(params);
        // Touching outside closes the dialog without calling either listener.
        setCanceledOnTouchOutside(true);
        ButterKnife.bind(this);

    }

    /**
     * Each button's listener is optional, but the dialog closes either way.
     */
    @OnClick({R.id.btn_multi_cancel, R.id.btn_multi_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_multi_cancel:
                if (mCancelListener != null) {
                    mCancelListener.cancel();
                }
                dismiss();
                break;
            case R.id.btn_multi_confirm:

                if (mConfirmListener != null) {
                    mConfirmListener.confirm();
                }
                dismiss();

                break;
        }
    }

    public MultiDialog setCancelListener(String cancelNmae, CancelListener cancelListener) {
        mBtnMultiCancel.setText(cancelNmae);
        mCancelListener = cancelListener;
        return this;
    }
    /**
     * color is a resolved color value for setTextColor, such as 0xFFFF0000, not a resource id.
     */
    public MultiDialog setCancelListener(String cancelNmae, CancelListener cancelListener,int color) {
        mBtnMultiCancel.setText(cancelNmae);
        mBtnMultiCancel.setTextColor(color);
        mCancelListener = cancelListener;
        return this;
    }
    /**
     * Leaves the button label as the layout defines it.
     */
    public MultiDialog setCancelListener(CancelListener cancelListener) {
        mCancelListener = cancelListener;
        return this;
    }

    public MultiDialog setConfirmListener(String confirmName, ConfirmListener confirmListener) {
        mBtnMultiConfirm.setText(confirmName);
        mConfirmListener = confirmListener;
        return this;
    }
    /**
     * Same as the two-argument form, plus a resolved color value for the confirm button's text.
     */
    public MultiDialog setConfirmListener(String confirmName, ConfirmListener confirmListener,int color) {
        mBtnMultiConfirm.setText(confirmName);
        mConfirmListener = confirmListener;
        mBtnMultiConfirm.setTextColor(color);
        return this;
    }
    /**
     * Leaves the button label as the layout defines it.
     */
    public MultiDialog setConfirmListener(ConfirmListener confirmListener) {
        mConfirmListener = confirmListener;
        return this;
    }

    public interface CancelListener {
        void cancel();
    }

    public interface ConfirmListener {
        void confirm();
    }

}
