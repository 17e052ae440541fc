/*
 * Binds PhotoBean items into a caller-chosen layout showing a price, a square picture and a
 * selection tick. Picture and price label are sized at runtime so three cells fit across the
 * screen width after 80dp is taken off. Picture taps are registered as child clicks for the host
 * to handle.
 */
package com.ralnevio.meidada.adapter.change;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.PhotoBean;
import com.ralnevio.meidada.utils.DensityUtils;
import com.ralnevio.meidada.utils.Utils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 选择调换商品的适配器
 */

public class SelectChangeShopRecycleAdapter extends BaseQuickAdapter<PhotoBean,BaseViewHolder>{

    public SelectChangeShopRecycleAdapter(int layoutResId, List<PhotoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhotoBean item) {
        AutoUtils.autoSize(helper.getConvertView());

        TextView tv_select_change_shop=helper.getView(R.id.tv_select_change_shop);
        tv_select_change_shop.setText(item.getPrice());

        ImageView iv_select_change_shop=helper.getView(R.id.iv_select_change_pic);
        Utils.GlideLoad(item.getPic(),iv_select_change_shop);

        // Each cell is a third of the screen width minus 80dp, rounded down. Example: a 1080px
        // screen at density 3 takes 240px off, giving 840 / 3 = 280px.
        int screenWidth = DensityUtils.getScreenWidth(MeiDaDaApp.sContext);
        int dp2px = DensityUtils.dp2px(MeiDaDaApp.sContext, 80);
        int i = screenWidth - dp2px;
        int finalWidth = i / 3;

        // The cast needs the picture's parent in the given layout to be a RelativeLayout.
        RelativeLayout.LayoutParams ivParams = (RelativeLayout.LayoutParams) iv_select_change_shop.getLayoutParams();
        ivParams.width=finalWidth;
        ivParams.height=finalWidth;
        iv_select_change_shop.setLayoutParams(ivParams);

        // The price label gets the same width as the picture so it lines up beneath it.
        ViewGroup.LayoutParams tvParams = tv_select_change_shop.getLayoutParams();
        tvParams.width=finalWidth;
        tv_select_change_shop.setLayoutParams(tvParams);

        ImageView iv_select_change_tick=helper.getView(R.id.iv_select_change_tick);
        // The tick shows the bean's select flag, so a selection change takes effect only after the
        // bean is updated and the row rebound.
        iv_select_change_tick.setSelected(item.isSelect());

        helper.addOnClickListener(R.id.iv_select_change_pic);

    }
}
