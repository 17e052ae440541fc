/*
 * Shows each image path string as an item_experience_division_details image, one row per string.
 */
package com.ralnevio.meidada.adapter.buy;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.utils.Utils;

import java.util.List;

public class ExperienceDivisionDetailsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    Context context;
    public ExperienceDivisionDetailsAdapter(Context context, List<String> list) {
        super(R.layout.item_experience_division_details,list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // The item is a relative path, so the server base is prepended; img_default_photo shows
        // until the image loads.
        Utils.GlideLoad("http://app.shop.example:89/"+item,(ImageView)helper.getView(R.id.iv_img),R.mipmap.img_default_photo);
    }
}
