/* Stand-in for ImmersionBar 2.x (com.gyf.barlibrary): with(Activity) starts a chain of bar
 * settings (navigation bar colour, dark status bar font, transparent navigation bar, content under
 * the navigation bar, hidden bars); init() applies what has been set to the Activity's Window and
 * keeps the status bar colour the Activity chose; destroy() lets the Activity go. */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {

    private Activity mActivity;
    private Integer mNavigationBarColor;
    private Boolean mStatusBarDarkFont;
    private float mStatusBarAlpha;
    private boolean mFullScreen;
    private BarHide mBarHide;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** Colour of the navigation bar, given as a colour resource. */
    public ImmersionBar navigationBarColor(int colorRes) {
        mNavigationBarColor = ContextCompat.getColor(mActivity, colorRes);
        return this;
    }

    /** Whether the navigation bar is coloured on KitKat; KitKat is below what this build runs on. */
    public ImmersionBar navigationBarWithKitkatEnable(boolean enable) {
        return this;
    }

    /** Dark status bar icons and text; where the system cannot (below API 23), the status bar is
     * darkened by alpha instead. */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float statusAlpha) {
        mStatusBarDarkFont = isDarkFont;
        mStatusBarAlpha = statusAlpha;
        return this;
    }

    /** A see-through navigation bar with the content laid out under it. */
    public ImmersionBar transparentNavigationBar() {
        mNavigationBarColor = Color.TRANSPARENT;
        mFullScreen = true;
        return this;
    }

    /** Whether the content is laid out under the navigation bar. */
    public ImmersionBar fullScreen(boolean isFullScreen) {
        mFullScreen = isFullScreen;
        return this;
    }

    public ImmersionBar hideBar(BarHide barHide) {
        mBarHide = barHide;
        return this;
    }

    public void init() {
        if (mActivity == null || Build.VERSION.SDK_INT < 21) {
            return;
        }
        Window window = mActivity.getWindow();
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (mNavigationBarColor != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setNavigationBarColor(mNavigationBarColor);
        }
        if (mStatusBarDarkFont != null) {
            if (Build.VERSION.SDK_INT >= 23) {
                flags = mStatusBarDarkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else if (mStatusBarDarkFont) {
                int color = window.getStatusBarColor();
                float keep = 1f - mStatusBarAlpha;
                window.setStatusBarColor(Color.argb(Color.alpha(color),
                        (int) (Color.red(color) * keep), (int) (Color.green(color) * keep),
                        (int) (Color.blue(color) * keep)));
            }
        }
        flags = mFullScreen ? flags | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                : flags & ~View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        if (mBarHide == BarHide.FLAG_HIDE_BAR) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        decor.setSystemUiVisibility(flags);
    }

    public void destroy() {
        mActivity = null;
    }
}
