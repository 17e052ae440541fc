/*
 * Binds the search field, the search layout and the flow layout of a SearchActivity to views found
 * under a root view. Clicks on the delete icon go through a debounced listener to the activity's
 * onViewClicked. The icon is kept in a field so unbind can detach that listener again. unbind then
 * nulls the bound fields and drops the target, so a second call throws.
 */
package com.ralnevio.meidada.ui.activity.change;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.wedgit.FlowLayout;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove the click listener and release the view.
     */
    private View ivSearchDeleteView;

    @UiThread
    public SearchActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or has the wrong type; the quoted text names the
        // field in that error.
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
        target.mLlSearchLayout = Utils.findRequiredViewAsType(source, R.id.ll_search_layout, "field 'mLlSearchLayout'", LinearLayout.class);
        target.mFlowlayoutSearch = Utils.findRequiredViewAsType(source, R.id.flowlayout_search, "field 'mFlowlayoutSearch'", FlowLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_search_delete, "method 'onViewClicked'");
        ivSearchDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // After a first unbind the target is null, so unbinding twice fails here rather than
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEtSearch = null;
        target.mLlSearchLayout = null;
        target.mFlowlayoutSearch = null;

        ivSearchDeleteView.setOnClickListener(null);
        ivSearchDeleteView = null;

        this.target = null;
    }
}
