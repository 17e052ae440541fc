package com.ralnevio.meidada.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.InfoDynamicBean;
import com.ralnevio.meidada.utils.Utils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 我的动态: the same card as DynamicHerAdapter; a null item (the caller keeps one at index 0) shows
 * the "add dynamic" cell instead.
 */
public class DynamicMineAdapter extends BaseQuickAdapter<InfoDynamicBean.InfoDynamic, BaseViewHolder> {
    public DynamicMineAdapter(@Nullable List<InfoDynamicBean.InfoDynamic> data) {
        super(R.layout.item_dynamic_her, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InfoDynamicBean.InfoDynamic item) {
        AutoUtils.autoSize(helper.getConvertView());
        // Both cells are set on every bind, because a recycled row may come from the other kind.
        View rlAddDynamic = helper.getView(R.id.rl_add_dynamic);
        View rlDynamic = helper.getView(R.id.rl_dynamic);
        if (item == null) {
            rlAddDynamic.setVisibility(View.VISIBLE);
            rlDynamic.setVisibility(View.GONE);
            helper.addOnClickListener(R.id.rl_add_dynamic);
        } else {
            rlAddDynamic.setVisibility(View.GONE);
            rlDynamic.setVisibility(View.VISIBLE);
            // Click opens the dynamic, long press asks to delete it.
            helper.addOnClickListener(R.id.rl_dynamic);
            helper.addOnLongClickListener(R.id.rl_dynamic);
            Utils.GlideLoad("http://img.host.example:89/" + item.getImgs(), (ImageView) helper.getView(R.id.iv_dynamic_her_pic), R.mipmap.img_default_photo);
            helper.setText(R.id.tv_dynamic_her_desc, "" + item.getPost_desc());
            helper.setText(R.id.tv_dynamic_zan, "" + item.getPost_like_count());
            helper.setText(R.id.tv_dynamic_collect, "" + item.getPost_collect_count());
            helper.setText(R.id.tv_dynamic_msg, "" + item.getPost_comm_count());
        }
    }
}
