/*
 * Binds incoming exchange requests into item_change_shop rows: picture, title, description, city,
 * price, time and a status-driven pair of accept and refuse buttons. Image paths from the item are
 * appended to a fixed server prefix before loading. The accept and refuse buttons are registered
 * as child clicks, so the base adapter's child-click listener handles them.
 */
package com.ralnevio.meidada.adapter.change;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.mine.ChangeShopBean;
import com.ralnevio.meidada.utils.Utils;

import java.math.BigDecimal;
import java.util.List;

public class ChangeShopRecycleAdapter extends BaseQuickAdapter<ChangeShopBean.ChangeShopData,BaseViewHolder>{


    public ChangeShopRecycleAdapter(@Nullable List<ChangeShopBean.ChangeShopData> data) {
        super(R.layout.item_change_shop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChangeShopBean.ChangeShopData item) {

        // Both buttons are registered on every bind even though the status switch below may hide
        // them, so a click can only arrive while they are visible.
        helper.addOnClickListener(R.id.tv_ok).addOnClickListener(R.id.tv_no);

        ImageView iv_change_shop_pic=helper.getView(R.id.iv_change_shop_pic);
        Utils.GlideLoad("http://app.shop.example:89/"+item.getImgs(),iv_change_shop_pic);

        helper.setText(R.id.tv_change_shop_name,item.getExchange_title());
        helper.setText(R.id.tv_change_shop_desc,item.getExchange_desc());
        helper.setText(R.id.tv_change_shop_address,item.getExchange_city());

        // A price shows only when it is non-empty and not numerically zero; compareTo treats
        // "0.00" as equal to zero, so that value shows the not-for-sale text. A non-empty price
        // must be a number string, since the BigDecimal constructor throws on anything else.
        if (!TextUtils.isEmpty(item.getExchange_nowprice())&& new BigDecimal(item.getExchange_nowprice()).compareTo(BigDecimal.ZERO)!=0){
            helper.setText(R.id.tv_change_shop_price,"¥"+item.getExchange_nowprice());
        }else {
            helper.setText(R.id.tv_change_shop_price,"不支持购买");
        }

        // The time string is shown exactly as the item supplies it, with no formatting.
        helper.setText(R.id.tv_time,item.getEx_goods_time());

        // Status 0 shows both buttons and status 2 shows the refused label. Any other status
        // hides the buttons and the refused label.
        switch (item.getEx_goods_status()){
            //一开始的时候，没有同意也没有拒绝，所以有两个按钮
            case 0:
                helper.setVisible(R.id.tv_ok,true);
                helper.setVisible(R.id.tv_no,true);
                helper.setVisible(R.id.tv_refuse,false);
                break;
            //已拒绝调换
            case 2:
                helper.setVisible(R.id.tv_ok,false);
                helper.setVisible(R.id.tv_no,false);
                helper.setVisible(R.id.tv_refuse,true);
                break;
            default:
                helper.setVisible(R.id.tv_ok,false);
                helper.setVisible(R.id.tv_no,false);
                helper.setVisible(R.id.tv_refuse,false);
                break;
        }
    }
}
