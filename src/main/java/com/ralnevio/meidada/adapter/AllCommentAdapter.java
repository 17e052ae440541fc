/*
 * Binds one comment per row: avatar, name, friendly date, text, and a like icon and count coloured
 * by getLike. The comment's replies are added as text views under it. Clicks on the text, the
 * avatar and the like area are registered as child clicks for the hosting screen to handle.
 */
package com.ralnevio.meidada.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.change.LookAllComentBean;
import com.ralnevio.meidada.utils.DensityUtils;
import com.ralnevio.meidada.utils.StringUtils;
import com.ralnevio.meidada.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class AllCommentAdapter extends BaseQuickAdapter<LookAllComentBean.LookAllComentData, BaseViewHolder> {
    private Context mContext;

    public AllCommentAdapter(List data, Context context) {
        super(R.layout.item_look_all_coment, data);
        mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, LookAllComentBean.LookAllComentData item) {

        RoundedImageView riv_look_all_avatar = helper.getView(R.id.riv_look_all_avatar);
        // Image paths are relative, so the image host is put in front of them.
        Utils.GlideLoadHeader("http://img.host.example:89/" + item.getUser_head(), riv_look_all_avatar);
        helper.setText(R.id.tv_look_all_name, item.getUser_name());
        helper.setText(R.id.tv_look_all_date, StringUtils.friendly_day(item.getComment_time()));
        helper.setText(R.id.tv_look_all_desc, item.getComment_desc());
        // getLike() == 1 gives a red icon and red text. Any other value gives gray.
        helper.setImageResource(R.id.iv_look_all_praise, item.getLike() == 1 ? R.mipmap.icon_zan_red_small : R.mipmap.icon_zan_gray_small);
        helper.setTextColor(R.id.tv_look_all_praise, item.getLike() == 1 ? mContext.getResources().getColor(R.color.redTextColor) : mContext.getResources().getColor(R.color.grayTextColor));
        // Prepending "" turns the count into a string, so setText is never given a number that
        // would be read as a string resource ID.
        helper.setText(R.id.tv_look_all_praise, "" + item.getComment_like());
        LinearLayout ll_detail_msg = helper.getView(R.id.ll_look_all);
        helper.addOnClickListener(R.id.tv_look_all_desc);
        helper.addOnClickListener(R.id.riv_look_all_avatar);
        helper.addOnClickListener(R.id.ll_look_all_praise);

        // Rows are recycled, so the reply views of an earlier item are removed first. Without
        // this, replies would pile up across items.
        ll_detail_msg.removeAllViews();
        List<LookAllComentBean.LookAllComentData.ReplyBean> reply = item.getReply();
        if (reply != null && reply.size() > 0) {
            for (int i = 0; i < reply.size(); i++) {
                LookAllComentBean.LookAllComentData.ReplyBean replyBean = reply.get(i);
                // Each reply shows as "name:text". Its index decides its padding.
                ll_detail_msg.addView(getTextView(replyBean.getUser_name() + ":" + replyBean.getReply_desc(), i));
            }
        }
    }

    /**
     * Builds one reply line with 10dp padding. Only the first line (i == 0) gets top padding, so
     * stacked replies are separated by a single 10dp gap. For example, three replies get top
     * paddings of 10, 0 and 0 dp, and each gets a bottom padding of 10 dp.
     */
    private TextView getTextView(String msg, int i) {
        TextView textView = new TextView(MeiDaDaApp.sContext);
        textView.setBackgroundResource(R.drawable.et_detail_msg);

        textView.setText(msg);
        textView.setTextColor(MeiDaDaApp.sContext.getResources().getColor(R.color.grayTextColor));
        textView.setTextSize(14);
        int size = DensityUtils.dp2px(MeiDaDaApp.sContext, 10);
        if (i == 0) {
            textView.setPadding(size, size, size, size);
        } else {
            textView.setPadding(size, 0, size, size);
        }
        return textView;
    }
}
