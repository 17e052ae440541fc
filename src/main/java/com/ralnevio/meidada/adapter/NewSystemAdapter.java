/*
 * Shows each system message as three plain texts: title, content and time, with no click handling.
 */
package com.ralnevio.meidada.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.news.NewSystemBean;

import java.util.List;

/**
 * 新消息-系统消息: one row per system message.
 */
public class NewSystemAdapter extends BaseQuickAdapter<NewSystemBean.NewsComment, BaseViewHolder> {
    public NewSystemAdapter(@Nullable List<NewSystemBean.NewsComment> data) {
        super(R.layout.item_new_system, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewSystemBean.NewsComment item) {
        helper.setText(R.id.tv_new_system_title, item.getNews_title());
        helper.setText(R.id.tv_new_system_content, item.getNews_content());
        // news_time is shown exactly as received, unlike the new-follow list, which passes its
        // time through StringUtils.friendly_time.
        helper.setText(R.id.tv_new_system_time, item.getNews_time());
    }
}
