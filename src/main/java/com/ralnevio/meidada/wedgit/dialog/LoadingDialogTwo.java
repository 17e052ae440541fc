/*
 * A modal loading indicator with a spinning icon and a message line. ButterKnife binds the icon
 * and text fields right after the layout is set, so they exist before show, dismiss or setTitle
 * run. show starts the loaded animation and dismiss cancels it, which ties the spin to the dialog
 * being visible.
 */
package com.ralnevio.meidada.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.meidada.R;

public class LoadingDialogTwo extends Dialog {
    @BindView(R.id.iv_loading)
    ImageView mIvLoading;
    @BindView(R.id.tv_message)
    TextView mTvTitle;
    Animation hyperspaceJumpAnimation;


    public LoadingDialogTwo(Context contex, String text) {
        super(contex, R.style.loading_dialog);
        init(text);
    }

    private void init(String text) {
        View contentView = View.inflate(getContext(), R.layout.dialog_loading, null);
        setContentView(contentView);
        ButterKnife.bind(this);
        // Empty or null text falls back to the default loading label.
        if (TextUtils.isEmpty(text)) {
            mTvTitle.setText("正在加载");
        } else {
            mTvTitle.setText(text);
        }
        mIvLoading.setImageResource(R.drawable.loading_icon);
        // The animation is loaded once here and reused on each show.
        hyperspaceJumpAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.loading_animation);
        getWindow().setGravity(Gravity.CENTER);
        //点击窗口外部不取消dialog
        setCanceledOnTouchOutside(false);
    }
    @Override
    public void show() {
        mIvLoading.startAnimation(hyperspaceJumpAnimation);
        super.show();
    }

    @Override
    public void dismiss() {
        hyperspaceJumpAnimation.cancel();
        super.dismiss();
    }

    /**
     * Overrides the Dialog title so it writes into the message view, with the same fallback for
     * empty text.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (TextUtils.isEmpty(title)) {
            mTvTitle.setText("正在加载");
        } else {
            mTvTitle.setText(title);
        }
    }
}
