/*
 * Shows short centered toasts with a custom view whose icon depends on TipType. Each TipToast
 * keeps one Toast, and every showToast call inflates a new view, puts it on that Toast and shows
 * it again. For ERROR and SUCCESS, a task posted through the icon view cancels the toast after
 * 1000 ms, but only while that toast still shows the same view. dismiss cancels the shared toast
 * directly.
 */
package com.ralnevio.meidada.network.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.network.ui.TipType;

import java.util.TimerTask;

/**
 * 功能：用在网络请求，请求结束后弹出toast页面
 */
public class TipToast {

    /**
     * The application context is stored, so the toast holds no reference to an activity.
     */
    private final Context mAppContext;
    private Toast mToast;

    public TipToast(Context context) {
        mAppContext = context.getApplicationContext();
        // mToast is always null at this point, so each TipToast gets its own Toast.
        if (mToast == null) {
            mToast = new Toast(mAppContext);
        }
    }

    /**
     * 显示一个toast页面
     *
     * @param type    页面样式
     * @param message 要显示的内容
     */
    public void showToast(TipType type, String message) {
        // Gravity and duration are set again on every call on the reused Toast.
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setView(createToastView(mAppContext, message, type));
        mToast.show();
    }

    /**
     * 创建一个toast样式的view
     */
    private View createToastView(Context appContext, String message, TipType type) {
        // Inflated with a null root, so the layout's root params are not applied.
        final View toastRoot = LayoutInflater.from(appContext).inflate(R.layout.toast_tip, null);
        TextView tvTitle = toastRoot.findViewById(R.id.tv_message);
        ImageView ivType = toastRoot.findViewById(R.id.iv_type);

        switch (type) {
            // LOADING leaves the icon visible with whatever image the layout sets.
            case LOADING:
                break;
            case NONE:
                ivType.setVisibility(View.GONE);
                break;
            case ERROR:
                ivType.setImageResource(R.mipmap.tip_toast_error);
                // Cancels after 1000 ms, sooner than LENGTH_SHORT. It acts on the shared mToast
                // only while it still shows this view, so a toast shown again within that second
                // stays. TimerTask is used only as a Runnable.
                ivType.postDelayed(new TimerTask() {
                    @Override
                    public void run() {
                        if (mToast.getView() == toastRoot) {
                            mToast.cancel();
                        }
                    }
                }, 1000);
                break;
            case SUCCESS:
                ivType.setImageResource(R.mipmap.tip_toast_success);
                // Same guarded 1000 ms cancel as in the ERROR case.
                ivType.postDelayed(new TimerTask() {
                    @Override
                    public void run() {
                        if (mToast.getView() == toastRoot) {
                            mToast.cancel();
                        }
                    }
                }, 1000);
                break;
        }
        tvTitle.setText(message);

        return toastRoot;
    }

    /**
     * 隐藏掉这个toast
     */
    public void dismiss() {
        // Hides the toast if it is showing and drops it if it is still queued.
        mToast.cancel();
    }

}
