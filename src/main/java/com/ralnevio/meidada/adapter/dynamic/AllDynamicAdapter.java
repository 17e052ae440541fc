/*
 * Binds one feed post per row: avatar, author name, relative time, text, follow controls, comment,
 * collect and like counts, a post-type badge and a nested grid of pictures. Tapping the avatar
 * opens a user or shop page, and tapping a picture opens a photo viewer. The follow, comment,
 * collect and like controls are registered as child clicks, so the screen that owns this adapter
 * handles those actions. The state and shop flags passed to the constructors decide which follow
 * controls appear.
 */
package com.ralnevio.meidada.adapter.dynamic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.ralnevio.meidada.bean.Imgs;
import com.ralnevio.meidada.bean.dynamic.DynamicBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.ui.activity.HerHomeActivity;
import com.ralnevio.meidada.ui.activity.PhotoActivity;
import com.ralnevio.meidada.ui.activity.shop.ShopActivity;
import com.ralnevio.meidada.utils.StringUtils;
import com.ralnevio.meidada.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态
 */

public class AllDynamicAdapter extends BaseQuickAdapter<DynamicBean.Dynamic, BaseViewHolder> {
    /**
     * Hides the base adapter's own mContext, so the click handlers here start activities with the
     * context passed to the constructor.
     */
    Context mContext;
    /**
     * 0 shows the add-follow icon and 1 shows the cancel-follow icon; any other value hides both.
     */
    int state = 0;
    /**
     * Defaults to true, so the three-argument constructor shows the follow frame on posts by other
     * users.
     */
    private boolean is_shop_dynamic = true;

    public AllDynamicAdapter(Context context, List<DynamicBean.Dynamic> data, int state) {
        super(R.layout.item_all_dynamic, data);
        this.mContext = context;
        this.state = state;
    }

    public AllDynamicAdapter(Context context, List<DynamicBean.Dynamic> data, int state, boolean is_shop_dynamic) {
        super(R.layout.item_all_dynamic, data);
        this.mContext = context;
        this.state = state;
        this.is_shop_dynamic = is_shop_dynamic;
    }

    @Override
    protected void convert(BaseViewHolder helper, final DynamicBean.Dynamic item) {
        final ImageView civDynamicHeader = helper.getView(R.id.civ_dynamic_header);
        // Rows are recycled, so the empty case still loads the default icon explicitly; otherwise
        // the previous row's avatar would stay in the view.
        if(!TextUtils.isEmpty(item.getHead())){
            Utils.GlideLoadHeader("http://app.shop.example:89/" + item.getHead(),civDynamicHeader);
        }else {
            Glide.with(MeiDaDaApp.sContext)
                    .load(R.mipmap.img_default_icon)
                    .error(R.mipmap.img_default_icon)
                    .centerCrop()
                    .crossFade()
                    .into(civDynamicHeader);
        }
        civDynamicHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when no user is logged in.
                if (Utils.isLogin()) {
                    int type = 0;
                    // Post types 0 and 2 come from a user and open that user's home page; any
                    // other type is treated as a shop post. The poster's uid goes into a Bundle
                    // stored under CommNames.BUNDLE, keyed "id" for the user page and "shop_id"
                    // for the shop page.
                    if (item.getPost_type() == 0 || item.getPost_type() == 2) {
                        type = 1;
                    } else {
                        type = 0;
                    }
                    if (type == 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", item.getPost_uid());
                        mContext.startActivity(new Intent(mContext, HerHomeActivity.class).putExtra(CommNames.BUNDLE, bundle));
                    } else if (type == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("shop_id", item.getPost_uid());
                        mContext.startActivity(new Intent(mContext, ShopActivity.class).putExtra(CommNames.BUNDLE, bundle));
                    }
                }
            }
        });
        helper.setText(R.id.tv_dynamic_name, "" + item.getName());
        String time = StringUtils.friendly_time(item.getPost_time());
        helper.setText(R.id.tv_dynamic_time, time);
        if (!TextUtils.isEmpty(item.getPost_desc())) {
            helper.setText(R.id.tv_dynamic_content, "" + item.getPost_desc());
        } else {
            helper.setText(R.id.tv_dynamic_content, "");
        }
        if (is_shop_dynamic) {
            // Hides the follow frame on the current user's own posts by comparing the logged-in
            // user id with the poster's uid.
            helper.setVisible(R.id.fl_dynamic_follow, !MeiDaDaApp.sUser_id.equals(item.getPost_uid()));
        } else {
            helper.setVisible(R.id.fl_dynamic_follow, false);
        }
        helper.setVisible(R.id.iv_add_follow, state == 0);
        helper.setVisible(R.id.iv_cancel_follow, state == 1);
        // Child-click registrations pass these taps to the owning screen's item-child listener,
        // which tells the views apart by their ids.
        helper.addOnClickListener(R.id.iv_cancel_follow);
        ImageView ivAddFollow = helper.getView(R.id.iv_add_follow);
        helper.addOnClickListener(R.id.iv_add_follow);
        // A follow flag of 1 shows the followed icon; any other value shows the add icon.
        ivAddFollow.setImageResource(item.getFollow() == 1 ? R.mipmap.icon_followed : R.mipmap.icon_follow_add);
        helper.setText(R.id.tv_dynamic_msg, "" + item.getPost_comm_count());
        helper.addOnClickListener(R.id.rl_dynamic_msg);

        TextView tvCollect = helper.getView(R.id.tv_dynamic_collect);
        tvCollect.setText("" + item.getPost_collect_count());
        // For both collect and like, a flag of 1 turns the count red and picks the red icon; any
        // other value gives gray.
        tvCollect.setTextColor(item.getCollect() == 1 ? Utils.getResources().getColor(R.color.redTextColor) : Utils.getResources().getColor(R.color.grayTextColor));
        helper.setImageResource(R.id.iv_collect, item.getCollect() == 1 ? R.drawable.icon_collection_red_small : R.drawable.icon_collection_gray_small);
        helper.addOnClickListener(R.id.rl_dynamic_collect);

        TextView tvLove = helper.getView(R.id.tv_dynamic_love);
        tvLove.setText("" + item.getPost_like_count());
        tvLove.setTextColor(item.getLike() == 1 ? Utils.getResources().getColor(R.color.redTextColor) : Utils.getResources().getColor(R.color.grayTextColor));
        helper.setImageResource(R.id.iv_love, item.getLike() == 1 ? R.drawable.icon_zan_red_small : R.drawable.icon_zan_gray_small);
        helper.addOnClickListener(R.id.rl_dynamic_love);

        // Type 0 shows the buyer-show badge and type 1 the new-in-shop badge; type 2 shows
        // neither.
        helper.setVisible(R.id.rl_buyer_show, item.getPost_type() == 0);
        helper.setVisible(R.id.rl_shop_new, item.getPost_type() == 1);
        RecyclerView rvPics = helper.getView(R.id.rv_dynamic_pics);
        if (item.getImgs() != null && item.getImgs().size() > 0) {
            rvPics.setVisibility(View.VISIBLE);
            List<Imgs> listPics = new ArrayList<Imgs>();
            listPics = item.getImgs();
            // Column count follows the picture count: 1 picture gives one column, 2 to 4 give two
            // (so 4 form a 2x2 block), and 5 or more give three. DynamicPhotoAdapter sizes each
            // cell with the same thresholds.
            if (listPics.size() == 1) {
                rvPics.setLayoutManager(new GridLayoutManager(MeiDaDaApp.sContext, 1));
            } else if (listPics.size() <= 4) {
                rvPics.setLayoutManager(new GridLayoutManager(MeiDaDaApp.sContext, 2));
            } else {
                rvPics.setLayoutManager(new GridLayoutManager(MeiDaDaApp.sContext, 3));
            }
            // A new nested adapter is built on every bind because the recycled row may have shown
            // another post's pictures.
            DynamicPhotoAdapter adapter = new DynamicPhotoAdapter(mContext, listPics);
            rvPics.setAdapter(adapter);
            final List<Imgs> finalListPics = listPics;
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The viewer gets the whole picture list and the tapped index, so it opens on
                    // that picture.
                    PhotoActivity.startPhotoActivity(mContext, (ArrayList) finalListPics, position);
                }
            });
        } else {
            // GONE rather than INVISIBLE, so a post without pictures reserves no space for the
            // grid.
            rvPics.setVisibility(View.GONE);
        }
    }
}
