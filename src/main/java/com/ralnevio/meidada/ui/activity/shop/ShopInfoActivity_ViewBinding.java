/*
 * Wires the shop-information screen's views into fields of a ShopInfoActivity and later clears
 * them. The constructor looks up each view by its resource id inside the given source view and
 * stores it on the target, and unbind sets each of those fields back to null. The constructor must
 * run before the activity reads any of these fields, and unbind may succeed only once per binding.
 */
package com.ralnevio.meidada.ui.activity.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.wedgit.StarBar;

/**
 * Generic over T so the same binding also accepts subclasses of ShopInfoActivity; it holds the
 * target until unbind.
 */
public class ShopInfoActivity_ViewBinding<T extends ShopInfoActivity> implements Unbinder {
    /**
     * Becomes null after unbind, which is how a second unbind call is detected.
     */
    protected T target;

    /**
     * Each lookup requires the id to exist inside source with the stated type; otherwise
     * ButterKnife throws an exception whose message carries the quoted field description.
     */
    @UiThread
    public ShopInfoActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mIvShopInfoHead = Utils.findRequiredViewAsType(source, R.id.iv_shop_info_head, "field 'mIvShopInfoHead'", ImageView.class);
        target.mTvShopInfoName = Utils.findRequiredViewAsType(source, R.id.tv_shop_info_name, "field 'mTvShopInfoName'", TextView.class);
        target.mTvShopInfoCreate = Utils.findRequiredViewAsType(source, R.id.tv_shop_info_create, "field 'mTvShopInfoCreate'", TextView.class);
        target.mTvShopInfoGoods = Utils.findRequiredViewAsType(source, R.id.tv_shop_info_goods, "field 'mTvShopInfoGoods'", TextView.class);
        target.mTvShopInfoPeople = Utils.findRequiredViewAsType(source, R.id.tv_shop_info_people, "field 'mTvShopInfoPeople'", TextView.class);
        target.mTvShopInfoCollect = Utils.findRequiredViewAsType(source, R.id.tv_shop_info_collect, "field 'mTvShopInfoCollect'", TextView.class);
        // mRbShop is the custom StarBar type, so the layout must declare that class at rb_shop or
        // this typed lookup fails.
        target.mRbShop = Utils.findRequiredViewAsType(source, R.id.rb_shop, "field 'mRbShop'", StarBar.class);
        target.mTvShopLogistics = Utils.findRequiredViewAsType(source, R.id.tv_shop_logistics, "field 'mTvShopLogistics'", TextView.class);
        target.mTvShopService = Utils.findRequiredViewAsType(source, R.id.tv_shop_service, "field 'mTvShopService'", TextView.class);
        target.mTvShopDeliverGoods = Utils.findRequiredViewAsType(source, R.id.tv_shop_deliver_goods, "field 'mTvShopDeliverGoods'", TextView.class);
        target.mTvShopSalesReturn = Utils.findRequiredViewAsType(source, R.id.tv_shop_sales_return, "field 'mTvShopSalesReturn'", TextView.class);
        target.mRvShopInfo = Utils.findRequiredViewAsType(source, R.id.rv_shop_info, "field 'mRvShopInfo'", RecyclerView.class);
        target.rlShopService = Utils.findRequiredViewAsType(source, R.id.rl_shop_service, "field 'rlShopService'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and fails here instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTitle = null;
        target.mIvShopInfoHead = null;
        target.mTvShopInfoName = null;
        target.mTvShopInfoCreate = null;
        target.mTvShopInfoGoods = null;
        target.mTvShopInfoPeople = null;
        target.mTvShopInfoCollect = null;
        target.mRbShop = null;
        target.mTvShopLogistics = null;
        target.mTvShopService = null;
        target.mTvShopDeliverGoods = null;
        target.mTvShopSalesReturn = null;
        target.mRvShopInfo = null;
        target.rlShopService = null;

        this.target = null;
    }
}
