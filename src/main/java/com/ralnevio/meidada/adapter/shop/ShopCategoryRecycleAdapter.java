/*
 * Binds ShopCategoryData items to item_shop_category rows, writing each item's getDesc() into
 * tv_shop_cateegory; list handling and view recycling come from BaseQuickAdapter.
 */
package com.ralnevio.meidada.adapter.shop;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.shop.ShopCategoryBean;

import java.util.List;

public class ShopCategoryRecycleAdapter extends BaseQuickAdapter<ShopCategoryBean.ShopCategoryData,BaseViewHolder>{


    public ShopCategoryRecycleAdapter(@Nullable List<ShopCategoryBean.ShopCategoryData> data) {
        super(R.layout.item_shop_category, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCategoryBean.ShopCategoryData item) {
        helper.setText(R.id.tv_shop_cateegory,item.getDesc());
    }


}
