/*
 * Fills item_shop cards for hot recommended goods with an image sized from its reported
 * dimensions, the title, a ¥ price, and the goods_buy count in the collect text.
 */
package com.ralnevio.meidada.adapter.buy;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.buy.HotRecommendBean;
import com.ralnevio.meidada.utils.Utils;

import java.util.List;

public class HotRecommendAdapter extends BaseQuickAdapter<HotRecommendBean.DataBean,BaseViewHolder> {
    public HotRecommendAdapter(@Nullable List<HotRecommendBean.DataBean> data) {
        super(R.layout.item_shop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotRecommendBean.DataBean item) {
        ImageView iv_shop_pic = helper.getView(R.id.iv_shop_pic);
        // imgs_url is passed as is, with no server prefix, unlike the GlideLoad calls in this
        // package.
        Utils.GlideLoadFalls(item.getImgs_url(),iv_shop_pic,item.getPicture_width(),item.getPicture_height());
        helper.setText(R.id.tv_shop_desc,item.getGoods_title());
        helper.setText(R.id.tv_shop_price,"¥ "+item.getGoods_nowprice());
        TextView view = helper.getView(R.id.tv_shop_collect);
        ImageView view1 = helper.getView(R.id.iv_shop_collect);
        helper.setText(R.id.tv_shop_collect,item.getGoods_buy()+"");
        // Both collect views are child clicks, so taps on either reach the owner's child-click
        // listener with this row's position.
        helper.addOnClickListener(R.id.tv_shop_collect)
                .addOnClickListener(R.id.iv_shop_collect);

    }
}
