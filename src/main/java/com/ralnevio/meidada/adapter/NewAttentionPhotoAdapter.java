/*
 * Loads each comment photo into its grid cell by appending the item's imgs_url to a fixed host and
 * port and passing the default photo resource to Utils.GlideLoad.
 */
package com.ralnevio.meidada.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.Imgs;
import com.ralnevio.meidada.utils.Utils;

import java.util.List;

/**
 * Photo grid cell (comment photos).
 */
public class NewAttentionPhotoAdapter extends BaseQuickAdapter<Imgs, BaseViewHolder> {
    public NewAttentionPhotoAdapter(@Nullable List<Imgs> data) {
        super(R.layout.item_new_attention_photo, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Imgs item) {
        // The path is joined after the host with no check, so a full URL in imgs_url would get the
        // host prepended again.
        Utils.GlideLoad("http://app.shop.example:89/" + item.getImgs_url(), (ImageView) helper.getView(R.id.iv_new_attention_photo), R.mipmap.img_default_photo);
    }
}
