/*
 * A bottom action sheet whose two buttons report either a plain cancel or a cancel-attention
 * choice to a listener and then close the dialog. initView sets the layout before setOnClick looks
 * up the buttons, so the order of calls in the constructor matters.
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

import com.ralnevio.meidada.R;

public class DynamicDialog extends Dialog {
    private StirDialogListener mStirDialogListener;

    public DynamicDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        initView();
        setOnClick();
    }

    private void setOnClick() {
        Button btn_cancel = findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons act only when a listener is set. Without one they neither call back
                // nor dismiss, which leaves touching outside as the way to close.
                if (mStirDialogListener != null) {
                    mStirDialogListener.cancel();
                    dismiss();
                }
            }
        });
        Button btn_cancel_attention = findViewById(R.id.btn_cancel_attention);
        btn_cancel_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStirDialogListener != null) {
                    mStirDialogListener.cancelAttention();
                    dismiss();
                }
            }
        });
    }

    /**
     * A full-width, bottom-anchored window. Touching outside cancels the dialog without calling
     * either listener method.
     */
    private void initView() {
        setContentView(R.layout.dialog_dynamic);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;// 设置x坐标
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        onWindowAttributesChanged(params);
        setCanceledOnTouchOutside(true);
    }

    public void setStirDialogListener(StirDialogListener stirDialogListener) {
        this.mStirDialogListener = stirDialogListener;
    }

    public interface StirDialogListener {
        void cancel();

        void cancelAttention();
    }
}
