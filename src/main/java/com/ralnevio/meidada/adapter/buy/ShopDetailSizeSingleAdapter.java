/*
 * Shows a one-level specification picker: header rows show a title, and each body row is a
 * FlowLayout with one tag per entry in the bean's data. A tag is enabled only if its entry has
 * stock for the current activity type. A click makes that entry the single selection, or toggles
 * it off when it was the last one clicked, trims the list to its first three rows and rebinds row
 * 1. It then gives the listener the entry's name and either its full details or a resert() call.
 * Selection lives in the entries' select flags, with preColor holding the last clicked index.
 */
package com.ralnevio.meidada.adapter.buy;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.MultipleItem;
import com.ralnevio.meidada.bean.shop.ShopDetailSizeSingleBean;
import com.ralnevio.meidada.wedgit.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailSizeSingleAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {
    Context context;
    private ShopDetailSizeSingleListener mShopDetailSizeSingleListener;
    int intActivityType = 0;
    /**
     * Set only by the constructor, unlike intActivityType, which each body-row bind overwrites.
     */
    int isNewPeople = 0;

    public ShopDetailSizeSingleAdapter(Context context, List<MultipleItem> data, ShopDetailSizeSingleListener shopDetailSizeSingleListener, int intActivityType, int isNewPeople) {
        super(data);
        addItemType(1, R.layout.item_size_head);
        addItemType(2, R.layout.item_size_body);
        this.context = context;
        mShopDetailSizeSingleListener = shopDetailSizeSingleListener;
        this.intActivityType = intActivityType;
        this.isNewPeople = isNewPeople;
    }

    /**
     * Tags keyed 0..n-1 in list order, so indexOfValue of a clicked tag equals its entry index.
     */
    private SparseArray<TextView> mColorArray = new SparseArray<>();
    private boolean color;
    /**
     * Last clicked index, -1 until the first click; used to clear the previous choice.
     */
    private int preColor = -1;

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
        switch (item.getItemType()) {
            case 1:
                helper.setText(R.id.tv_size_head, item.getContent());
                break;
            case 2:
                // The last bound body row sets the stock and price rules that later clicks use.
                intActivityType = item.getIntActivityType();
                ShopDetailSizeSingleBean itemBean = (ShopDetailSizeSingleBean) item.getItemBean();
                FlowLayout fl_size = helper.getView(R.id.fl_size_body);

                // Cleared first so a rebind doesn't append a second set of tags.
                fl_size.removeAllViews();
                for (int i = 0; i < itemBean.getData().size(); i++) {
                    final int item1 = i;
                    final TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.item_flag, fl_size, false);
                    view.setText(itemBean.getData().get(i).getNorm_size_name());
                    final ShopDetailSizeSingleBean.ShopDetailSizeSingleData shopDetailSizeData = itemBean.getData().get(i);
                    mColorArray.put(i, view);
                    view.setBackground(itemBean.getData().get(i).isSelect() ? getDrawable(R.drawable.btn_red_square_bg) :
                            getDrawable(R.drawable.split_gray_empty_entity_rectangle_bg));
                    view.setTextColor(itemBean.getData().get(i).isSelect() ? context.getResources().getColor(R.color.white) :
                            context.getResources().getColor(R.color.lightGrayTextColorTwo));
                    fl_size.addView(view);
                    // Stock checked per activity type: 0 regular, 1 new-user, 2 seckill; any other
                    // type leaves 0 and disables the tag, so it takes no clicks.
                    int count = 0;
                    switch (intActivityType) {
                        case 0:
                            count = itemBean.getData().get(item1).getGoods_detail_num();
                            break;
                        case 1:
                            count = itemBean.getData().get(item1).getGoods_detail_new_num();
                            break;
                        case 2:
                            count = itemBean.getData().get(item1).getGoods_detail_seckill_num();
                            break;
                    }
                    view.setEnabled(count == 0 ? false : true);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            color = true;
                            int indexOfValue = mColorArray.indexOfValue((TextView) v);
                            if (indexOfValue != -1) {
                                // Same index as last time flips that entry; a different index
                                // clears the previous entry and selects the new one, e.g. preColor
                                // 0 and a click on 3 leave only entry 3 selected. The first click
                                // just selects.
                                if (preColor != -1) {
                                    if (preColor == indexOfValue) {
                                        boolean select = itemBean.getData().get(indexOfValue).isSelect();
                                        itemBean.getData().get(indexOfValue).setSelect(!select);
                                    } else {
                                        itemBean.getData().get(preColor).setSelect(false);
                                        itemBean.getData().get(indexOfValue).setSelect(true);
                                    }
                                } else {
                                    itemBean.getData().get(indexOfValue).setSelect(true);
                                }

                                // Keeps rows 0 to 2 only, e.g. five rows shrink to three;
                                // setNewData then swaps in this list.
                                List<MultipleItem> itemList = new ArrayList<>();
                                for (int i = 0; i < getData().size(); i++) {
                                    if (i <= 2) {
                                        itemList.add(getData().get(i));
                                    }
                                }
                                setNewData(itemList);
                                // Rebinds only row 1 so its tags repaint from the updated flags.
                                notifyItemChanged(1);

                                preColor = indexOfValue;
                                if (mShopDetailSizeSingleListener != null) {
                                    mShopDetailSizeSingleListener.getColor(itemBean.getData().get(item1).getNorm_size_name(), indexOfValue);

                                    // Same price and stock rules as the click handler: type 1 uses
                                    // the new-user price only when isNewPeople is 0, else the
                                    // regular price, always with new-user stock; unknown types
                                    // give an empty price and 0.
                                    String nowPrice = "";
                                    int number = 0;
                                    if (intActivityType == 0) {
                                        nowPrice = itemBean.getData().get(item1).getGoods_detail_price();
                                        number = itemBean.getData().get(item1).getGoods_detail_num();
                                    } else if (intActivityType == 1) {
                                        if (isNewPeople == 0) {
                                            nowPrice = itemBean.getData().get(item1).getGoods_detail_new_price();
                                        } else {
                                            nowPrice = itemBean.getData().get(item1).getGoods_detail_price();
                                        }
                                        number = itemBean.getData().get(item1).getGoods_detail_new_num();
                                    } else if (intActivityType == 2) {
                                        nowPrice = itemBean.getData().get(item1).getGoods_detail_seckill_price();
                                        number = itemBean.getData().get(item1).getGoods_detail_seckill_num();
                                    }
                                    String oldPrice = itemBean.getData().get(item1).getGoods_price();
                                    // Details go out only if the entry ended up selected, so a
                                    // toggle-off calls resert() instead; item1 and indexOfValue
                                    // name the same entry because keys follow list order.
                                    if (itemBean.getData().get(indexOfValue).isSelect()) {

                                        mShopDetailSizeSingleListener.getPic(itemBean.getData().get(item1).getNorm_size_name(),
                                                shopDetailSizeData.getGoods_detail_img(), nowPrice, oldPrice,
                                                "" + number, "" + shopDetailSizeData.getGoods_detail_id());
                                    } else {
                                        mShopDetailSizeSingleListener.resert();
                                    }
                                }
                            }
                        }
                    });
                }
                break;
        }
    }

    public Drawable getDrawable(int resId) {
        return context.getResources().getDrawable(resId);
    }

    /**
     * resert() signals that the clicked entry was deselected; getPic passes the entry name first,
     * then image, current price, original price, stock and id as strings.
     */
    public interface ShopDetailSizeSingleListener {
        /**
         * 当点击颜色的时候会调用
         */
        void getColor(String color, int position);

        void getPic(String num, String pic, String price, String oldPrice, String inventory, String goodId);

        void resert();
    }
}
