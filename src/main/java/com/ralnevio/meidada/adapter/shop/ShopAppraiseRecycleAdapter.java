/*
 * Shows shop reviews in item_shop_appraise rows: reviewer avatar and name, review text, purchase
 * date with the bought attributes, a nested grid of review photos, and the seller's reply when
 * there is one. Each bind builds a fresh photo list and a new DynamicPhotoAdapter for the inner
 * RecyclerView. Tapping a photo opens PhotoActivity at that position with the whole list.
 */
package com.ralnevio.meidada.adapter.shop;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.dynamic.DynamicPhotoAdapter;
import com.ralnevio.meidada.bean.Imgs;
import com.ralnevio.meidada.bean.shop.ShopAppraiseBean;
import com.ralnevio.meidada.ui.activity.PhotoActivity;
import com.ralnevio.meidada.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ShopAppraiseRecycleAdapter extends BaseQuickAdapter<ShopAppraiseBean.DataBean.CommentBean, BaseViewHolder> {
    private Context mContext;

    public ShopAppraiseRecycleAdapter(Context context, @Nullable List<ShopAppraiseBean.DataBean.CommentBean> data) {
        super(R.layout.item_shop_appraise, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopAppraiseBean.DataBean.CommentBean item) {
        ImageView iv_shop_appraise = helper.getView(R.id.iv_shop_appraise);
        Utils.GlideLoadHeader("http://app.mall.example:89/"+item.getUser_head(),iv_shop_appraise);
        helper.setText(R.id.tv_shop_name,item.getUser_name());
        helper.setText(R.id.tv_shop_desc,item.getBuygoods_desc());
        // Only the text before the first space is shown, followed by two spaces and the attribute
        // text. When the time is null or empty this line is skipped.
        if (!TextUtils.isEmpty(item.getBuygoods_time())) {
            helper.setText(R.id.tv_shop_info,item.getBuygoods_time().split(" ")[0]+"  "+item.getBuygoods_attribute());
        }
        RecyclerView rv_shop = helper.getView(R.id.rv_shop);

        final List<Imgs> list = new ArrayList<>();
        // getImgs_url() must be non-null; an empty list produces an empty grid.
        for (ShopAppraiseBean.DataBean.CommentBean.ImgsUrlBean imgsUrlBean:item.getImgs_url()) {
            list.add(new Imgs(imgsUrlBean.getImgs_url()));
        }
        int count;
        // The column count depends on the number of photos: 1 photo gives 1 column, 2 to 4 give 2
        // (so 4 photos form a 2×2 block), and 5 or more give 3. Zero photos also land in the
        // 2-column branch.
        if (list.size() == 1){
            count = 1;
        }else if (list.size() <= 4){
            count = 2;
        }else {
            count = 3;
        }
        // A new layout manager and a new adapter are set on every bind, replacing whatever the
        // recycled row held.
        rv_shop.setLayoutManager(new GridLayoutManager(MeiDaDaApp.sContext,count));
        DynamicPhotoAdapter adapter = new DynamicPhotoAdapter(mContext, list);
        rv_shop.setAdapter(adapter);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //跳转到图片浏览
                    PhotoActivity.startPhotoActivity(mContext, (ArrayList<Imgs>) list,position);
                }
            });
        // getMjly() can be null. Both a null reply object and empty reply text hide the view with
        // GONE.
        if (item.getMjly() != null && !TextUtils.isEmpty(item.getMjly().getBuygoods_reply_desc())) {
            helper.setVisible(R.id.tv_seller_reply,true);
            helper.setText(R.id.tv_seller_reply,"掌柜回复:"+item.getMjly().getBuygoods_reply_desc());
        } else {
            helper.getView(R.id.tv_seller_reply).setVisibility(View.GONE);
        }
    }
}
