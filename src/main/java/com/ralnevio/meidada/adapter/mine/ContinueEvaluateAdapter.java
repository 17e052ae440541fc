/*
 * Binds a goods row waiting for a follow-up review, showing its image and title and reporting taps
 * on the review button as child clicks for the host to handle.
 */
package com.ralnevio.meidada.adapter.mine;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.mine.NoEvaluationBean;
import com.ralnevio.meidada.utils.Utils;

import java.util.List;

public class ContinueEvaluateAdapter extends BaseQuickAdapter<NoEvaluationBean.NoEvaluationData, BaseViewHolder> {
    public ContinueEvaluateAdapter(List<NoEvaluationBean.NoEvaluationData> data) {
        super(R.layout.item_continue_evaluate, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoEvaluationBean.NoEvaluationData item) {
        ImageView iv_img = helper.getView(R.id.iv_img);
        Utils.GlideLoad("http://img.shop.example:89/" + item.getBuygoods_imgs(),iv_img);
        helper.setText(R.id.tv_name,item.getBuygoods_title());
        // The adapter's child-click listener receives the tapped button's id and this row's
        // position.
        helper.addOnClickListener(R.id.tv_evaluate);
    }
}
