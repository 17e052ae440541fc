/*
 * Binds the cart screen's views into the fields of a CarActivity-typed target and sends taps on
 * six of them to the target's one onViewClicked handler. The constructor looks up each view by id
 * under the source view and fails if an id is missing or has the wrong type. It keeps the six
 * clickable views in private fields so their listeners can be removed later. unbind undoes this:
 * it clears every bound field on the target, removes the six listeners and drops the target, so a
 * second call throws.
 */
package com.ralnevio.meidada.ui.activity.buy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnevio.meidada.R;

/**
 * The type parameter lets any subclass of CarActivity be bound with these same field assignments.
 */
public class CarActivity_ViewBinding<T extends CarActivity> implements Unbinder {
    /**
     * Held until unbind. Null afterwards marks the binding as cleared, which unbind checks first.
     */
    protected T target;
    /**
     * These six fields hold the clickable views apart from the target's typed fields, so unbind
     * can still reach them to remove listeners after the target's fields are nulled.
     */
    private View tvShopEditView;
    private View tvShopCompileView;
    private View ivShopCheckAllView;
    private View btnPayView;
    private View brnCollectionView;
    private View brnDeleteView;

    @UiThread
    public CarActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
        // A clickable view is found once as a plain View, then cast into the target's field and
        // kept here, so the same instance gets both the field and the listener.
        View view = Utils.findRequiredView(source, R.id.tv_shop_edit, "field 'tvShopEdit' and method 'onViewClicked'");
        target.tvShopEdit = Utils.castView(view, R.id.tv_shop_edit, "field 'tvShopEdit'", TextView.class);
        tvShopEditView = view;
        // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself on the
        // main thread, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six listeners call the same method with the tapped view, so onViewClicked
                // must tell the sources apart from p0 itself.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shop_compile, "field 'tvShopCompile' and method 'onViewClicked'");
        target.tvShopCompile = Utils.castView(view, R.id.tv_shop_compile, "field 'tvShopCompile'", TextView.class);
        tvShopCompileView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handler use findRequiredViewAsType, which does the lookup and the
        // type check in one call.
        target.exListView = Utils.findRequiredViewAsType(source, R.id.exListView, "field 'exListView'", ExpandableListView.class);
        target.tvAllSel = Utils.findRequiredViewAsType(source, R.id.tv_all_sel, "field 'tvAllSel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_shop_check_all, "field 'ivShopCheckAll' and method 'onViewClicked'");
        target.ivShopCheckAll = Utils.castView(view, R.id.iv_shop_check_all, "field 'ivShopCheckAll'", ImageView.class);
        ivShopCheckAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
        target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
        btnPayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llNoEdit = Utils.findRequiredViewAsType(source, R.id.ll_no_edit, "field 'llNoEdit'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.brn_collection, "field 'brnCollection' and method 'onViewClicked'");
        target.brnCollection = Utils.castView(view, R.id.brn_collection, "field 'brnCollection'", Button.class);
        brnCollectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.brn_delete, "field 'brnDelete' and method 'onViewClicked'");
        target.brnDelete = Utils.castView(view, R.id.brn_delete, "field 'brnDelete'", Button.class);
        brnDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
        target.llSettlement = Utils.findRequiredViewAsType(source, R.id.ll_settlement, "field 'llSettlement'", LinearLayout.class);
        target.rl_no_goods = Utils.findRequiredViewAsType(source, R.id.rl_no_goods, "field 'rl_no_goods'", RelativeLayout.class);
        target.rvYouLike = Utils.findRequiredViewAsType(source, R.id.rv_you_like, "field 'rvYouLike'", RecyclerView.class);
        target.rl_have_goods = Utils.findRequiredViewAsType(source, R.id.rl_have_goods, "field 'rl_have_goods'", RelativeLayout.class);
    }

    /**
     * Subclasses that override unbind must call this version.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // The target is nulled at the end, so a second unbind stops here instead of reaching the
        // already-nulled listener fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the target's fields lets the views be collected even if the target itself stays
        // alive.
        target.mLlContent = null;
        target.tvShopEdit = null;
        target.tvShopCompile = null;
        target.exListView = null;
        target.tvAllSel = null;
        target.ivShopCheckAll = null;
        target.tvTotalMoney = null;
        target.btnPay = null;
        target.llNoEdit = null;
        target.brnCollection = null;
        target.brnDelete = null;
        target.llEdit = null;
        target.llSettlement = null;
        target.rl_no_goods = null;
        target.rvYouLike = null;
        target.rl_have_goods = null;

        // Each anonymous listener captures target, so it is removed from its view, or the view
        // would keep the target reachable.
        tvShopEditView.setOnClickListener(null);
        tvShopEditView = null;
        tvShopCompileView.setOnClickListener(null);
        tvShopCompileView = null;
        ivShopCheckAllView.setOnClickListener(null);
        ivShopCheckAllView = null;
        btnPayView.setOnClickListener(null);
        btnPayView = null;
        brnCollectionView.setOnClickListener(null);
        brnCollectionView = null;
        brnDeleteView.setOnClickListener(null);
        brnDeleteView = null;

        // Cleared last, after all field work has used the local copy, and this is what makes the
        // guard above fire next time.
        this.target = null;
    }
}
