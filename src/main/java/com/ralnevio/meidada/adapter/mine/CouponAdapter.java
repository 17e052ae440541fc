/*
 * Binds a coupon row: state artwork chosen from status and type, an amount and a minimum-spend
 * condition parsed from numeric strings, a category name or a storewide fallback, and the validity
 * period. Amounts go through Double.parseDouble and are truncated to whole units, so a non-numeric
 * string throws NumberFormatException during binding.
 */
package com.ralnevio.meidada.adapter.mine;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.mine.CouponBean;
import com.ralnevio.meidada.utils.StringUtils;

import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<CouponBean.Coupon, BaseViewHolder> {
    public CouponAdapter(List<CouponBean.Coupon> data) {
        super(R.layout.item_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean.Coupon item) {

        //分割线只在第一条显示
        helper.setVisible(R.id.vw_split, helper.getLayoutPosition() == 0);

        // Status 1 always shows as used, whatever the type. Status 0 with type 1 shows as expired.
        // Any other pair, such as status 0 with type 0, shows the red usable artwork.
        if (item.getStatus() == 1) { //已使用
            helper.setBackgroundRes(R.id.rl_coupon_left, R.mipmap.icon_coupon_left_gray);
            helper.setImageResource(R.id.iv_coupon_state, R.mipmap.icon_coupon_right_usered);
        } else if (item.getStatus() == 0 && item.getType() == 1) { //已过期
            helper.setBackgroundRes(R.id.rl_coupon_left, R.mipmap.icon_coupon_left_gray);
            helper.setImageResource(R.id.iv_coupon_state, R.mipmap.icon_coupon_right_overdue);
        } else { //可使用
            helper.setBackgroundRes(R.id.rl_coupon_left, R.mipmap.icon_coupon_left_red);
            helper.setImageResource(R.id.iv_coupon_state, R.mipmap.icon_coupon_right_could_user);
        }

        //金额
        if (!TextUtils.isEmpty(item.getCoupon_min())) {
            // intValue drops the fraction, so "12.9" is displayed as ￥12.
            Double money = Double.parseDouble(item.getCoupon_min());
            int m = money.intValue();
            helper.setText(R.id.tv_money, "￥" + m);
        } else {
            helper.setText(R.id.tv_money, "￥0");
        }

        //使用条件
        if (!TextUtils.isEmpty(item.getCoupon_max())){
            Double full = Double.parseDouble(item.getCoupon_max());
            int f = full.intValue();
            // The test uses the parsed double, not the truncated int. "0.00" means no limit, while
            // "0.5" gives f = 0 and shows (满￥0使用).
            if(full == 0){
                helper.setText(R.id.tv_coupon_user_condition, "无限制");
            }else {
                helper.setText(R.id.tv_coupon_user_condition, "(满￥" + f + "使用)");
            }

        }else {
            // An empty coupon_max shows the cannot-use text instead of a condition.
            helper.setText(R.id.tv_coupon_user_condition, "(无法使用)");
        }

        //使用主题
        if (!TextUtils.isEmpty(item.getClassify2_name())) {
            helper.setText(R.id.tv_coupon_theme, item.getClassify2_name());
        } else {
            helper.setText(R.id.tv_coupon_theme, "全场通用劵");
        }

        //有效期
        if (!TextUtils.isEmpty(item.getCoupon_begintime()) && !TextUtils.isEmpty(item.getCoupon_endtime())){
            // Both times must be present. Each is converted with dateFormater, reformatted with
            // dateFormatDotted, and the two results are joined by "-".
            String begintime = StringUtils.dataStringToLong(item.getCoupon_begintime(), StringUtils.dateFormater.get());
            String endtime = StringUtils.dataStringToLong(item.getCoupon_endtime(), StringUtils.dateFormater.get());
            helper.setText(R.id.tv_coupon_time, StringUtils.dataLongToString(begintime, StringUtils.dateFormatDotted.get()) + "-" + StringUtils.dataLongToString(endtime, StringUtils.dateFormatDotted.get()));
        }else{
            // If either time is missing, no range is formatted and the no-expiry text is shown.
            helper.setText(R.id.tv_coupon_time, "无期限");
        }

    }
}
