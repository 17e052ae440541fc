/*
 * Binds a collected store row: header image, name, sales and follow counts, and a horizontal strip
 * of the store's images drawn by a nested StorePhotoAdapter. The strip receives the item's
 * imgs_all list along with its count value. The cancel button is reported as a child click.
 */
package com.ralnevio.meidada.adapter.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.mine.CollectionStoreBean;
import com.ralnevio.meidada.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CollectionStoreAdapter extends BaseQuickAdapter<CollectionStoreBean.DataBean, BaseViewHolder> {

    private boolean isEdit;

    public CollectionStoreAdapter(List<CollectionStoreBean.DataBean> data) {
        super(R.layout.item_collection_store, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionStoreBean.DataBean item) {

        ImageView iv_store_header = helper.getView(R.id.iv_store_header);
        Utils.GlideLoadHeader("http://img.shop.example:89/" + item.getShop_head(),iv_store_header);

        helper.setText(R.id.tv_store_name,item.getShop_name());
        helper.setText(R.id.tv_store_sales_volume,"销售" + item.getShop_num());
        helper.setText(R.id.tv_store_collection,"收藏" + item.getShop_follow());

        // A new layout manager is built on each bind because a LinearLayoutManager can belong to
        // only one RecyclerView at a time.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MeiDaDaApp.sContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        RecyclerView rvStoreNewPho = helper.getView(R.id.rv_store_new_pho);
        rvStoreNewPho.setLayoutManager(linearLayoutManager);
        // When imgs_all is null or empty, an empty list is used instead, so StorePhotoAdapter
        // always receives a non-null list.
        List<String> list = new ArrayList<>();
        if(item.getImgs_all() != null && item.getImgs_all().size() > 0){
            list = item.getImgs_all();
        }
        // A new nested adapter replaces the previous one on every bind, so a reused row shows only
        // this store's images.
        StorePhotoAdapter adapter = new StorePhotoAdapter(list,item.getCount());
        rvStoreNewPho.setAdapter(adapter);
        helper.addOnClickListener(R.id.iv_cancel_follow);
    }
}
