/*
 * Shows a list of fans. Each row has a round avatar loaded from a fixed server prefix plus the
 * user's head path, the user's name and signature, and a follow icon. Taps on the follow icon go
 * to the adapter's child click listener.
 */
package com.ralnevio.meidada.adapter.mine;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.mine.FansBean;
import com.ralnevio.meidada.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class FansAdapter extends BaseQuickAdapter<FansBean.Fans, BaseViewHolder> {

    public FansAdapter(List<FansBean.Fans> data) {
        super( R.layout.item_fans, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FansBean.Fans item) {
        RoundedImageView ivHeader = helper.getView(R.id.iv_fans_header);
        Utils.GlideLoadHeader( "http://app.shop.example:89/" + item.getUser_head(), ivHeader);
        helper.setText(R.id.tv_fans_name, item.getUser_name());
        helper.setText(R.id.tv_fans_introduction, item.getUser_signature());
        // A follow value of exactly 1 shows the followed icon; 0 or any other value shows the add
        // icon.
        helper.setImageResource(R.id.iv_follow_fans, 1==item.getFollow()? R.mipmap.icon_followed : R.mipmap.icon_follow_add);
        helper.addOnClickListener(R.id.iv_follow_fans);
    }
}
