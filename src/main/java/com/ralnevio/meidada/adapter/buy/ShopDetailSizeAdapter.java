/*
 * Shows a two-level product specification picker in a list whose header rows carry a title and
 * whose body rows each hold a FlowLayout of tag views. The body row at adapter position 1 lists
 * colors from the bean's data, and the body row at position 3 lists the sizes (son entries) of the
 * chosen color. Selection lives in the beans' select flags: both click handlers rewrite these
 * flags, and each rebind reads them to paint tags red or gray. A color must be clicked before a
 * size, and picking a size reports its details to the listener, with price and stock chosen by the
 * activity type and new-user flag of the last bound body row.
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
import com.ralnevio.meidada.bean.shop.ShopDetailSizeBean;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.wedgit.FlowLayout;

import java.util.List;

/**
 * Item type 1 maps to the header layout and type 2 to the body layout; convert only adds tags to
 * body rows at positions 1 and 3.
 */
public class ShopDetailSizeAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {
    Context context;
    private ShopDetailSizeListener mShopDetailSizeListener;
    /**
     * Size entry picked last, set in the size click handler before the listener hears of it.
     */
    private ShopDetailSizeBean.DataBean.SonBean mBean;
    /**
     * Only 0 makes activity type 1 report the new-user price; every body-row bind overwrites it
     * along with intActivityType.
     */
    private int isNewPeople;
    int intActivityType = 0;
    private int flag;

    public ShopDetailSizeAdapter(Context context, List<MultipleItem> data, ShopDetailSizeListener shopDetailSizeListener, int intActivityType, int isNewPeople) {
        super(data);
        flag = data.size();
        addItemType(1, R.layout.item_size_head);
        addItemType(2, R.layout.item_size_body);
        this.context = context;
        mShopDetailSizeListener = shopDetailSizeListener;
        this.intActivityType = intActivityType;
        this.isNewPeople = isNewPeople;
    }

    /**
     * Body-row FlowLayouts keyed by adapter position; the color click handler fetches key 3 to
     * redraw sizes, so row 3 must have been bound before a color is clicked.
     */
    private SparseArray<View> layoutArray = new SparseArray<>();
    /**
     * Color tags keyed 0..n-1 in list order, so indexOfValue of a clicked tag equals its index in
     * the color list; a rebind puts the new views under the same keys.
     */
    private SparseArray<TextView> mColorArray = new SparseArray<>();
    /**
     * Size tags keyed by their index in the current color's son list, read the same way as
     * mColorArray.
     */
    private SparseArray<TextView> mSizeArray = new SparseArray<>();
    /**
     * Gate for the size handler: a color click sets it and deselecting a color clears it; it
     * starts false, so sizes ignore clicks until a color is clicked, even if a bean is already
     * marked selected.
     */
    private boolean color;
    private boolean count;
    /**
     * Index of the color chosen last, or -1, in which case row 3 shows the sizes of color 0.
     */
    private int preColor = -1;
    private int preSize = -1;

    @Override
    protected void convert(BaseViewHolder helper, MultipleItem item) {
        switch (item.getItemType()) {
            case 1:
                helper.setText(R.id.tv_size_head, item.getContent());
                break;
            case 2:
                // Replaces the constructor values each time a body row binds, so the item's
                // activity type and new-user flag decide which prices and stock are reported.
                intActivityType = item.getIntActivityType();
                isNewPeople = item.getIsNewPeople();
                ShopDetailSizeBean itemBean = (ShopDetailSizeBean) item.getItemBean();
                FlowLayout fl_size = helper.getView(R.id.fl_size_body);
                // Stored before the position checks so a later color click can find row 3's
                // FlowLayout.
                layoutArray.put(helper.getPosition(), fl_size);

                if (helper.getPosition() == 1) {
                    FlowLayout flowLayout = (FlowLayout) layoutArray.get(1);
                    // Cleared first because a rebind reuses the view and would otherwise append a
                    // second set of tags.
                    flowLayout.removeAllViews();

                    for (int i = 0; i < itemBean.getData().size(); i++) {
                        final int item1 = i;
                        final TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.item_flag, fl_size, false);
                        view.setText(itemBean.getData().get(i).getNorm_size_name());
                        mColorArray.put(i, view);
                        // Looks come only from the bean's select flag, so clicks change appearance
                        // by updating flags and rebinding.
                        view.setBackground(itemBean.getData().get(i).isSelect() ? getDrawable(R.drawable.btn_red_square_bg) :
                                getDrawable(R.drawable.split_gray_empty_entity_rectangle_bg));
                        view.setTextColor(itemBean.getData().get(i).isSelect() ? context.getResources().getColor(R.color.white) :
                                context.getResources().getColor(R.color.lightGrayTextColorTwo));

                        flowLayout.addView(view);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                color = true;
                                int indexOfValue = mColorArray.indexOfValue((TextView) v);
                                if (indexOfValue != -1) {

                                    // Single choice: the clicked color turns on and all others
                                    // off, e.g. with colors 0..2 and 1 selected, clicking 2 leaves
                                    // only 2 selected. Clicking the color that is already selected
                                    // instead clears it and every size under it, reports
                                    // reset(false) and returns early. The rebind then shows that
                                    // color's sizes all unselected, since preColor is unchanged.
                                    for (int i = 0; i < itemBean.getData().size(); i++) {
                                        if (i == indexOfValue) {
                                            if (itemBean.getData().get(i).isSelect()) {
                                                itemBean.getData().get(i).setSelect(false);
                                                for (int j = 0; j < itemBean.getData().get(i).getSon().size(); j++) {
                                                    itemBean.getData().get(i).getSon().get(j).setSelect(false);
                                                }
                                                color = false;
                                                mShopDetailSizeListener.reset(false);
                                                notifyDataSetChanged();
                                                return;
                                            } else {
                                                itemBean.getData().get(i).setSelect(true);
                                            }
                                        } else {
                                            itemBean.getData().get(i).setSelect(false);
                                        }
                                    }

                                    // Rebinds every row so tag colors follow the new flags.
                                    notifyDataSetChanged();
                                    preColor = indexOfValue;
                                    if (mShopDetailSizeListener != null) {
                                        mShopDetailSizeListener.getColor(itemBean.getData().get(item1).getNorm_size_name(), indexOfValue);
                                    }
                                    ((FlowLayout) layoutArray.get(3)).removeAllViews();
                                    // Rebuilds the size row at once for the clicked color, so it
                                    // doesn't wait for the rebind.
                                    getSize(indexOfValue, itemBean, (FlowLayout) layoutArray.get(3));
                                }

                            }
                        });
                    }

                } else if (helper.getPosition() == 3) {
                    //得到当前选中颜色的位置
                    getSize(preColor != -1 ? preColor : 0, itemBean, (FlowLayout) layoutArray.get(3));
                }
                break;
        }
    }

    public Drawable getDrawable(int resId) {
        return context.getResources().getDrawable(resId);
    }

    /**
     * Fills fl_size with one tag per son entry of the color at indexOfValue and wires each tag for
     * single-choice size selection. It only clears the layout when the data list is empty or that
     * color has no sons. When the list is non-empty, indexOfValue must be a valid index into it.
     */
    private void getSize(final int indexOfValue, final ShopDetailSizeBean itemBean, FlowLayout fl_size) {
        fl_size.removeAllViews();
        if (itemBean.getData().size() > 0 && itemBean.getData().get(indexOfValue).getSon() != null && itemBean.getData().get(indexOfValue).getSon().size() > 0) {
            for (int i = 0; i < itemBean.getData().get(indexOfValue).getSon().size(); i++) {
                ShopDetailSizeBean.DataBean.SonBean sonBean = itemBean.getData().get(indexOfValue).getSon().get(i);
                final TextView view = (TextView) LayoutInflater.from(context).inflate(R.layout.item_flag, fl_size, false);
                view.setText(sonBean.getNorm_size_name());
                fl_size.addView(view);
                mSizeArray.put(i, view);
                // Disabled when regular stock is 0, whatever the activity type; a disabled tag
                // fires no clicks.
                if (sonBean.getGoods_detail_num() == 0) {
                    view.setEnabled(false);
                }
                view.setBackground(sonBean.isSelect() ? getDrawable(R.drawable.btn_red_square_bg) : getDrawable(R.drawable.split_gray_empty_entity_rectangle_bg));
                view.setTextColor(sonBean.isSelect() ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.lightGrayTextColorTwo));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a prior color click, a toast asks the user to pick a color
                        // first.
                        if (color) {
                            int index = mSizeArray.indexOfValue((TextView) v);
                            if (index != -1) {
                                // Same single-choice toggle as colors: clicking the selected size
                                // clears it, reports reset(true) and returns without sending price
                                // details.
                                for (int i = 0; i < itemBean.getData().get(indexOfValue).getSon().size(); i++) {
                                    if (i == index) {
                                        if (itemBean.getData().get(indexOfValue).getSon().get(i).isSelect()) {
                                            itemBean.getData().get(indexOfValue).getSon().get(i).setSelect(false);
                                            notifyDataSetChanged();
                                            mShopDetailSizeListener.reset(true);
                                            return;
                                        } else {
                                            itemBean.getData().get(indexOfValue).getSon().get(i).setSelect(true);
                                        }
                                    } else {
                                        itemBean.getData().get(indexOfValue).getSon().get(i).setSelect(false);
                                    }
                                }

                                // Read after the loop, so it is the size just turned on.
                                mBean = itemBean.getData().get(indexOfValue).getSon().get(index);
                                notifyDataSetChanged();
                                preSize = index;
                                if (mShopDetailSizeListener != null) {
                                    String nowPrice = "";
                                    int number = 0;
                                    // Type 0 reports the regular price and stock, and type 2 the
                                    // seckill pair. Type 1 reports the new-user stock, with the
                                    // new-user price plus a newPeople(true) call when isNewPeople
                                    // is 0, else the regular price. Any other type sends an empty
                                    // price and stock 0. E.g. type 1, isNewPeople 1, new-user
                                    // stock 5 gives the regular price with inventory "5".
                                    if (intActivityType == 0) {
                                        nowPrice = mBean.getGoods_detail_price();
                                        number = mBean.getGoods_detail_num();
                                    } else if (intActivityType == 1) {
                                        if (isNewPeople == 0) {
                                            nowPrice = mBean.getGoods_detail_new_price();

                                            mShopDetailSizeListener.newPeople(true);
                                        } else {
                                            nowPrice = mBean.getGoods_detail_price();
                                        }
                                        number = mBean.getGoods_detail_new_num();

                                    } else if (intActivityType == 2) {
                                        nowPrice = mBean.getGoods_detail_seckill_price();
                                        number = mBean.getGoods_detail_seckill_num();
                                    }
                                    String oldPrice = mBean.getGoods_price();
                                    // Stock and id go out as decimal strings built by
                                    // concatenation.
                                    mShopDetailSizeListener.getPic(mBean.getNorm_size_name(),
                                            mBean.getGoods_detail_img(), nowPrice, oldPrice, "" + number,
                                            "" + mBean.getGoods_detail_id());
                                    // Hands over the same size bean object held in mBean.
                                    mShopDetailSizeListener.change(mBean);
                                }
                            }
                        } else {
                            //需要先选择颜色
                            ToastUtil.showToasts("请先选择颜色");
                        }
                    }
                });
            }
        }
    }

    /**
     * reset(false) follows a color deselect and reset(true) a size deselect; getPic carries the
     * size name first, then image, current price, original price, stock and id.
     */
    public interface ShopDetailSizeListener {
        void reset(boolean isReset);

        void getColor(String color, int position);

        void getPic(String num, String pic, String price, String oldPrice, String inventory, String goodId);

        void change(ShopDetailSizeBean.DataBean.SonBean sonBean);

        void newPeople(boolean isNewPeople);
    }
}
