package com.ralnevio.meidada.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.news.NewsFollowBean;
import com.ralnevio.meidada.utils.StringUtils;
import com.ralnevio.meidada.utils.Utils;

import java.util.List;

/**
 * 新消息-关注: one row per followed user or shop with new dynamics: avatar, name, how many new
 * dynamics and when. The whole row is covered by vw_click.
 */
public class NewAttentionAdapter extends BaseQuickAdapter<NewsFollowBean.NewsFollow, BaseViewHolder> {
    public NewAttentionAdapter(@Nullable List<NewsFollowBean.NewsFollow> data) {
        super(R.layout.item_new_attention, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsFollowBean.NewsFollow item) {
        // The same host NewDynamicActivity loads this header from.
        Utils.GlideLoadHeader("http://app.shop.example:89/" + item.getHead(), (ImageView) helper.getView(R.id.civ_new_attention_head));
        helper.setText(R.id.tv_new_attention_name, item.getName());
        helper.setText(R.id.tv_new_attention_count, "发布了" + item.getCount() + "条新动态");
        helper.setText(R.id.tv_new_attention_time, StringUtils.friendly_time(item.getPost_time()));
        helper.addOnClickListener(R.id.vw_click);
    }
}
