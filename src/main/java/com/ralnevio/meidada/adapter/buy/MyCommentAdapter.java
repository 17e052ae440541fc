/*
 * Lists the user's comments on exchange orders: avatar, name, date, the exchanged item's
 * attribute, title, image and price, and the comment text. An optional four-column grid of the
 * comment's photos follows, backed by a new NewAttentionPhotoAdapter each time photos exist and
 * left invisible otherwise.
 */
package com.ralnevio.meidada.adapter.buy;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.NewAttentionPhotoAdapter;
import com.ralnevio.meidada.bean.Imgs;
import com.ralnevio.meidada.bean.change.ExorderCommentsBean;
import com.ralnevio.meidada.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 *  我的评论Adapter
 */
public class MyCommentAdapter extends BaseQuickAdapter<ExorderCommentsBean.DataBean,BaseViewHolder> {
    Context context;
    public MyCommentAdapter(Context context, List<ExorderCommentsBean.DataBean> list) {
        super(R.layout.item_my_conmment,list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExorderCommentsBean.DataBean item) {
        Utils.GlideLoadHeader("http://app.shop.example:89/"+ item.getUser_head(),(ImageView)helper.getView(R.id.civ_head));
        helper.setText(R.id.tv_user,item.getUser_name());
        // Keeps at most the first 10 characters of the time: a 19-character string is cut to 10,
        // and shorter ones are shown whole. getTime must not be null.
        if (item.getTime().length() > 10) {
            helper.setText(R.id.tv_data, item.getTime().substring(0, 10));
        }else {
            helper.setText(R.id.tv_data, item.getTime());
        }
        helper.setText(R.id.tv_color,item.getBuy_change_attribute());
        helper.setText(R.id.tv_comment,item.getBuy_change_desc());
        helper.setText(R.id.tv_title,item.getBuy_change_title());
        Utils.GlideLoad("http://app.shop.example:89/"+item.getBuy_change_imgs(),(ImageView)helper.getView(R.id.iv_img));
        helper.setText(R.id.tv_price,"¥"+item.getBuy_change_newprice());
        RecyclerView mRv = helper.getView(R.id.rv_photo);
        // A null list and an empty list both take the invisible branch.
        if (item.getImgs() != null && item.getImgs().size() > 0) {
            mRv.setVisibility(View.VISIBLE);
            List<String> listPhotos = new ArrayList<>();
            List<Imgs>listPics = item.getImgs();
            // The grid has 4 spans, so the fifth photo starts a second row.
            mRv.setLayoutManager(new GridLayoutManager(MeiDaDaApp.sContext, 4));
            NewAttentionPhotoAdapter adapter = new NewAttentionPhotoAdapter(listPics);
            mRv.setAdapter(adapter);
        }else {
            // INVISIBLE, unlike GONE, keeps the grid's space in the layout, so rows without photos
            // reserve the same area.
            mRv.setVisibility(View.INVISIBLE);
        }

    }
}
