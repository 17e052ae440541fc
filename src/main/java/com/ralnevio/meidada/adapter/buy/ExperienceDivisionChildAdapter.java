/*
 * Shows each image path of one experience post as an item_experience_division_child thumbnail;
 * ExperienceDivisionAdapter builds one of these per post.
 */
package com.ralnevio.meidada.adapter.buy;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.utils.Utils;

import java.util.List;

public class ExperienceDivisionChildAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    Context context;
    public ExperienceDivisionChildAdapter(Context context, List<String> list) {
        super(R.layout.item_experience_division_child,list);
        this.context = context;
    }
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The item is a relative path, so the server base is prepended; img_default_photo shows
        // until the image loads.
        Utils.GlideLoad("http://app.shop.example:89/"+item,(ImageView)helper.getView(R.id.iv_img),R.mipmap.img_default_photo);
    }
}
