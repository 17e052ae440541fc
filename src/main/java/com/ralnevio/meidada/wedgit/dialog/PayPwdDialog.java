/*
 * A centered payment-password prompt with cancel and confirm buttons. The constructor sets the
 * layout before setOnClick looks up the field and buttons. Confirm refuses an empty field with a
 * toast; otherwise it passes the entered text to the listener and closes, while cancel only
 * closes.
 */
package com.ralnevio.meidada.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.utils.ToastUtil;

public class PayPwdDialog extends Dialog {
    Context context;
    private StirDialogListener mStirDialogListener;
    private EditText etPwd;

    public PayPwdDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
        initView();
        setOnClick();
    }

    private void setOnClick() {
        etPwd = findViewById(R.id.et_pwd);
        Button btn_cancel = findViewById(R.id.btn_cancel);
        Button btn_confirm = findViewById(R.id.btn_confirm);
            if (!TextUtils.isEmpty(etPwd.getText().toString())){
                ToastUtil.showToasts("请输入支付密码");
            }else {
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
                // With no listener set, confirm does nothing at all.
                btn_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mStirDialogListener != null) {
                            // 未输入密码时不提交
                            if (TextUtils.isEmpty(etPwd.getText().toString())) {
                                ToastUtil.showToasts("请输入支付密码");
                                return;
                            }
                            // The text is passed as typed, without trimming, so spaces count as
                            // part of the password.
                            mStirDialogListener.confirm(etPwd.getText().toString());
                            dismiss();
                        }
                    }
                });
            }

        }

    private void initView() {
        setContentView(R.layout.dialog_pay_pwd);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;// 设置x坐标
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        onWindowAttributesChanged(params);
        // Touching outside closes the prompt without calling the listener.
        setCanceledOnTouchOutside(true);
    }

    public void setStirDialogListener(StirDialogListener stirDialogListener) {
        this.mStirDialogListener = stirDialogListener;
    }

    /**
     * etPwd is set in setOnClick, so setHint and clear work only after construction.
     */
    public void setHint(String content) {
        etPwd.setHint(content);
    }

    public void clear() {
        etPwd.setText("");
    }

    public interface StirDialogListener {
        void confirm(String pwd);
    }
}
