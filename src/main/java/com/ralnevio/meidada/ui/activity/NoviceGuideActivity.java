/*
 * Runs a full-screen, three-step guide in which each tap on the single image shows the next guide
 * picture. Tapping the last picture starts the main screen and finishes this one three seconds
 * later. Images are decoded with reduced colour depth, and the shown bitmap is recycled in
 * onDestroy.
 */
package com.ralnevio.meidada.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.gyf.barlibrary.BarHide;

import java.io.IOException;
import java.io.InputStream;

/**
 * Description: 新手引导
 */

public class NoviceGuideActivity extends BaseActivity {

    @BindView(R.id.iv_img1)
    ImageView ivImg1;

    /**
     * Index into drawables, running from 0 to 2.
     */
    int index = 0;

    int[] drawables = {R.mipmap.novice_guide_01, R.mipmap.novice_guide_02, R.mipmap.novice_guide_03};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_novice_guide);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        showImg();
    }

    void showImg() {
        ivImg1.setImageBitmap(readBitMap(this, drawables[index]));
    }

    public static Bitmap readBitMap(Context context, int resId) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel and no alpha, half the memory of ARGB_8888.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        // 获取资源图片
        InputStream is = context.getResources().openRawResource(resId);
        // The finally block closes the stream even if decoding throws, and any close failure is
        // ignored.
        try {
            return BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
    }

    @OnClick(R.id.iv_img1)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_img1:
                // Index 2 is the last of the three images, so the tap leaves the guide instead of
                // advancing.
                if (index == 2) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 3000);
                    startActivity(MainActivity.class, true);
                } else {
                    // Taps step the index 0 to 1 to 2, and each step decodes and shows that image.
                    index = index + 1;
                    showImg();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The view is cleared before recycling so it never draws a recycled bitmap. The cast holds
        // because only setImageBitmap sets the image.
        if (ivImg1 != null && ivImg1.getDrawable() != null) {
            BitmapDrawable b = (BitmapDrawable) ivImg1.getDrawable();
            Bitmap oldBitmap = b.getBitmap();
            ivImg1.setImageDrawable(null);
            if (oldBitmap != null) {
                oldBitmap.recycle();
            }

        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Hides both the status bar and the navigation bar, so the guide fills the screen.
        mImmersionBar.hideBar(BarHide.FLAG_HIDE_BAR).init();
    }
}
