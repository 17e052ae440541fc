/*
 * Binds a collected post into the shared post row layout: author avatar, name, relative time,
 * text, comment and like counts, and either a buyer-show image grid or a shop-new block. On every
 * row the follow area shows only the cancel control, and the collect controls are hidden. Taps on
 * the avatar, the cancel control, the comment area and the like area are reported as child clicks
 * to the adapter's listener. Taps on a photo open PhotoActivity directly from this adapter.
 */
package com.ralnevio.meidada.adapter.mine;

import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.dynamic.DynamicPhotoAdapter;
import com.ralnevio.meidada.bean.Imgs;
import com.ralnevio.meidada.bean.mine.CollectionContentBean;
import com.ralnevio.meidada.ui.activity.PhotoActivity;
import com.ralnevio.meidada.utils.StringUtils;
import com.ralnevio.meidada.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CollectionContentAdapter extends BaseQuickAdapter<CollectionContentBean.CollectionContentData, BaseViewHolder> {
    public CollectionContentAdapter(List<CollectionContentBean.CollectionContentData> data) {
        super(R.layout.item_all_dynamic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionContentBean.CollectionContentData item) {

        ImageView civDynamicHeader = helper.getView(R.id.civ_dynamic_header);
        helper.addOnClickListener(R.id.civ_dynamic_header);

        //头像
        if (!TextUtils.isEmpty(item.getHead())) {
            // The header only loads when a head path exists. Otherwise the default icon shows.
            Utils.GlideLoadHeader("http://img.shop.example:89/" + item.getHead(), civDynamicHeader);
        } else {
            // With no head path, Glide loads the default icon resource, which also replaces any
            // avatar left over from a reused row.
            Glide.with(MeiDaDaApp.sContext).load(R.mipmap.img_default_icon).into(civDynamicHeader);
        }
        //名字
        helper.setText(R.id.tv_dynamic_name, "" + item.getName());

        //时间
        String collect_time = item.getPost_time();
        String time = StringUtils.friendly_time(collect_time);
        helper.setText(R.id.tv_dynamic_time, time);

        //内容
        if (!TextUtils.isEmpty(item.getPost_desc())) {
            // Content is only set when non-empty; an empty description clears the text.
            helper.setText(R.id.tv_dynamic_content, "" + item.getPost_desc());
        } else {
            helper.setText(R.id.tv_dynamic_content, "");
        }

        //关注
        helper.setVisible(R.id.fl_dynamic_follow, true);//是否显示关注
        // Every row hides the add control and shows the cancel control; only the cancel control
        // reports clicks.
        helper.setVisible(R.id.iv_add_follow,false);
        helper.setVisible(R.id.iv_cancel_follow,true);
        helper.addOnClickListener(R.id.iv_cancel_follow);

        //评论
        helper.setText(R.id.tv_dynamic_msg, "" + item.getPost_comm_count());
        helper.addOnClickListener(R.id.rl_dynamic_msg);

        //收藏
        helper.setVisible(R.id.tv_dynamic_collect,false);
        helper.setVisible(R.id.iv_collect,false);

        //赞
        TextView tvLove = helper.getView(R.id.tv_dynamic_love);
        tvLove.setText("" + item.getPost_zan());
        // The count and the heart turn red only when like_count is exactly 1; any other value,
        // including 0, uses gray.
        tvLove.setTextColor(item.getLike_count() == 1 ? Utils.getResources().getColor(R.color.redTextColor) : Utils.getResources().getColor(R.color.grayTextColor));
        helper.setImageResource(R.id.iv_love, item.getLike_count() == 1 ? R.mipmap.icon_zan_red_small : R.mipmap.icon_zan_gray_small);
        helper.addOnClickListener(R.id.rl_dynamic_love);

        //买家秀或者店铺新提是否显示
        helper.setVisible(R.id.rl_buyer_show, item.getPost_type() == 0);
        // Only post_type 0 shows the buyer-show block and only 1 shows the shop-new block; any
        // other value hides both.
        helper.setVisible(R.id.rl_shop_new, item.getPost_type() == 1);

        //买家秀图片
        RecyclerView rvPics = helper.getView(R.id.rv_dynamic_pics);
        // A null or empty image list hides the grid. The column count follows the image count: 1
        // image gives one column, 2 to 4 give two (a 2x2 grid for 4), and 5 or more give three.
        if (item.getImgs() != null && item.getImgs().size() > 0) {
            rvPics.setVisibility(View.VISIBLE);
            List<Imgs> listPics = new ArrayList<>();
            listPics = item.getImgs();
            if (listPics.size() == 1) {
                rvPics.setLayoutManager(new GridLayoutManager(MeiDaDaApp.sContext, 1));
            } else if (listPics.size() <= 4) {
                rvPics.setLayoutManager(new GridLayoutManager(MeiDaDaApp.sContext, 2));
            } else {
                rvPics.setLayoutManager(new GridLayoutManager(MeiDaDaApp.sContext, 3));
            }
            // A new DynamicPhotoAdapter and layout manager are created on every bind, so the grid
            // always reflects the current item's images.
            DynamicPhotoAdapter adapter = new DynamicPhotoAdapter(mContext, listPics);
            rvPics.setAdapter(adapter);

            // The anonymous listener captures a final reference to the list.
            final List<Imgs> finalListPics = listPics;
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    Intent intent = new Intent(mContext, PhotoActivity.class);
                    // This flag lets startActivity work even when mContext is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The cast requires getImgs to return an ArrayList at runtime. The whole list
                    // plus the tapped index let PhotoActivity open at the chosen image.
                    intent.putParcelableArrayListExtra(PhotoActivity.EXTRE_IMG_LIST, (ArrayList<? extends Parcelable>) finalListPics);//图片列表
                    intent.putExtra(PhotoActivity.EXTRE_POSITION, position);//选择的位置
                    mContext.startActivity(intent);
                }
            });

        } else {
            rvPics.setVisibility(View.GONE);
        }
    }
}
