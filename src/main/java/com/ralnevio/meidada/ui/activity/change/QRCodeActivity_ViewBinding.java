/*
 * Binds the tv_lamp view found in the given source to the target's onViewClicked through a
 * debouncing click listener. It keeps that view so unbind can detach the listener and drop both
 * references, and a second unbind throws IllegalStateException.
 */
package com.ralnevio.meidada.ui.activity.change;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnevio.meidada.R;

public class QRCodeActivity_ViewBinding<T extends QRCodeActivity> implements Unbinder {
    protected T target;

    /**
     * Holds the bound view so unbind can clear its listener.
     */
    private View view2131690165;

    @UiThread
    public QRCodeActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails at bind time if the layout has no tv_lamp view.
        view = Utils.findRequiredView(source, R.id.tv_lamp, "method 'onViewClicked'");
        view2131690165 = view;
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
        // A null target means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        view2131690165.setOnClickListener(null);
        view2131690165 = null;

        this.target = null;
    }
}
