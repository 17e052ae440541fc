/*
 * Shows a centred, full-width dialog with one message line and one button. The constructor sets
 * the layout, then finds the button and attaches a handler that runs the optional listener and
 * then dismisses the dialog. Callers chain setTitle and setOnclick, each of which returns the
 * dialog, to fill in the text and the callback before showing it.
 */
package com.ralnevio.meidada.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.ralnevio.meidada.R;

public class SingleDialog extends Dialog {

    private Context mContext;
    private TextView mTv_dialog_issue;
    private Button mBtn_ok;
    private String mContent;
    private SingleDialogListener mSingleDialogListener;


    public SingleDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.mContext = context;
        // initView must run first because it sets the content view. Without it, the findViewById
        // in setOnClick would return null and the listener setup would fail.
        initView();
        setOnClick();
    }

    /**
     * Overloads Dialog.setTitle for a String. It writes the message text view, not the window
     * title.
     */
    public SingleDialog setTitle(String title) {
        mTv_dialog_issue.setText(title);
        return this;
    }

    private void setOnClick() {
        mBtn_ok = findViewById(R.id.btn_ok);
        mBtn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSingleDialogListener != null)
                    mSingleDialogListener.onClick();
                // Dismissal follows the listener call and happens whether or not a listener was
                // set.
                dismiss();
            }
        });
    }

    private void initView() {
        setContentView(R.layout.dialog_single);

        Window window = getWindow();
        window.setGravity(Gravity.CENTER);//弹窗位置
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        // Width is forced to match the parent. The changed attributes are passed back through
        // onWindowAttributesChanged so that the window applies them.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        onWindowAttributesChanged(params);
        setCanceledOnTouchOutside(false);   // 外部不可取消
        mTv_dialog_issue = findViewById(R.id.tv_dialog_single);
    }

    /**
     * Replaces both the button text and the listener. With a null listener, the button only closes
     * the dialog.
     */
    public SingleDialog setOnclick(String text, SingleDialogListener singleDialogListener) {
        mBtn_ok.setText(text);
        mSingleDialogListener = singleDialogListener;
        return this;
    }

    public SingleDialog setOnclick(SingleDialogListener singleDialogListener) {
        mSingleDialogListener = singleDialogListener;
        return this;
    }

    public interface SingleDialogListener {
        void onClick();
    }
}
