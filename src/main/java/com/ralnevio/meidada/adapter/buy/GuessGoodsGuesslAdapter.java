/*
 * Binds guessed goods into item_today_brand_footer_sift cards, the same layout OrderYouLikeAdapter
 * uses. Each card shows a waterfall-sized image, title, current price and collect count, and the
 * collect icon and text colour switch on that count.
 */
package com.ralnevio.meidada.adapter.buy;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.buy.GuessGoodsGuessBean;
import com.ralnevio.meidada.utils.Utils;

import java.util.List;

public class GuessGoodsGuesslAdapter extends BaseQuickAdapter<GuessGoodsGuessBean.DataBean, BaseViewHolder> {

    Context context;
    public GuessGoodsGuesslAdapter(Context context, List<GuessGoodsGuessBean.DataBean> list) {
        super(R.layout.item_today_brand_footer_sift,list);

        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GuessGoodsGuessBean.DataBean item) {

        // The image value goes to GlideLoadFalls unprefixed, together with the picture's reported
        // width and height.
        Utils.GlideLoadFalls(item.getImgs(),(ImageView) helper.getView(R.id.iv_function_pic),item.getPicture_width(),item.getPicture_height());
        helper.setText(R.id.tv_title,item.getGoods_title());
        helper.setText(R.id.tv_price,item.getGoods_nowprice()+"");

        helper.setText(R.id.tv_collect,item.getGoods_coll()+"");
        // Only a goods_coll of exactly 1 gives the red icon and colorPrimary text; 0, 2 or more
        // give gray.
        helper.setImageResource(R.id.iv_collect,item.getGoods_coll() == 1? R.mipmap.icon_collection_red_small:R.mipmap.icon_collection_gray_small);
        helper.setTextColor(R.id.tv_collect,item.getGoods_coll() == 1?context.getResources().getColor(R.color.colorPrimary):context.getResources().getColor(R.color.lightGrayTextColor));

    }
}
