/*
 * Binds PayStatusActivity's views to its fields when constructed and clears them again in unbind.
 * The constructor looks up each required view in the source hierarchy and keeps the go-home view
 * so unbind can detach the listener it installed. Clicks on that view are debounced and routed to
 * target.onViewClicked. unbind may run only once; after it the target holds none of these views.
 */
package com.ralnevio.meidada.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnevio.meidada.R;

public class PayStatusActivity_ViewBinding<T extends PayStatusActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener set in the constructor; unbind nulls it
     * afterwards.
     */
    private View view2131690085;

    @UiThread
    public PayStatusActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_pay_status, "field 'tvPayStatus'", TextView.class);
        target.ivPayImg = Utils.findRequiredViewAsType(source, R.id.iv_pay_img, "field 'ivPayImg'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.tv_go_home, "field 'tvGoHome' and method 'onViewClicked'");
        target.tvGoHome = Utils.castView(view, R.id.tv_go_home, "field 'tvGoHome'", TextView.class);
        view2131690085 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A cleared binding has a null target, so a second unbind call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvPayStatus = null;
        target.ivPayImg = null;
        target.tvGoHome = null;

        view2131690085.setOnClickListener(null);
        view2131690085 = null;

        this.target = null;
    }
}
