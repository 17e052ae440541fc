/*
 * A centered new-user gift pop-up that shows an amount passed to the constructor. Tapping the
 * image runs the confirm listener, if one is set, and closes the dialog; the close label only
 * closes it.
 */
package com.ralnevio.meidada.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnevio.meidada.R;

public class HomeNewPeopleDialog extends Dialog {

    private HomeNewPeopleDialog.ConfirmListener mConfirmListener;//点击回调
    private String mContent;
    private Context mContext;

    public HomeNewPeopleDialog(@NonNull Context context, String content) {
        super(context, R.style.dialog);
        this.mContext=context;
        this.mContent=content;
        initView();
    }

    public interface ConfirmListener {
        void confirm();
    }

    Dialog dialog;

    private void initView() {
        setContentView(R.layout.dialog_home_new_people);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;// 设置x坐标
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        onWindowAttributesChanged(params);
        setCanceledOnTouchOutside(true);
        ButterKnife.bind(this);
        // This overrides the true set just above, so touching outside leaves the pop-up open.
        setCanceledOnTouchOutside(false);
        TextView tv_show = findViewById(R.id.tv_show);
        // The amount is followed by the currency unit and a line break before the gift label. For
        // example, "50" shows as "50元" above "新人礼", and a null content shows "null".
        tv_show.setText(mContent+"元\n新人礼");
        findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.iv_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfirmListener != null) {
                    mConfirmListener.confirm();
                }
                // Dismisses even when no listener is set.
                dismiss();
            }
        });

    }


    /**
     * Setting the listener after construction still works, because the image click reads the field
     * at tap time; it returns this for chaining.
     */
    public HomeNewPeopleDialog setConfirmListener(HomeNewPeopleDialog.ConfirmListener confirmListener) {
        mConfirmListener = confirmListener;
        return this;
    }

}
