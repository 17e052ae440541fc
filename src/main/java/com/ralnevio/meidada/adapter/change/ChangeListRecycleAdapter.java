/*
 * Binds exchange-list rows into item_select_change_shop, where position 0 is a separate "put" row
 * and every later position shows a priced item with a picture and a tick. Taps on the put row and
 * on each item picture are registered as child clicks, so the base adapter's child-click listener
 * receives them.
 */
package com.ralnevio.meidada.adapter.change;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.change.ChangeListBean;
import com.ralnevio.meidada.utils.Utils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class ChangeListRecycleAdapter extends BaseQuickAdapter<ChangeListBean.ChangeListData,BaseViewHolder>{

    public ChangeListRecycleAdapter(List<ChangeListBean.ChangeListData> data) {
        super(R.layout.item_select_change_shop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChangeListBean.ChangeListData item) {
        AutoUtils.autoSize(helper.getConvertView());
        helper.addOnClickListener(R.id.rl_put);
        // Position 0 shows only rl_put and every other position shows only rl_not_put, so the data
        // item at position 0 is bound but none of its fields are displayed.
        helper.setVisible(R.id.rl_not_put,helper.getLayoutPosition()!=0);
        helper.setVisible(R.id.rl_put,helper.getLayoutPosition()==0);

        if (helper.getLayoutPosition()!=0){

            TextView tv_select_change_shop = helper.getView(R.id.tv_select_change_shop);
            tv_select_change_shop.setText("￥"+item.getExchange_nowprice());

            ImageView iv_select_change_shop=helper.getView(R.id.iv_select_change_pic);
            Utils.GlideLoad("http://app.shop.example:89/"+item.getImgs(),iv_select_change_shop);

            ImageView iv_select_change_tick=helper.getView(R.id.iv_select_change_tick);
            // The tick mirrors the item's select flag, so changing a selection means updating that
            // flag and rebinding the row.
            iv_select_change_tick.setSelected(item.isSelect());
            helper.addOnClickListener(R.id.iv_select_change_pic);
        }
    }
}
