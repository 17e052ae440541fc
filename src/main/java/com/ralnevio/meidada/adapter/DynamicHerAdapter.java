/*
 * Shows a user's posts as cards with image, description, and like, collect and comment counts. A
 * tap on the card goes to the list's child-click listener.
 */
package com.ralnevio.meidada.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.InfoDynamicBean;
import com.ralnevio.meidada.utils.Utils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class DynamicHerAdapter extends BaseQuickAdapter<InfoDynamicBean.InfoDynamic, BaseViewHolder> {
    public DynamicHerAdapter(@Nullable List<InfoDynamicBean.InfoDynamic> data) {
        super(R.layout.item_dynamic_her, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoDynamicBean.InfoDynamic item) {
        AutoUtils.autoSize(helper.getConvertView());
        // A null item binds nothing, so the recycled row keeps its earlier content.
        if (item!=null){
            helper.addOnClickListener(R.id.rl_dynamic);
            Utils.GlideLoad("http://img.host.example:89/"+item.getImgs(),(ImageView) helper.getView(R.id.iv_dynamic_her_pic),R.mipmap.img_default_photo);
            // Prepending "" turns each value into a string, so a numeric count is never taken as a
            // string resource ID by setText.
            helper.setText(R.id.tv_dynamic_her_desc,""+item.getPost_desc());
            helper.setText(R.id.tv_dynamic_zan,""+item.getPost_like_count());
            helper.setText(R.id.tv_dynamic_collect,""+item.getPost_collect_count());
            helper.setText(R.id.tv_dynamic_msg,""+item.getPost_comm_count());
        }
    }
}
