/*
 * Shows sub-category entries as item_buy_category_multi rows, each with its category image loaded
 * from the image server and its name. A null list is accepted, and BaseQuickAdapter then starts
 * with an empty one.
 */
package com.ralnevio.meidada.adapter.buy;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.buy.BuyCategorySonBean;
import com.ralnevio.meidada.utils.Utils;

import java.util.List;

/**
 *      条目  分类条目
 * */
public class BuyCategoryMultiRecycleAdapter extends BaseQuickAdapter<BuyCategorySonBean.BuyCategorySon.CategoryNameBean, BaseViewHolder> {

    public BuyCategoryMultiRecycleAdapter(@Nullable List<BuyCategorySonBean.BuyCategorySon.CategoryNameBean> data) {
        super(R.layout.item_buy_category_multi, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, BuyCategorySonBean.BuyCategorySon.CategoryNameBean item) {

        ImageView iv_category_multi_pic=helper.getView(R.id.iv_category_multi_pic);
        // This calls the GlideLoad overload without a placeholder resource, so nothing is shown
        // while the image loads.
        Utils.GlideLoad("http://app.shop.example:89/"+item.getImgs_url(),iv_category_multi_pic);
        helper.setText(R.id.tv_category_multi_title, item.getC_name());
    }


}
