/*
 * Binds product-detail comments into item_detail_msg rows with avatar, name, text, friendly time,
 * like state and a stack of reply bubbles. While binding it caches each row's like icon, like
 * count and reply container by position, so notifyLike and notifyReply can change those views in
 * place without a full rebind. Reply bubbles come from getTextView, which uses the shared index
 * counter to give only the first bubble of a stack top padding, so index must be reset before each
 * stack is built.
 */
package com.ralnevio.meidada.adapter.change;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.change.DetailBean;
import com.ralnevio.meidada.bean.change.ReplyBean;
import com.ralnevio.meidada.utils.DensityUtils;
import com.ralnevio.meidada.utils.StringUtils;
import com.ralnevio.meidada.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

/**
 * 商品详情留言的适配器
 */

public class DetailMsgRecycleAdapter extends BaseQuickAdapter<DetailBean.DetailData.MessageBean,BaseViewHolder>{

    /**
     * The three arrays are keyed by holder position; the entry for a position is replaced each
     * time that position binds.
     */
    private SparseArray<ImageView> ivList=new SparseArray<ImageView>();
    private SparseArray<TextView> tvList=new SparseArray<TextView>();

    private SparseArray<LinearLayout> ReplyList=new SparseArray<LinearLayout>();

    /**
     * The same list handed to the base adapter; notifyLike reads the like state from it, so
     * callers update the bean there first.
     */
    private List<DetailBean.DetailData.MessageBean> data;
    private Context mContext;

    /**
     * Counts bubbles made by getTextView since the last reset; the first one (index 1) gets full
     * padding.
     */
    private int index;

    public DetailMsgRecycleAdapter(List data, Context context) {
        super(R.layout.item_detail_msg, data);
        this.data = data;
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DetailBean.DetailData.MessageBean item) {

        // The separator is hidden on the first row, so separators appear only between comments.
        helper.setVisible(R.id.vw_split,helper.getLayoutPosition()!=0);

        RoundedImageView civ_detail_msg_avatar=helper.getView(R.id.civ_detail_msg_avatar);
        Utils.GlideLoadHeader("http://app.shop.example:89/"+item.getUser_head(),civ_detail_msg_avatar);

        helper.setText(R.id.tv_detail_msg_name,item.getUser_name());
        helper.setText(R.id.tv_detail_msg_desc,item.getComment_desc());
        helper.setText(R.id.tv_detail_msg_date, StringUtils.friendly_message_time(item.getComment_time()));

        ImageView iv_detail_praise=helper.getView(R.id.iv_detail_praise);
        TextView tv_detail_msg_zan=helper.getView(R.id.tv_detail_msg_zan);
        // Only a like value of 1 counts as liked; icon and count share the same selected state.
        iv_detail_praise.setSelected(item.getLike()==1);
        tv_detail_msg_zan.setSelected(item.getLike()==1);
        tv_detail_msg_zan.setText(item.getComment_like());

        ivList.put(helper.getPosition(),iv_detail_praise);
        tvList.put(helper.getPosition(),tv_detail_msg_zan);

        LinearLayout ll_detail_msg = helper.getView(R.id.ll_detail_msg);

         // Rows are recycled, so the container is cleared before adding this comment's replies or
         // old bubbles would stay.
         ll_detail_msg.removeAllViews();

        ReplyList.put(helper.getPosition(),ll_detail_msg);

        List<DetailBean.DetailData.MessageBean.ReplyBean> reply = item.getReply();
        // Reset so the first reply of this comment gets top padding in getTextView.
        index=0;
        if (reply!=null&&reply.size()>0){
            for (DetailBean.DetailData.MessageBean.ReplyBean replyBean : reply) {
                TextView textView=getTextView(replyBean.getUser_name()+":"+replyBean.getReply_desc());
                ll_detail_msg.addView(textView);
            }
        }

        helper.addOnClickListener(R.id.tv_detail_msg_reply).addOnClickListener(R.id.ll_detail_praise).addOnClickListener(R.id.civ_detail_msg_avatar);

    }

    /**
     * Reapplies the like state and count from data to the cached views for that position; if
     * nothing is cached there the call does nothing.
     */
    public void notifyLike(int postion) {

        DetailBean.DetailData.MessageBean messageBean = data.get(postion);

        if (ivList.get(postion)!=null){
            ivList.get(postion).setSelected(messageBean.getLike()==1);
        }

        if (tvList.get(postion)!=null){
            tvList.get(postion).setSelected(messageBean.getLike()==1);
            tvList.get(postion).setText(messageBean.getComment_like());
        }

    }

    /**
     * Puts the new reply on top and keeps only the previous top reply below it. Example: bubbles
     * A, B, C become new reply D then A, and B and C are dropped.
     */
    public void notifyReply(int postion, ReplyBean.ReplyData replyBean) {

        LinearLayout linearLayout = ReplyList.get(postion);
        if (linearLayout!=null){
            TextView textView=null;
            // The old top bubble's text is read before removeAllViews so it can be recreated as
            // the second bubble.
            if (linearLayout.getChildAt(0)!=null){
                textView= (TextView) linearLayout.getChildAt(0);
            }
            linearLayout.removeAllViews();
            index=0;//每次清空之后，都将index置为0，因为要设置paddingTop

            linearLayout.addView(getTextView(replyBean.getUser_name()+":"+replyBean.getReply_desc()));
            if (textView!=null){
                linearLayout.addView(getTextView(textView.getText().toString()));
            }

            // After the rebuild there are at most two children, so this loop leaves both visible.
            for (int i=0;i<linearLayout.getChildCount();i++){
                if (i<2){
                linearLayout.getChildAt(i).setVisibility(View.VISIBLE);
                }else {
                    linearLayout.getChildAt(i).setVisibility(View.GONE);
                }
            }

        }
    }


    /**
     * Creates one reply bubble with black text and 10dp padding, and increments index as a side
     * effect.
     */
    private TextView getTextView(String msg) {
        TextView textView=new TextView(MeiDaDaApp.sContext);
        textView.setBackgroundResource(R.drawable.et_detail_msg);
        textView.setText(msg);
        textView.setTextColor(Color.BLACK);

        int dp2px = DensityUtils.dp2px(MeiDaDaApp.sContext,10);

        //每次加载咨询的最上面元素的paddingTop
        index++;
        // Only the first bubble since a reset has 10dp top padding; later ones have none, so each
        // gap between bubbles comes from the previous bubble's 10dp bottom padding.
        if (index==1){
            textView.setPadding(dp2px,dp2px,dp2px,dp2px);
        }else {
            textView.setPadding(dp2px,0,dp2px,dp2px);
        }

        return textView;
    }
}
