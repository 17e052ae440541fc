/*
 * Binds one recommended user per row. The item's follow flag picks the follow icon, and both the
 * icon and the avatar are registered as child click views, so the owning screen handles following
 * and opening the user.
 */
package com.ralnevio.meidada.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.mine.HerHomeRecommendBean;

import java.util.List;

/**
 * 她的主页: recommended users (感兴趣的人), each an avatar that opens the user's home and a
 * follow / followed button.
 */
public class HerHomeRecycleAdapter extends BaseQuickAdapter<HerHomeRecommendBean.DataBean, BaseViewHolder> {
    public HerHomeRecycleAdapter(@Nullable List<HerHomeRecommendBean.DataBean> data) {
        super(R.layout.item_her_home_recycle, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HerHomeRecommendBean.DataBean item) {
        // A true flag shows the followed icon and false the add icon; the icon is set only here,
        // so it changes only when the row is bound again.
        helper.setImageResource(R.id.iv_add_follow, item.getAddFollow() ? R.mipmap.icon_followed : R.mipmap.icon_follow_add);
        helper.addOnClickListener(R.id.iv_add_follow)
                .addOnClickListener(R.id.civ_her_home_avatar);
    }
}
