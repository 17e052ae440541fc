/*
 * Binds shipping addresses into item_select_address rows with name, phone and address text. The
 * default address (status 1) shows a red "[默认地址]" prefix, its address and its extra detail; any
 * other status shows the bare address only.
 */
package com.ralnevio.meidada.adapter.change;

import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.mine.AddressListBean;

import java.util.List;

/**
 * 选择收货地址的适配器
 */

public class SelectAddressRecycleAdapter extends BaseQuickAdapter<AddressListBean.AddressListData, BaseViewHolder> {

    public SelectAddressRecycleAdapter(@Nullable List<AddressListBean.AddressListData> data) {
        super(R.layout.item_select_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressListBean.AddressListData item) {

        helper.setText(R.id.tv_select_address_name,item.getAddress_name());

        helper.setText(R.id.tv_select_address_phone,item.getAddress_phone());

        String address = item.getAddress_address();

        // The prefix is exactly six characters, which is why the color span below ends at index 6.
        String normal_address="[默认地址]"+address+"  "+item.getAddress_desc();
        SpannableString string=new SpannableString(normal_address);

        ForegroundColorSpan span=new ForegroundColorSpan(MeiDaDaApp.sContext.getResources().getColor(R.color.redTextColor));

        //将默认地址变成别的颜色
        string.setSpan(span,0,6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Only status 1 uses the colored string; every other status drops the address detail as
        // well as the prefix.
        helper.setText(R.id.tv_select_address,item.getAddress_status()!=1?address:string);

    }
}
