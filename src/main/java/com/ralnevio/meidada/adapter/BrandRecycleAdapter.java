/*
 * Shows a brand list that mixes section headers (type 1, title from getContent) with brand rows
 * (type 2, name and image). The constructor maps each type to its own layout, and convert binds
 * each row by its item type.
 */
package com.ralnevio.meidada.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.MultipleItem;
import com.ralnevio.meidada.bean.change.BrandBean;
import com.ralnevio.meidada.utils.Utils;

import java.util.List;

public class BrandRecycleAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {
    public BrandRecycleAdapter(List<MultipleItem> data) {
        super(data);
        addItemType(1, R.layout.item_brand_head);
        addItemType(2, R.layout.item_brand_body);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
        switch (item.getItemType()) {
            case 1:
                helper.setText(R.id.tv_brand_title, item.getContent());
                break;
            case 2:
                // Name and image are set only when the bean is a BrandnameBean. The row click is
                // registered for every type 2 row either way.
                if (item.getItemBean() instanceof BrandBean.BrandData.BrandnameBean) {
                    BrandBean.BrandData.BrandnameBean Bean = (BrandBean.BrandData.BrandnameBean) item.getItemBean();
                    helper.setText(R.id.tv_brand_body_title, Bean.getBrand_name());
                    ImageView iv_brand_body_pic = helper.getView(R.id.iv_brand_body_pic);
                    // The relative image path gets the image host in front, and img_default_photo
                    // is passed as the default image.
                    Utils.GlideLoad("http://img.host.example:89/" + Bean.getBrand_imgs(), iv_brand_body_pic,R.mipmap.img_default_photo);
                }
                helper.addOnClickListener(R.id.rl_layout);
                break;
            default:
                break;
        }
    }
}
