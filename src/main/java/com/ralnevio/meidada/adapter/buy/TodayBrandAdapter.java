/*
 * Renders the today's-brand list with two row kinds, chosen by each bean's item type. Type 1 is a
 * single large square image with title and price. Type 2 is a pair of goods side by side, and its
 * right half appears only when a right title exists. Every price block follows one rule: a
 * non-zero "now" price is shown with the regular price struck through beside it, otherwise only
 * the regular price is shown. The top, left and right click areas are registered after binding
 * whatever the type, so one child click listener handles all three by view id.
 */
package com.ralnevio.meidada.adapter.buy;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.buy.TodayBrandBean;
import com.ralnevio.meidada.utils.DensityUtils;
import com.ralnevio.meidada.utils.Utils;

import java.math.BigDecimal;
import java.util.List;

public class TodayBrandAdapter extends BaseMultiItemQuickAdapter<TodayBrandBean, BaseViewHolder> {

    public TodayBrandAdapter(List<TodayBrandBean> data) {
        super(data);

        // 绑定 view 的数量必须要和 item 的类型的数量一致
        addItemType(1, R.layout.item_today_brand_first);
        addItemType(2, R.layout.item_today_brand_second);
    }

    @Override
    protected void convert(BaseViewHolder helper, TodayBrandBean item) {

        switch (helper.getItemViewType()) {
            case 1:
                Utils.GlideLoad("http://app.imagehost.example:89/" + item.getImgs_url_top(), (ImageView) helper.getView(R.id.iv_img), R.mipmap.img_default_photo);
                //控制图片宽高相等
                ImageView iv_shop_pic = helper.getView(R.id.iv_img);
                ViewGroup.LayoutParams ivParams = iv_shop_pic.getLayoutParams();
                // The image is made square at the full screen width less 20 px, so a 1080 px
                // screen gives a 1060 × 1060 image.
                int itemWidth = DensityUtils.getScreenWidth(MeiDaDaApp.sContext) - 20;
                ivParams.width = itemWidth;
                ivParams.height = ivParams.width;
                iv_shop_pic.setLayoutParams(ivParams);
                Utils.GlideLoad("http://app.imagehost.example:89/" + item.getImgs_url_top(), iv_shop_pic, R.mipmap.img_default_photo);
                helper.setText(R.id.tv_describe, item.getGoods_title_top());
                // compareTo is used rather than equals so that values such as "0.00" also count as
                // zero, since BigDecimal.equals also compares scale.
                if (!TextUtils.isEmpty(item.getGoods_nowprice_top()) && new BigDecimal(item.getGoods_nowprice_top()).compareTo(BigDecimal.ZERO) != 0) {
                    helper.setText(R.id.tv_new_price, "¥" + item.getGoods_nowprice_top());
                    TextView tv_old_price = helper.getView(R.id.tv_old_price);
                    Utils.setMidleLine(tv_old_price);
                    helper.setText(R.id.tv_old_price, "¥" + item.getGoods_price_top());
                    // The old price is made visible again here because a recycled holder may have
                    // had it hidden by the else branch.
                    helper.setVisible(R.id.tv_old_price, true);
                } else {
                    helper.setText(R.id.tv_new_price, "¥" + item.getGoods_price_top());
                    helper.setVisible(R.id.tv_old_price, false);
                }
                break;
            case 2:
                Utils.GlideLoad("http://app.imagehost.example:89/" + item.getImgs_url_left(), (ImageView) helper.getView(R.id.iv_img_left), R.mipmap.img_default_photo);
                helper.setText(R.id.tv_describe_left, item.getGoods_title_left());
                // The left half applies the same price rule as type 1, using its own left-side
                // fields.
                if (!TextUtils.isEmpty(item.getGoods_nowprice_left()) && new BigDecimal(item.getGoods_nowprice_left()).compareTo(BigDecimal.ZERO) != 0) {
                    helper.setText(R.id.tv_new_price_left, "¥" + item.getGoods_nowprice_left());
                    helper.setText(R.id.tv_old_price_left, "¥" + item.getGoods_price_left());
                    TextView tv_old_price = helper.getView(R.id.tv_old_price_left);
                    Utils.setMidleLine(tv_old_price);
                    helper.setVisible(R.id.tv_old_price_left, true);
                } else {
                    helper.setText(R.id.tv_new_price_left, "¥" + item.getGoods_price_left());
                    helper.setVisible(R.id.tv_old_price_left, false);
                }

                //右侧有商品时显示右半边
                LinearLayout llRight = helper.getView(R.id.ll_right);
                // An empty or null right title marks the row as having no right-hand product.
                if (!TextUtils.isEmpty(item.getGoods_title_right())) {
                    Utils.GlideLoad("http://app.imagehost.example:89/" + item.getImgs_url_right(), (ImageView) helper.getView(R.id.iv_img_right), R.mipmap.img_default_photo);
                    helper.setText(R.id.tv_describe_right, item.getGoods_title_right());
                    if (!TextUtils.isEmpty(item.getGoods_nowprice_right()) && new BigDecimal(item.getGoods_nowprice_right()).compareTo(BigDecimal.ZERO) != 0) {
                        helper.setText(R.id.tv_new_price_right, "¥" + item.getGoods_nowprice_right());
                        helper.setText(R.id.tv_old_price_right, "¥" + item.getGoods_price_right());
                        TextView tv_old_price = helper.getView(R.id.tv_old_price_right);
                        Utils.setMidleLine(tv_old_price);
                        helper.setVisible(R.id.tv_old_price_right, true);
                    } else {
                        helper.setText(R.id.tv_new_price_right, "¥" + item.getGoods_price_right());
                        helper.setVisible(R.id.tv_old_price_right, false);
                    }
                    llRight.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the right half's space, so the left half
                    // keeps its place and size.
                    llRight.setVisibility(View.INVISIBLE);
                }
                break;
        }

        // These are registered after the switch so that both row types share one click wiring.
        helper.addOnClickListener(R.id.rl_top)
                .addOnClickListener(R.id.ll_left)
                .addOnClickListener(R.id.ll_right);
    }
}
