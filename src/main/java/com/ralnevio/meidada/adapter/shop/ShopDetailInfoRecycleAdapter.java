/*
 * Inflates one item_shop_detail_info row for each String in the list; convert leaves each row
 * exactly as its layout defines it.
 */
package com.ralnevio.meidada.adapter.shop;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;

import java.util.List;

public class ShopDetailInfoRecycleAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    public ShopDetailInfoRecycleAdapter(@Nullable List<String> data) {
        super(R.layout.item_shop_detail_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
