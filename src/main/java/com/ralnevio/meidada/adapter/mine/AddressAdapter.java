/*
 * Binds saved shipping addresses, one per row, and highlights the row that holds the default
 * address. The edit, delete and set-default buttons are reported to the owning screen as child
 * clicks.
 */
package com.ralnevio.meidada.adapter.mine;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.mine.AddressListBean;
import com.ralnevio.meidada.utils.Utils;

import java.util.List;

/**
 * 地址适配器
 */

public class AddressAdapter extends BaseQuickAdapter<AddressListBean.AddressListData, BaseViewHolder> {


    public AddressAdapter(@Nullable List<AddressListBean.AddressListData> data) {
        super(R.layout.item_address, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, AddressListBean.AddressListData item) {
        // Street address and detail are joined with no separator between them.
        helper.setText(R.id.tv_address_name,item.getAddress_name())
                     .setText(R.id.tv_address_phone,item.getAddress_phone())
                     .setText(R.id.item_address_address,item.getAddress_address()+item.getAddress_desc());
        //点击事件
        //编辑
        helper.addOnClickListener(R.id.tv_address_compile)
              .addOnClickListener(R.id.tv_address_delete);
        //默认地址
        int  address_status=item.getAddress_status();
        helper.addOnClickListener(R.id.tv_address_select);
        TextView tv_address_select=helper.getView(R.id.tv_address_select);
        // Status 1 marks the default address and gets red text with the selected icon; any other
        // status gets gray text with the normal icon.
        tv_address_select.setTextColor(address_status==1? Utils.getResources().getColor(R.color.redTextColor):Utils.getResources().getColor(R.color.grayTextColor));
        Drawable drawable;
        if(address_status==1){
             drawable= Utils.getResources().getDrawable(R.drawable.pay_select);
        }else{
             drawable= Utils.getResources().getDrawable(R.drawable.pay_normal);
        }

            // setCompoundDrawables draws using the drawable's own bounds, so they must be set
            // first; here the icon is fixed at 50 by 50 pixels.
            drawable.setBounds(0, 0, 50, 50);
            tv_address_select.setCompoundDrawables(drawable, null, null, null);

    }
}
