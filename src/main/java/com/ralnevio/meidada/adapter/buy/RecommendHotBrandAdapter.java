/*
 * Binds hot-brand rows: the shop avatar goes through the header loader, and the product image
 * loads with the default photo as placeholder, followed by the shop name and goods description.
 * Both image paths come from the item as relative paths and are prefixed with the media host
 * before loading.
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

public class RecommendHotBrandAdapter extends BaseQuickAdapter<BuyHomeBean.DataBean.HotBean,BaseViewHolder>{
    Context context;
    public RecommendHotBrandAdapter(Context context,List<BuyHomeBean.DataBean.HotBean> datas) {
        super(R.layout.item_recommend_hot, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyHomeBean.DataBean.HotBean item) {
        // The avatar uses GlideLoadHeader, a different loader from the one used for the product
        // image below.
        ImageView iv_header = helper.getView(R.id.civ_newComment_avart);
        Utils.GlideLoadHeader("http://media.store.example:89/" + item.getShop_head(),iv_header);
        ImageView iv_img = helper.getView(R.id.iv_img);
        Utils.GlideLoad("http://media.store.example:89/" + item.getImgs_url(),iv_img, R.mipmap.img_default_photo);
        helper.setText(R.id.tv_name,item.getShop_name());
        helper.setText(R.id.tv_desc,item.getGoods_desc());


    }
}
