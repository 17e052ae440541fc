/*
 * Lists followed users with an avatar and a name. The follow icon reports taps through the child
 * click listener and is hidden on every row when the adapter is built with a nonzero hide value.
 */
package com.ralnevio.meidada.adapter.mine;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.mine.FansBean;
import com.ralnevio.meidada.utils.Utils;

import java.util.List;

public class FollowUserAdapter extends BaseQuickAdapter<FansBean.Fans, BaseViewHolder> {

    public FollowUserAdapter(List<FansBean.Fans> data) {
        super(R.layout.item_follow_user, data);
    }

    /**
     * Zero is kept by the one-argument constructor and shows the follow icon; any other value
     * hides it on every row.
     */
    int hide = 0;

    public FollowUserAdapter(List<FansBean.Fans> data, int hide) {
        super(R.layout.item_follow_user, data);
        this.hide = hide;
    }

    @Override
    protected void convert(BaseViewHolder helper, FansBean.Fans item) {
        // Only the row at layout position 0 shows vw_split.
        helper.setVisible(R.id.vw_split, helper.getLayoutPosition() == 0);
        ImageView iv_fans_header = helper.getView(R.id.iv_fans_header);
        Utils.GlideLoadHeader( "http://app.shop.example:89/" + item.getUser_head(), iv_fans_header);
        helper.setText(R.id.tv_fans_name, item.getUser_name());
        helper.addOnClickListener(R.id.iv_follow_fans);

        helper.setVisible(R.id.iv_follow_fans, hide == 0);
    }
}
