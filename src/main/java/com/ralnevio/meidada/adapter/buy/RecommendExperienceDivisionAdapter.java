/*
 * Binds shop-experience entries. Each row shows the entry's image loaded by Glide from the media
 * host, its title, and a publish time. The time is shown as a friendly relative time followed by
 * "发布", or as a fixed unknown-time text when it is empty.
 */
package com.ralnevio.meidada.adapter.buy;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.buy.BuyHomeBean;
import com.ralnevio.meidada.utils.DensityUtils;
import com.ralnevio.meidada.utils.StringUtils;

import java.util.List;

public class RecommendExperienceDivisionAdapter extends BaseQuickAdapter<BuyHomeBean.DataBean.ShopExperienceBean,BaseViewHolder>{
    public RecommendExperienceDivisionAdapter(List<BuyHomeBean.DataBean.ShopExperienceBean> datas) {
        super(R.layout.item_recommend_experience_division_, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyHomeBean.DataBean.ShopExperienceBean item) {
        // A null item binds nothing, so the recycled row keeps its previous views.
        if(item != null){
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) helper.getView(R.id.iv_img).getLayoutParams();
            // The weight is derived from a quarter of the screen width with integer division, so a
            // width of 1080 gives 270.
            layoutParams.weight = DensityUtils.getScreenWidth(mContext)/4;
            helper.getView(R.id.iv_img).setLayoutParams(layoutParams);
            Glide.with(mContext).load("http://media.store.example:89/" + item.getImgs_url()).into((ImageView) helper.getView(R.id.iv_img));
            helper.setText(R.id.tv_title,item.getExperience_title());
            // TextUtils.isEmpty treats both null and "" as empty, so either one shows the
            // unknown-time text.
            if(!TextUtils.isEmpty(item.getExperience_time())){
                helper.setText(R.id.tv_time, StringUtils.friendly_time(item.getExperience_time()) + "发布");
            }else{
                helper.setText(R.id.tv_time, "发布时间未知");

            }
        }
    }
}
