/*
 * Lists saved post drafts in a draggable list. Each row shows the draft's first image or a default
 * photo, its description text and its save time. The delete button and the whole row pass taps to
 * the child click listener.
 */
package com.ralnevio.meidada.adapter.mine;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.mine.DraftBean;
import com.ralnevio.meidada.utils.Utils;

import java.util.List;

public class MyDraftAdapter extends BaseItemDraggableAdapter<DraftBean.DraftData, BaseViewHolder> {

    public MyDraftAdapter(Context context, List<DraftBean.DraftData> data) {
        super( R.layout.item_draft, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final DraftBean.DraftData item) {
        ImageView iv_photo = helper.getView(R.id.iv_photo);
        // When the image list is null or empty, Glide loads the default photo directly,
        // centre-cropped with a cross-fade, and falls back to the default icon if that load fails.
        if (item.getImgs()!=null&&item.getImgs().size()>0) {
            Utils.GlideLoad("http://app.shop.example:89/" + item.getImgs().get(0).getImgs_url(), iv_photo, R.mipmap.img_default_photo);
        }else{
            Glide.with(MeiDaDaApp.sContext).load(R.mipmap.img_default_photo)
                    .thumbnail(0.1f).error(R.mipmap.img_default_icon).centerCrop().crossFade().into(iv_photo);
        }

        // A null description sets empty text, so a recycled row does not keep another draft's
        // text.
        if (item.getPost_desc() != null) {
            helper.setText(R.id.tv_content, item.getPost_desc().toString());
        } else {
            helper.setText(R.id.tv_content, "");
        }
        helper.setText(R.id.tv_data, item.getPost_time());
        helper.addOnClickListener(R.id.tv_delete).addOnClickListener(R.id.rl_draft);
    }
}
