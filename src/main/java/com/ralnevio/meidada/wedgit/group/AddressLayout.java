/*
 * Builds a white panel that inflates the address layout into itself and binds its name, phone and
 * address text views with ButterKnife. Each setter writes one value into its view.
 */
package com.ralnevio.meidada.wedgit.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.meidada.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class AddressLayout extends AutoRelativeLayout {

    @BindView(R.id.tv_change_order_name)
    TextView mTvChangeOrderName;
    @BindView(R.id.tv_change_order_phone)
    TextView mTvChangeOrderPhone;
    @BindView(R.id.tv_change_order_address)
    TextView mTvChangeOrderAddress;

    public AddressLayout(Context context) {
        this(context, null);
    }

    public AddressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AddressLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // Delegates to the two-argument constructor, so init runs once on every construction path.
        this(context, attrs);
    }

    public void init(Context context) {
        // Inflating with attachToRoot true must come before ButterKnife.bind. Binding looks the
        // ids up among this view's children and throws if they are absent.
        LayoutInflater.from(context).inflate(R.layout.layout_address, this, true);
        setBackgroundColor(getResources().getColor(R.color.white));
        ButterKnife.bind(this);
    }

    public void setName(String name) {
        // The null check skips the write when the field is null, which is the state unbind leaves
        // it in.
        if (mTvChangeOrderName != null) {
            // Appends a fixed suffix after the name. A null name becomes the text null followed by
            // that suffix.
            mTvChangeOrderName.setText(name + "落款");
        }
    }

    public void setPhone(String phone) {
        if (mTvChangeOrderPhone != null) {
            mTvChangeOrderPhone.setText(phone);
        }
    }

    public void setAddress(String address) {
        if (mTvChangeOrderAddress != null) {
            mTvChangeOrderAddress.setText(address);
        }
    }
}
