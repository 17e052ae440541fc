/*
 * Binds each NewDynamic record to an item_new_dynamic row in a BaseQuickAdapter list. The image is
 * loaded from the image server path when a path is present and is hidden otherwise. The
 * description and post time fill the two text fields.
 */
package com.ralnevio.meidada.adapter.mine;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.mine.NewDynamicBean;
import com.ralnevio.meidada.utils.Utils;

import java.util.List;

public class NewDynamicAdapter extends BaseQuickAdapter<NewDynamicBean.NewDynamic,BaseViewHolder> {
    public NewDynamicAdapter(@Nullable List<NewDynamicBean.NewDynamic> data) {
        super(R.layout.item_new_dynamic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewDynamicBean.NewDynamic item) {
        helper.setVisible(R.id.iv_fans_header,!TextUtils.isEmpty(item.getImgs()));
        ImageView iv_fans_header = helper.getView(R.id.iv_fans_header);
        // A null or empty path collapses the image with GONE, so a recycled row shows no old
        // picture. Otherwise the relative path is appended to the server prefix and loaded with
        // the default photo resource passed in.
        if (TextUtils.isEmpty(item.getImgs())) {
            iv_fans_header.setVisibility(View.GONE);
        }else {
            iv_fans_header.setVisibility(View.VISIBLE);
            Utils.GlideLoad("http://app.mall.example:89/"+item.getImgs(),iv_fans_header,R.mipmap.img_default_photo);
        }
        helper.setText(R.id.tv_fans_name, item.getPost_desc());
        helper.setText(R.id.tv_fans_introduction, item.getPost_time());
    }
}
