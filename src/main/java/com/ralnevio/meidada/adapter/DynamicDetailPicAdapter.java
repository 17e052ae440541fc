/*
 * Shows a post's images, one per row. Each is loaded from the image host with a default
 * placeholder.
 */
package com.ralnevio.meidada.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.Imgs;
import com.ralnevio.meidada.utils.Utils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class DynamicDetailPicAdapter extends BaseQuickAdapter<Imgs, BaseViewHolder> {

    public DynamicDetailPicAdapter(@Nullable List<Imgs> data) {
        super(R.layout.item_dynamic_detail_pic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Imgs item) {
        // Scales the row's views to fit the device size set up in MeiDaDaApp.
        AutoUtils.autoSize(helper.getConvertView());
        ImageView ivPhoto = helper.getView(R.id.iv_dynamic_pic);
        Utils.GlideLoad("http://img.host.example:89/"+item.getImgs_url(),ivPhoto,R.mipmap.img_default_photo);
    }
}
