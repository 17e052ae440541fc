/*
 * Binds "you may like" goods cards in the shared footer-sift layout. Each card gets a
 * waterfall-style image sized from the item's picture width and height, a collect icon, the title,
 * a price prefixed with a currency sign, and the collect count.
 */
package com.ralnevio.meidada.adapter.buy;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.buy.BuyHomeBean;
import com.ralnevio.meidada.utils.Utils;

import java.util.List;

public class RecommendYouLikeAdapter extends BaseQuickAdapter<BuyHomeBean.DataBean.LikeBean,BaseViewHolder>{
    Context context;
    public RecommendYouLikeAdapter(Context context,List<BuyHomeBean.DataBean.LikeBean> datas) {
        super(R.layout.item_today_brand_footer_sift, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyHomeBean.DataBean.LikeBean item) {
        ImageView iv_function_pic = helper.getView(R.id.iv_function_pic);
        // The image URL is passed as given, without the media host prefix, together with the
        // picture's own dimensions.
        Utils.GlideLoadFalls(item.getImgs_url(),iv_function_pic,item.getPicture_width(),item.getPicture_height());
        // The red icon appears only when likes is 1; any other value shows the gray icon.
        helper.setImageResource(R.id.iv_collect, item.getLikes() == 1 ? R.mipmap.icon_collection_red_bg_small : R.mipmap.icon_collection_gray_small);
        helper.setText(R.id.tv_title,item.getGoods_title());
        helper.setText(R.id.tv_price,"\u00A5" + item.getGoods_nowprice());
        helper.setText(R.id.tv_collect,""+item.getGoods_coll());

    }
}
