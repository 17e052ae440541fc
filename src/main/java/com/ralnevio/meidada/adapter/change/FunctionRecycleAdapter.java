/*
 * Binds exchange items into item_function cards: a sized picture, title, description, owner avatar
 * and shortened name, a like count and a heart icon. Like state drives both the count's color and
 * the heart image, and colors are read through the Context passed to the constructor.
 */
package com.ralnevio.meidada.adapter.change;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.change.FunctionBean;
import com.ralnevio.meidada.utils.Utils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 换货的适配器
 */

public class FunctionRecycleAdapter extends BaseQuickAdapter<FunctionBean.FunctionData,BaseViewHolder>{


    private Context mContext;
    public FunctionRecycleAdapter(List<FunctionBean.FunctionData> data, Context context) {
        super(R.layout.item_function, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, FunctionBean.FunctionData item) {
        AutoUtils.autoSize(helper.getConvertView());

        ImageView iv_function_pic = helper.getView(R.id.iv_function_pic);
        // Unlike the avatar, the picture path is passed without the server prefix, together with
        // the item's stored picture width and height.
        Utils.GlideLoadFalls(item.getImgs(),iv_function_pic,item.getPicture_width(),item.getPicture_height());


        helper.setText(R.id.tv_function_title,item.getExchange_title());
        helper.setText(R.id.tv_function_desc,item.getExchange_desc());

        ImageView civ_function_head = helper.getView(R.id.civ_function_head);
        Utils.GlideLoadHeader("http://app.shop.example:89/"+item.getUser_head(),civ_function_head);

        String user_name=item.getUser_name();
        // Names longer than 6 characters are cut to their first 7: a 7-character name stays whole,
        // and a 10-character name keeps 7.
        if (!TextUtils.isEmpty(user_name)&&user_name.length()>6){
            user_name=user_name.substring(0,7);
        }
        helper.setText(R.id.tv_function_store,user_name);

        helper.setText(R.id.tv_function_count,item.getExchange_like());

        helper.setText(R.id.tv_msg_count,item.getExchange_like());

        // Any nonzero like value counts as liked; 1 and 2 both give the red color and red heart.
        boolean isLike=item.getLike()!=0;

        int redJoin = mContext.getResources().getColor(R.color.redTextColor);
        int grayJoin = mContext.getResources().getColor(R.color.grayTextColor);
        helper.setTextColor(R.id.tv_function_count, isLike?redJoin:grayJoin);

        ImageView iv_function_good = helper.getView(R.id.iv_function_good);
        iv_function_good.setImageResource(isLike?R.mipmap.icon_love_red_new:R.mipmap.icon_love_gray_new);

    }
}
