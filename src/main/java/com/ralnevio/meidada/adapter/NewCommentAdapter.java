package com.ralnevio.meidada.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.news.NewsCommentBean;

import java.util.List;

/**
 * 新消息-评论: who commented and the comment, and what the message is about, by status (0 a
 * comment on my dynamic, 1 a reply, 2 a comment on my exchange). A tap on the row goes to the
 * child click listener.
 */
public class NewCommentAdapter extends BaseQuickAdapter<NewsCommentBean.NewsComment, BaseViewHolder> {
    public NewCommentAdapter(@Nullable List<NewsCommentBean.NewsComment> data) {
        super(R.layout.item_new_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsCommentBean.NewsComment item) {
        String content;
        if (item.getStatus() == 0) {
            content = "你的动态有新评论";
        } else if (item.getStatus() == 2) {
            content = "你的置换有新评论";
        } else {
            content = "你有一条新回复";
        }
        helper.setText(R.id.tv_new_comment_content, content);
        helper.setText(R.id.tv_new_comment_desc, item.getUser_name() + "：" + item.getComment_desc());
        // A reply has nothing to open.
        helper.setVisible(R.id.tv_new_comment_look, item.getStatus() == 0 || item.getStatus() == 2);
        helper.addOnClickListener(R.id.ll_new_comment);
    }
}
