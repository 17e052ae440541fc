package com.ralnevio.meidada.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.shop.ShopGoodsBean;
import com.ralnevio.meidada.utils.Utils;

import java.util.List;

/**
 * Goods card of a shop's goods lists and the goods search: picture, title, price and the collect
 * count with its icon.
 */
public class ShopDetailRecycleAdapter extends BaseQuickAdapter<ShopGoodsBean.ShopGoodsData, BaseViewHolder> {
    public ShopDetailRecycleAdapter(@Nullable List<ShopGoodsBean.ShopGoodsData> data) {
        super(R.layout.item_shop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopGoodsBean.ShopGoodsData item) {
        Utils.GlideLoad("http://app.shop.example:89/" + item.getImgs(), (ImageView) helper.getView(R.id.iv_shop_pic), R.mipmap.img_default_photo);
        helper.setText(R.id.tv_shop_desc, item.getGoods_title());
        helper.setText(R.id.tv_shop_price, "¥ " + item.getGoods_nowprice());
        helper.setText(R.id.tv_shop_collect, item.getGoods_coll());
        // is_collect 1 means the current user collected the goods.
        helper.setImageResource(R.id.iv_shop_collect, item.getIs_collect() == 1
                ? R.mipmap.icon_collection_red_small : R.mipmap.icon_collection_gray_small);
        // Count and icon both toggle the collect state through the child click listener.
        helper.addOnClickListener(R.id.tv_shop_collect)
                .addOnClickListener(R.id.iv_shop_collect);
    }
}
