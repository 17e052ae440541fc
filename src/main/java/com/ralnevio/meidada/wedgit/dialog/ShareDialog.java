/*
 * Bottom sheet of share targets and a copy-link row, which a touch outside closes. Each view gets
 * its own click handler that, once a StirDialogListener is set, calls the matching listener method
 * and closes the dialog. Until setStirDialogListener is called, every tap on these views, the
 * close icon included, does nothing.
 */
package com.ralnevio.meidada.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ralnevio.meidada.R;

public class ShareDialog extends Dialog {


    Context context;

    /**
     * initView must come before setOnClick so the views exist when findViewById looks them up.
     */
    public ShareDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
        initView();
        setOnClick();

    }

    private void setOnClick() {
        // The views are locals; their handlers reach the listener through the field, so only the
        // field has to outlive this method.
        ImageView ivDelete = findViewById(R.id.iv_delete);
        ImageView ivWeichat = findViewById(R.id.iv_weichat);
        ImageView ivWeichatCircle = findViewById(R.id.iv_weichat_circle);
        ImageView ivQQ = findViewById(R.id.iv_qq);
        ImageView ivZone = findViewById(R.id.iv_zone);
        RelativeLayout rl_copy_link = findViewById(R.id.rl_copy_link);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon also needs a listener set before it will dismiss the dialog.
                if (mStirDialogListener!=null){
                    dismiss();
                }

            }
        });
        ivWeichat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStirDialogListener!=null){
                    mStirDialogListener.weiChat();
                    dismiss();
                }
            }
        });
        ivWeichatCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStirDialogListener!=null){
                    mStirDialogListener.weichatCircle();
                    dismiss();
                }
            }
        });
        ivQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStirDialogListener!=null){
                    mStirDialogListener.qq();
                    dismiss();
                }
            }
        });
        ivZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStirDialogListener!=null){
                    mStirDialogListener.zone();
                    dismiss();
                }
            }
        });
        rl_copy_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mStirDialogListener!=null){
                    mStirDialogListener.copyLink();
                    dismiss();
                }
            }
        });

    }

    private void initView() {
        setContentView(R.layout.dialog_share);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = 0;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        onWindowAttributesChanged(attributes);
        setCanceledOnTouchOutside(true);


    }
    /**
     * Read at click time, so setting it after the dialog is shown still takes effect.
     */
    private StirDialogListener mStirDialogListener;


    public void setStirDialogListener(StirDialogListener stirDialogListener) {
        mStirDialogListener = stirDialogListener;
    }

    /**
     * One method per share view: weiChat for iv_weichat, weichatCircle for iv_weichat_circle, qq
     * for iv_qq, zone for iv_zone and copyLink for the rl_copy_link row.
     */
    public interface StirDialogListener {
        void weiChat();

        void weichatCircle();

        void qq();

        void zone();
        void copyLink();
    }

}
