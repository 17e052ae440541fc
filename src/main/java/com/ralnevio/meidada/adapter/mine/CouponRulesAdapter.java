/*
 * Binds each coupon rule to one row of the item layout, putting the rule title in the question
 * text view and the rule description in the answer text view.
 */
package com.ralnevio.meidada.adapter.mine;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.mine.CouponRulesBean;

import java.util.List;

public class CouponRulesAdapter extends BaseQuickAdapter<CouponRulesBean.CouponRules, BaseViewHolder> {

    public CouponRulesAdapter(List<CouponRulesBean.CouponRules> data) {
        super(R.layout.item_coupon_rules, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponRulesBean.CouponRules item) {
        helper.setText(R.id.tv_question, item.getRules_title())
                .setText(R.id.tv_anwer, item.getRules_desc());
    }
}
