/*
 * Renders a category's recommended goods as cards with a square image half the screen wide, title,
 * price, collect count, a sold-out badge and a collected state on the collect icon and text. Every
 * view whose state varies is set on each bind, because rows are recycled and would otherwise keep
 * the previous item's state.
 */
package com.ralnevio.meidada.adapter.buy;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.buy.BuyCategoryRecommendBean;
import com.ralnevio.meidada.utils.DensityUtils;
import com.ralnevio.meidada.utils.Utils;

import java.util.List;

/**
 *      条目  分类条目
 * */
public class BuyCategoryRecycleAdapter extends BaseQuickAdapter<BuyCategoryRecommendBean.BuyCategoryRecommendData, BaseViewHolder> {

    public BuyCategoryRecycleAdapter(@Nullable List<BuyCategoryRecommendBean.BuyCategoryRecommendData> data) {
        super(R.layout.item_buy_category, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BuyCategoryRecommendBean.BuyCategoryRecommendData item) {
        //售光 和图片赋值
        if (item.getStock()==0){
            // Both branches set visibility, so a recycled row from a sold-out item does not keep
            // its badge.
            helper.setVisible(R.id.iv_no_stock,true);
        }else {
            helper.setVisible(R.id.iv_no_stock,false);
        }


        // Every row hides the top marker and shows the content block.
        helper.setVisible(R.id.iv_buy_category_top,false);

        helper.setVisible(R.id.rl_buy_category,true);
        ImageView iv_buy_category=helper.getView(R.id.iv_buy_category);

        ViewGroup.LayoutParams ivParams = iv_buy_category.getLayoutParams();
        // Width is (screen width − 20) / 2 pixels with integer division, so 1080 gives 530 and
        // 1081 also gives 530; the height copies it to keep the image square.
        ivParams.width = (DensityUtils.getScreenWidth(MeiDaDaApp.sContext) - 20) / 2;
        ivParams.height = ivParams.width;
        iv_buy_category.setLayoutParams(ivParams);
        Utils.GlideLoad("http://app.shop.example:89/"+item.getImgs_url(),iv_buy_category,R.mipmap.img_default_photo);

        helper.setText(R.id.tv_buy_category_title,item.getGoods_title());
        helper.setText(R.id.tv_buy_category_price,"¥"+item.getGoods_price());
        helper.setText(R.id.tv_buy_category_collect,item.getGoods_coll());
        TextView tv_buy_category_collect = helper.getView(R.id.tv_buy_category_collect);
        ImageView iv_buy_category_collect = helper.getView(R.id.iv_buy_category_collect);
        // Only is_collect equal to 1 marks the text and icon selected; any other value leaves them
        // unselected.
        tv_buy_category_collect.setSelected(item.getIs_collect() == 1);
        iv_buy_category_collect.setSelected(item.getIs_collect() == 1);
    }



}
