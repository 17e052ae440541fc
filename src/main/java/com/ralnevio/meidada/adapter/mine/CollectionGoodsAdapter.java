/*
 * Binds a collected goods row: title, image, a current price and an original price, each falling
 * back to ￥0 when empty, plus a cancel button reported as a child click. The original-price view
 * is passed through Utils.setMidleLine after its text is set.
 */
package com.ralnevio.meidada.adapter.mine;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.mine.CollectionGoodsBean;
import com.ralnevio.meidada.utils.Utils;

import java.util.List;

public class CollectionGoodsAdapter extends BaseQuickAdapter<CollectionGoodsBean.CollectionGoodsData, BaseViewHolder> {
    public CollectionGoodsAdapter(List<CollectionGoodsBean.CollectionGoodsData> data) {
        super(R.layout.item_collection_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionGoodsBean.CollectionGoodsData item) {
        helper.setText(R.id.tv_goods_name,item.getTitle());

        // An empty or null price string shows ￥0, so the row never displays a bare currency sign.
        if(!TextUtils.isEmpty(item.getNowprice())){
            helper.setText(R.id.tv_goods_now_price,"￥" + item.getNowprice());
        }else {
            helper.setText(R.id.tv_goods_now_price,"￥0");
        }


        if(!TextUtils.isEmpty(item.getPrice())){
            helper.setText(R.id.tv_goods_old_price,"￥" + item.getPrice());
        }else {
            helper.setText(R.id.tv_goods_old_price,"￥0");
        }

        TextView tv_goods_old_price = helper.getView(R.id.tv_goods_old_price);
        Utils.setMidleLine(tv_goods_old_price);

        ImageView iv_goods_pic = helper.getView(R.id.iv_goods_pic);
        Utils.GlideLoad("http://img.shop.example:89/" + item.getImgs(),iv_goods_pic);

        helper.setText(R.id.tv_goods_name,item.getTitle());

        TextView tvGoodsOldPrice = helper.getView(R.id.tv_goods_old_price);
        Utils.setMidleLine(tvGoodsOldPrice);

        // A tap on the cancel button reaches the adapter's child-click listener with this row's
        // position.
        helper.addOnClickListener(R.id.iv_cancel_follow);
    }
}
