package com.ralnevio.meidada.adapter.change;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;

import java.util.List;

/**
 * Hot cities in the head of the city picker, one name per cell.
 */
public class HotCityRecycleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public HotCityRecycleAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_item_location_hot, item);
    }
}
