/*
 * Binds each new-tab item to a single image, handing Utils.GlideLoadFalls the picture's URL
 * together with its width and height.
 */
package com.ralnevio.meidada.adapter.buy;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.buy.TodayNewTabBean;
import com.ralnevio.meidada.utils.Utils;

import java.util.List;

public class TodayNewTabAdapter extends BaseQuickAdapter<TodayNewTabBean.DataBean, BaseViewHolder> {

    Context  context;
    public TodayNewTabAdapter(Context context, List<TodayNewTabBean.DataBean> data) {
        super(R.layout.item_today_new_tab, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TodayNewTabBean.DataBean item) {
        ImageView iv_img = helper.getView(R.id.iv_img);
        // The image path is passed as it is, without the host prefix that the other adapters add.
        Utils.GlideLoadFalls(item.getImgs_url(),iv_img,item.getPicture_width(),item.getPicture_height());

    }
}
