/*
 * Binds each tab's icon and title into a layout whose id the caller passes in; that layout must
 * hold iv_mine_tab and tv_mine_tab.
 */
package com.ralnevio.meidada.adapter.mine;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.MineTab;

import java.util.List;

/**
 * The tab strip of the mine screen: icon and title of each entry.
 */
public class MineTabAdapter extends BaseQuickAdapter<MineTab, BaseViewHolder> {
    public MineTabAdapter(int layoutResId, @Nullable List<MineTab> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MineTab item) {
        // getImg is used directly as a drawable resource id, so each MineTab must be built with
        // one.
        helper.setImageResource(R.id.iv_mine_tab, item.getImg());
        helper.setText(R.id.tv_mine_tab, item.getTitle());
    }
}
