/*
 * Shows a recipient's name, phone and address in a plain relative-layout panel. Construction
 * inflates the deliver-info layout into the view, paints it white and binds the three text views.
 * Each setter then prefixes its value with a fixed label before display.
 */
package com.ralnevio.meidada.wedgit.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.meidada.R;

public class DeliverAddressLayout extends RelativeLayout {

    @BindView(R.id.tv_deliver_goods_name)
    TextView mTvDeliverGoodsName;
    @BindView(R.id.tv_deliver_goods_phone)
    TextView mTvDeliverGoodsPhone;
    @BindView(R.id.tv_deliver_goods_address)
    TextView mTvDeliverGoodsAddress;

    public DeliverAddressLayout(Context context) {
        this(context, null);
    }

    public DeliverAddressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DeliverAddressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // Delegates to the two-argument constructor, so inflation and binding happen once on every
        // construction path.
        this(context, attrs);
    }

    public void init(Context context) {
        // Inflation must come before ButterKnife.bind, because binding looks the ids up among the
        // children just added and throws if they are absent.
        LayoutInflater.from(context).inflate(R.layout.layout_deliver_info, this, true);
        setBackgroundColor(getResources().getColor(R.color.white));
        ButterKnife.bind(this);
    }

    public void setName(String name) {
        // Does nothing while the field is null, as it is after the binding's unbind.
        if (mTvDeliverGoodsName != null) {
            // String concatenation turns a null name into the label followed by the text null
            // rather than failing.
            mTvDeliverGoodsName.setText("姓名：" + name);
        }
    }

    public void setPhone(String phone) {
        if (mTvDeliverGoodsPhone != null) {
            mTvDeliverGoodsPhone.setText("电话：" + phone);
        }
    }

    public void setAddress(String address) {
        if (mTvDeliverGoodsAddress != null) {
            mTvDeliverGoodsAddress.setText("地址：" + address);
        }
    }

}
