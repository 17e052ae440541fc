/*
 * Binds the thumbnail strip inside each RecommendAdapter row. Each item's relative image path is
 * prefixed with the media host and loaded with the default photo as placeholder. RecommendAdapter
 * sets the click handling on this adapter.
 */
package com.ralnevio.meidada.adapter.buy;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.buy.BuyBuySubjectChildBean;
import com.ralnevio.meidada.utils.Utils;

import java.util.List;

public class RecommendselectedTopicsImgAdapter extends BaseQuickAdapter<BuyBuySubjectChildBean.SonBean,BaseViewHolder>{
    Context context;
    public RecommendselectedTopicsImgAdapter(Context context, List<BuyBuySubjectChildBean.SonBean> datas) {
        super(R.layout.item_recommend_selected_topics_img, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyBuySubjectChildBean.SonBean item) {
        // A null item skips loading, so the recycled view keeps whatever image it held.
        if(item != null){
            Utils.GlideLoad("http://media.store.example:89/" + item.getImgs_url(),(ImageView)helper.getView(R.id.iv_img), R.mipmap.img_default_photo);
        }

    }
}
