/*
 * A centered dialog that the user cannot cancel, showing an animated loading icon and an optional
 * message. The constructor inflates the layout, starts the animation and stores the view, and
 * onCreate installs it as the content, so setText works before the dialog is shown. Call setText
 * before build, because build hides the message view when it is still blank at that moment.
 */
package com.ralnevio.meidada.network.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnevio.meidada.R;

/**
 * 功能：网络请求的dialog
 */
public class LoadingDialog extends Dialog {

    private ImageView mIvLoading;
    private TextView mTvTitle;
    private View mView;


    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
        initView();
    }


    /**
     * 初始化布局
     */
    private void initView() {
        // Dialog creates its window in its constructor, so getWindow is already usable here.
        getWindow().setGravity(Gravity.CENTER);
        // The view is kept in mView and only set as content in onCreate.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_loading, null);
        mIvLoading = mView.findViewById(R.id.iv_loading);
        mTvTitle = mView.findViewById(R.id.tv_message);
        initLoadingAnimation();
        // Back presses and outside taps do not dismiss the dialog; the caller must call dismiss.
        setCancelable(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mView);

    }

    /**
     * 设置加载时的动画图标
     */
    private void initLoadingAnimation() {
        mIvLoading.setImageResource(R.drawable.loading_icon);
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(
                getContext(), R.anim.loading_animation);
        // 使用ImageView显示动画
        mIvLoading.startAnimation(hyperspaceJumpAnimation);
    }


    /**
     * 设置显示文字
     */
    public LoadingDialog setText(String text) {
        // Null or empty text is ignored, so any earlier text or text from the layout stays.
        if (!TextUtils.isEmpty(text)) {
            mTvTitle.setText(text);
        }

        return this;
    }

    public void build() {
        //如果没有显示文字，那么就把这个控件隐藏掉
        if (TextUtils.isEmpty(mTvTitle.getText().toString().trim())) {
            mTvTitle.setVisibility(View.GONE);
        }
    }
}
