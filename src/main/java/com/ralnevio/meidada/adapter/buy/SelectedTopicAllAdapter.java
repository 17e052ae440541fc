/*
 * Binds goods from the all-topics list into the footer-sift card layout that
 * RecommendYouLikeAdapter also uses. Each card shows the image with a placeholder, the title, a
 * price prefixed with a currency sign, and the collect count. The collect icon and the count's
 * text color are both chosen from goods_coll, so they always switch together.
 */
package com.ralnevio.meidada.adapter.buy;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.buy.SelectedTopicsAllBean;
import com.ralnevio.meidada.utils.Utils;

import java.util.List;

public class SelectedTopicAllAdapter extends BaseQuickAdapter<SelectedTopicsAllBean.DataBean.ListBean,BaseViewHolder>{
    Context context;
    public SelectedTopicAllAdapter(Context context, List<SelectedTopicsAllBean.DataBean.ListBean> datas) {
        super(R.layout.item_today_brand_footer_sift, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectedTopicsAllBean.DataBean.ListBean item) {
        Utils.GlideLoad("http://media.store.example:89/" + item.getImgs_url(),(ImageView) helper.getView(R.id.iv_function_pic), R.mipmap.img_default_photo);
        helper.setText(R.id.tv_title,item.getGoods_title());
        helper.setText(R.id.tv_price,"\u00A5" + item.getGoods_nowprice());
        helper.setText(R.id.tv_collect,""+item.getGoods_coll());
        // Only a goods_coll of exactly 1 gives the red icon; a value of 0 or 2 shows the gray one.
        helper.setImageResource(R.id.iv_collect,item.getGoods_coll() == 1 ? R.mipmap.icon_collection_red_small : R.mipmap.icon_collection_gray_small);
        // The colors are read from the context stored at construction, so that context must not be
        // null when rows bind.
        helper.setTextColor(R.id.tv_collect,item.getGoods_coll() == 1 ? context.getResources().getColor(R.color.colorPrimary) : context.getResources().getColor(R.color.lightGrayTextColor));
    }
}
