/*
 * Builds a white panel for one product in an order. It inflates the shop-info layout, binds its
 * text, price, city and image views, and exposes one setter per view. Prices get a currency
 * prefix, and the old price is also passed to Utils.setMidleLine. The picture path is joined to a
 * fixed server base and handed to Utils.GlideLoad. A boolean shows or removes a status label.
 */
package com.ralnevio.meidada.wedgit.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.utils.Utils;
import com.zhy.autolayout.AutoRelativeLayout;

public class ShopInfoLayout extends AutoRelativeLayout {

    @BindView(R.id.tv_change_detail_name)
    TextView mTvChangeDetailName;
    @BindView(R.id.tv_change_detail_yet_goods)
    TextView mTvChangeDetailYetGoods;
    @BindView(R.id.tv_change_order_city)
    TextView mTvChangeOrderCity;
    @BindView(R.id.iv_change_order_pic)
    ImageView mIvChangeOrderPic;
    @BindView(R.id.tv_change_order_shop)
    TextView mTvChangeOrderShop;
    @BindView(R.id.tv_change_order_oldPrice)
    TextView mTvChangeOrderOldPrice;
    @BindView(R.id.tv_change_order_nowPrice)
    TextView mTvChangeOrderNowPrice;

    public ShopInfoLayout(Context context) {
        this(context, null);
    }

    public ShopInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShopInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // Delegates to the two-argument constructor, so init runs once on every construction path.
        this(context, attrs);
    }

    public void init(Context context) {
        // Inflation must precede ButterKnife.bind, since binding finds the ids among the children
        // just added and throws if they are absent.
        LayoutInflater.from(context).inflate(R.layout.layout_indent_shop_info, this, true);
        setBackgroundColor(getResources().getColor(R.color.white));
        ButterKnife.bind(this);
    }

    /**
     * Writes the detail-name view. setShopTitle fills a different view.
     */
    public void setShopName(String shopName) {
        if (mTvChangeDetailName != null) {
            mTvChangeDetailName.setText(shopName);
        }
    }

    public void setShopPic(String shopPic) {
        if (mIvChangeOrderPic != null) {
            // shopPic is treated as a path relative to a fixed server base. A full address passed
            // here would be appended to that base rather than used as is.
            Utils.GlideLoad("http://app.shop.example:89/" + shopPic, mIvChangeOrderPic);
        }
    }

    public void setShopTitle(String shopTitle) {
        if (mTvChangeOrderShop != null) {
            mTvChangeOrderShop.setText(shopTitle);
        }
    }

    public void setShopPrice(String shopPrice) {
        if (mTvChangeOrderNowPrice != null) {
            // Writes the current-price view. For 12.5 the text becomes the currency sign, a space
            // and 12.5.
            mTvChangeOrderNowPrice.setText("¥ " + shopPrice);
        }
    }

    public void setShopOldPrice(String shopOldPrice) {
        if (mTvChangeOrderOldPrice != null) {
            mTvChangeOrderOldPrice.setText("¥ " + shopOldPrice);
            // Runs after the text is set, and again on every call.
            Utils.setMidleLine(mTvChangeOrderOldPrice);
        }
    }

    public void setAddress(String address) {
        if (mTvChangeOrderCity != null) {
            // Fills the city view.
            mTvChangeOrderCity.setText(address);
        }
    }

    public void isDeliveryShop(boolean isOk) {
        if (mTvChangeDetailYetGoods != null) {
            // GONE rather than INVISIBLE, so the label gives up its space when hidden.
            mTvChangeDetailYetGoods.setVisibility(isOk ? VISIBLE : GONE);
        }
    }
}
