/*
 * Lists followed stores, each with a header image from a fixed server prefix, the store name and
 * its goods count. The follow icon is registered so that its taps reach the adapter's child click
 * listener.
 */
package com.ralnevio.meidada.adapter.mine;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.mine.FollowStoreBean;
import com.ralnevio.meidada.utils.Utils;

import java.util.List;

public class FollowStoreAdapter extends BaseQuickAdapter<FollowStoreBean.FollowStore, BaseViewHolder> {

    public FollowStoreAdapter(List<FollowStoreBean.FollowStore> data) {
        super(R.layout.item_follow_store, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FollowStoreBean.FollowStore item) {
        // Only the row at layout position 0 shows vw_split, so the split view appears on the first
        // row alone.
        helper.setVisible(R.id.vw_split, helper.getLayoutPosition() == 0);
        ImageView iv_store_header = helper.getView(R.id.iv_store_header);
        Utils.GlideLoad("http://app.shop.example:89/"+ item.getShop_head(), iv_store_header);
        helper.setText(R.id.tv_store_name, item.getShop_name());
        // The count is appended after a fixed label, so a count of 12 displays as that label
        // followed by 12.
        helper.setText(R.id.tv_store_shop_num, "商品·" + item.getShop_all_goods());

        helper.addOnClickListener(R.id.iv_follow_store);
    }
}
