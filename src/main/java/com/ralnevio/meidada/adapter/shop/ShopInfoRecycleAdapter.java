/*
 * Shows each String of the list as one item_shop_info row, written into its tv_shop_info view;
 * creating and recycling rows are left to BaseQuickAdapter.
 */
package com.ralnevio.meidada.adapter.shop;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;

import java.util.List;

public class ShopInfoRecycleAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public ShopInfoRecycleAdapter(@Nullable List<String> data) {
        super(R.layout.item_shop_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_shop_info,item);
    }
}
