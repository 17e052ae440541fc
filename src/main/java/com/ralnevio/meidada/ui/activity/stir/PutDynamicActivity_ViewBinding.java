/*
 * Connects the post-composing screen's views and click handlers to a PutDynamicActivity and tears
 * them down again. The constructor stores each view on the target's fields. For four views it also
 * installs a debouncing click listener that forwards to the target's onViewClicked, and it keeps
 * those four views in its own fields. unbind nulls the target's fields, detaches the four
 * listeners, drops its own references, and succeeds only once.
 */
package com.ralnevio.meidada.ui.activity.stir;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.wedgit.MarqueeTextView;

public class PutDynamicActivity_ViewBinding<T extends PutDynamicActivity> implements Unbinder {
    protected T target;

    /**
     * These four views are kept only so unbind can remove the listeners it installed; tv_put,
     * tv_look_rules and tv_goback have no field on the activity to reach them through.
     */
    private View ivDynamicBuyerView;

    private View tvPutView;

    private View tvLookRulesView;

    private View tvGobackView;

    /**
     * Each required lookup fails with an exception naming the field or method if the id is absent
     * or has the wrong type.
     */
    @UiThread
    public PutDynamicActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", MarqueeTextView.class);
        target.rlNotice = Utils.findRequiredViewAsType(source, R.id.rl_notice, "field 'rlNotice'", RelativeLayout.class);
        target.etDynamicContent = Utils.findRequiredViewAsType(source, R.id.et_dynamic_content, "field 'etDynamicContent'", EditText.class);
        target.rvDynamicPics = Utils.findRequiredViewAsType(source, R.id.rv_dynamic_pics, "field 'rvDynamicPics'", RecyclerView.class);
        View view;
        // iv_dynamic_buyer needs both a field and a click handler, so the view is found untyped,
        // cast for the field, and then reused for the listener.
        view = Utils.findRequiredView(source, R.id.iv_dynamic_buyer, "field 'ivDynamicBuyer' and method 'onViewClicked'");
        target.ivDynamicBuyer = Utils.castView(view, R.id.iv_dynamic_buyer, "field 'ivDynamicBuyer'", ImageView.class);
        ivDynamicBuyerView = view;
        // DebouncingOnClickListener lets one click through and ignores further clicks on any such
        // listener until its posted re-enable runs on the main thread, so a fast double tap
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivShopImg = Utils.findRequiredViewAsType(source, R.id.iv_shop_img, "field 'ivShopImg'", ImageView.class);
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
        // tvShopPrice is filled from the view with id tv_shop_logistics, so renaming or moving
        // that id in the layout changes where the price appears.
        target.tvShopPrice = Utils.findRequiredViewAsType(source, R.id.tv_shop_logistics, "field 'tvShopPrice'", TextView.class);
        target.rlContentShop = Utils.findRequiredViewAsType(source, R.id.rl_content_shop, "field 'rlContentShop'", RelativeLayout.class);
        // tv_put only triggers onViewClicked; it has no matching field on the activity.
        view = Utils.findRequiredView(source, R.id.tv_put, "method 'onViewClicked'");
        tvPutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_look_rules, "method 'onViewClicked'");
        tvLookRulesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_goback, "method 'onViewClicked'");
        tvGobackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call fails here, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvNotice = null;
        target.rlNotice = null;
        target.etDynamicContent = null;
        target.rvDynamicPics = null;
        target.ivDynamicBuyer = null;
        target.ivShopImg = null;
        target.tvShopName = null;
        target.tvShopPrice = null;
        target.rlContentShop = null;

        // Listeners are detached because each anonymous listener holds the target; leaving them in
        // place would keep the activity reachable through its views.
        ivDynamicBuyerView.setOnClickListener(null);
        ivDynamicBuyerView = null;
        tvPutView.setOnClickListener(null);
        tvPutView = null;
        tvLookRulesView.setOnClickListener(null);
        tvLookRulesView = null;
        tvGobackView.setOnClickListener(null);
        tvGobackView = null;


        this.target = null;
    }
}
