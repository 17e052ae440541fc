/*
 * Runs a splash screen: plays a GIF from resources, shows a 3-second countdown label, then routes
 * to NoviceGuideActivity on the first launch or MainActivity afterwards. The countdown starts only
 * once Glide reports the GIF ready, and tapping the label skips it. The timer is rebuilt in every
 * onResume and cancelled in onPause, so navigation only fires while the screen is in the
 * foreground.
 */
package com.ralnevio.meidada.ui.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.utils.SPUtils;
import com.gyf.barlibrary.BarHide;

public class WelcomeActivity extends BaseActivity {


    @BindView(R.id.iv_pic)
    ImageView mIvPic;
    @BindView(R.id.tv_second)
    TextView mTvSecond;

    /**
     * Called from BaseActivity.onCreate before initImmersionBar, so the layout is in place when
     * the bars are hidden.
     */
    @Override
    protected void creatView() {
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
    }

    private CountDownTimer mCountDownTimer;

    @Override
    protected void onResume() {
        super.onResume();
        // A new timer is created on each resume. onTick divides by 1000 with integer division, so
        // 2400 ms remaining shows 2 and 999 ms shows 0.
        mCountDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvSecond.setVisibility(View.VISIBLE);
                mTvSecond.setText(millisUntilFinished / 1000 + "s,立即进入");
            }

            @Override
            public void onFinish() {
                mTvSecond.setText("0s,即将进入");
                startActivity();
            }
        };


        // Loading uses the application context and caches the source data on disk.
        Glide.with(getApplicationContext()).load(R.mipmap.img_splash_d)
                .asGif().listener(new RequestListener<Integer, GifDrawable>() {


            @Override
            public boolean onException(Exception e, Integer model, Target<GifDrawable> target, boolean isFirstResource) {
                // Returning false lets Glide handle the failure itself; the countdown is started
                // only from onResourceReady.
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Integer model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                mTvSecond.setVisibility(View.VISIBLE);
                mTvSecond.setText("3s,立即进入");
                // The label is shown with the full 3 seconds before the first tick arrives.
                mCountDownTimer.start();
                return false;
            }
        }).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mIvPic);
    }

    private void startActivity() {
        // The flag defaults to true when absent, so a fresh install goes to the guide; it is then
        // set to false, so every later launch goes to MainActivity. Both branches finish the
        // splash.
        boolean is_first = SPUtils.getBoolean("is_first", true);
        if (is_first) {
            startActivity(NoviceGuideActivity.class, true);
            SPUtils.putBoolean("is_first", false);
        } else {
            startActivity(MainActivity.class, true);

        }
    }

    @OnClick(R.id.tv_second)
    public void onViewClicked() {
        // Lets the user skip the remaining countdown; the timer itself is not cancelled here but
        // stops in onPause.
        startActivity();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling here keeps a paused splash from navigating; onResume builds and later starts
        // a fresh timer.
        mCountDownTimer.cancel();
    }

    @Override
    protected void initImmersionBar() {
        // super configures and initialises mImmersionBar, which must exist before hideBar is
        // applied to it here.
        super.initImmersionBar();
        mImmersionBar.hideBar(BarHide.FLAG_HIDE_BAR).init();  //隐藏状态栏和底部导航
    }
}
