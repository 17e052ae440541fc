/*
 * A bottom comment box that opens with the soft keyboard up and hands the entered text to a
 * listener when the send icon is tapped. The constructor inflates the layout before wiring the
 * click, because setOnClick looks up the views, and that lookup also sets the edit field used by
 * setHint and clear. Text made only of spaces is refused with a toast; otherwise the trimmed text
 * goes to the listener and the dialog closes.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.utils.ToastUtil;

public class DynamicCommentDialog extends Dialog {
    Context context;
    private StirDialogListener mStirDialogListener;
    private EditText mEtComment;

    public DynamicCommentDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
        initView();
        setOnClick();
    }

    private void setOnClick() {
        ImageView ivput = findViewById(R.id.iv_put);
        mEtComment = findViewById(R.id.et_comment);
        ivput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored entirely, with no toast and no dismiss.
                if (mStirDialogListener != null) {
                    // The first test rejects an empty field and the second rejects one made only
                    // of space characters; for example, "   " becomes "" after replace and is
                    // refused. Other whitespace, such as newlines, is not removed by replace.
                    if ((!TextUtils.isEmpty(mEtComment.getText().toString())) && (!(TextUtils.isEmpty(mEtComment.getText().toString().replace(" ", ""))))) {
                        mStirDialogListener.put(mEtComment.getText().toString().trim());
                        dismiss();
                    } else {
                        ToastUtil.showToasts("请输入内容");
                    }
                }
            }
        });
    }

    private void initView() {
        setContentView(R.layout.dialog_dynamic_comment);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;// 设置x坐标
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // A dim amount of 0 leaves the screen behind the box undimmed.
        params.dimAmount = 0f;
        onWindowAttributesChanged(params);
        setCanceledOnTouchOutside(true);
        // This asks for the keyboard when the window gains focus, and the toggle right after opens
        // it at once.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);  //软键盘默认弹出
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void setStirDialogListener(StirDialogListener stirDialogListener) {
        this.mStirDialogListener = stirDialogListener;
    }

    /**
     * Valid only after construction, since mEtComment is set in setOnClick.
     */
    public void setHint(String content) {
        mEtComment.setHint(content);
    }

    public void clear(){
        mEtComment.setText("");
    }

    public interface StirDialogListener {
        void put(String text);
    }
}
