/*
 * Fills one cell per sub-category with its c_name. The adapter registers no child click views, so
 * only item-level clicks on the adapter apply.
 */
package com.ralnevio.meidada.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.change.SearchBean;

import java.util.List;

/**
 * Sub-categories of one category on the category screen, shown by name.
 */
public class ShopRecycleAdapter extends BaseQuickAdapter<SearchBean.SearchData.Son, BaseViewHolder> {
    public ShopRecycleAdapter(@Nullable List<SearchBean.SearchData.Son> data) {
        super(R.layout.item_shop_recycle, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchBean.SearchData.Son item) {
        helper.setText(R.id.tv_shop_recycle_name, item.getC_name());
    }
}
