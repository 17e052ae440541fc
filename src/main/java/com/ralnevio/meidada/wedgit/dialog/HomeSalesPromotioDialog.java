/*
 * A centered promotion pop-up that loads an image from a URL into a rounded view and reports taps
 * on it. The listener can come from the constructor or later from setConfirmListener, which
 * replaces it. Tapping the image calls confirm but leaves the dialog open; only the back button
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

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.wedgit.GlideRoundImage;
import com.makeramen.roundedimageview.RoundedImageView;

public class HomeSalesPromotioDialog extends Dialog {
    RoundedImageView ivImg;
    private HomeSalesPromotioDialog.ConfirmListener mConfirmListener;//点击回调
    private String mContent;
    private Context mContext;
    String url;
    public HomeSalesPromotioDialog(@NonNull Context context,String url, HomeSalesPromotioDialog.ConfirmListener confirmListener) {
        super(context, R.style.dialog);
        this.url=url;
        this.mContext=context;
        this.mConfirmListener=confirmListener;
        initView();
    }

    public interface ConfirmListener {
        void confirm();
    }
    private void initView() {
        setContentView(R.layout.dialog_home_sales_promotio);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;// 设置x坐标
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        onWindowAttributesChanged(params);
        setCanceledOnTouchOutside(true);
        ButterKnife.bind(this);
        // The final false means touching outside does not close the pop-up.
        setCanceledOnTouchOutside(false);
        ivImg= findViewById(R.id.iv_img);

        // Glide loads the url asynchronously and falls back to the error drawable if loading
        // fails. It applies center crop first and the rounding transform second, so the corners
        // are rounded on the already-cropped image.
        Glide.with(mContext).load(url)
                .error(R.mipmap.no_icon_yifu01)
                .transform( new CenterCrop(mContext),new GlideRoundImage(mContext))
                .into(ivImg);
        ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no dismiss here; closing after a confirm is left to the listener or the
                // back button.
                if (mConfirmListener != null) {
                    mConfirmListener.confirm();
                }
            }
        });

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


    public HomeSalesPromotioDialog setConfirmListener(HomeSalesPromotioDialog.ConfirmListener confirmListener) {
        mConfirmListener = confirmListener;
        return this;
    }

}
