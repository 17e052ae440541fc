/*
 * Binds each contact-shop goods entry to a cell showing its picture and its new price.
 */
package com.ralnevio.meidada.adapter.dynamic;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.dynamic.ContactShopBean;
import com.ralnevio.meidada.utils.Utils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class ContactShopAdapter extends BaseQuickAdapter<ContactShopBean.ContactShop, BaseViewHolder> {

    public ContactShopAdapter(List<ContactShopBean.ContactShop> data) {
        super(R.layout.item_contact_photo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ContactShopBean.ContactShop item) {
        // Scales the cell's dimensions through AutoLayout before binding.
        AutoUtils.autoSize(helper.getConvertView());
        ImageView iv_contact_photo = helper.getView(R.id.iv_contact_photo);
        // Appends the entry's image path to the fixed server prefix and loads it, passing the
        // default photo resource as well.
        Utils.GlideLoad("http://app.shop.example:89/" + item.getBuygoods_imgs(), iv_contact_photo, R.mipmap.img_default_photo);
        helper.setText(R.id.tv_contact_price, item.getBuygoods_newprice());
    }
}
