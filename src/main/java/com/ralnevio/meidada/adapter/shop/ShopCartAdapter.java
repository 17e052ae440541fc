/*
 * Feeds an expandable cart list in which each group is a shop (ShopGoods) and each child is one
 * Good from that shop's goods list. Group rows show the shop name and a select-all toggle, and
 * child rows show the image, price, count, colour and size plus several tap targets. The adapter
 * never changes a count itself: every click is forwarded, with its positions, to the
 * CheckInterface or ModifyCountInterface callback, so both must be set before rows are tapped.
 * setNewData swaps the backing list and setType switches every child row between its two layouts,
 * and both redraw the whole list.
 */
package com.ralnevio.meidada.adapter.shop;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.shop.Good;
import com.ralnevio.meidada.bean.shop.ShopGoods;
import com.ralnevio.meidada.utils.LogUtil;
import com.ralnevio.meidada.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ShopCartAdapter extends BaseExpandableListAdapter {

    /**
     * Backing data: group i is list.get(i) and child j is that shop's getGoods().get(j); the
     * reference is kept as given, so changes made outside show after notifyDataSetChanged.
     */
    private List<ShopGoods> list;
    private Context context;
    //自定义接口，用于回调按钮点击事件
    private CheckInterface checkInterface;
    private ModifyCountInterface modifyCountInterface;

    /**
     * Display mode read by getChildView: 0 shows rl_no_edit and hides rl_edit, and any other value
     * does the opposite; change it through setType so rows are rebound.
     */
    int type = 0;

    public ShopCartAdapter(List<ShopGoods> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * 单选接口
     */
    public interface CheckInterface {
        void checkGroup(int groupPosition, boolean isChecked);//组元素选中与反选

        void checkChild(int groupPosition, int childPosition, boolean isChecked);//子元素选中与反选
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    /**
     * 更改数量接口
     */
    public interface ModifyCountInterface {
        void doIncrease(int groupPosition, int childPosition, View showCountView);//增加

        void doDecrease(int groupPosition, int childPosition, View showCountView);//减少

        /**
         * Fired from taps on iv_into.
         */
        void sizeDialog(int groupPosition, int childPosition);

        void chanceSize(int groupPosition, int childPosition);//编辑

        void goShopDetail(int groupPosition, int childPosition);//进入商品详情
    }

    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's getGoods() must return a list, since its size is read directly.
        return list.get(groupPosition).getGoods().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);

    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getGoods().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child reports id 0, which matches hasStableIds returning false.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A view is inflated and its lookups are cached only when no recycled row is offered; a
        // recycled row carries its GroupHolder in its tag.
        GroupHolder gholder = null;
        if (convertView == null) {
            gholder = new GroupHolder();
            convertView = View.inflate(context, R.layout.item_shop_header, null);
            gholder.iv_sel_all = convertView.findViewById(R.id.iv_sel_all);
            gholder.tv_shop_name = convertView.findViewById(R.id.tv_shop_name);
            convertView.setTag(gholder);
        } else {
            gholder = (GroupHolder) convertView.getTag();
        }

        ShopGoods group = (ShopGoods) getGroup(groupPosition);

        if (null != group) {
            gholder.tv_shop_name.setText(group.getShopName());
            // The listener is set again on every bind because a recycled row may now show a
            // different shop; it captures this call's group and position.
            gholder.iv_sel_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new state is the inverse of the icon's current state; the icon is not
                    // reselected here, so its look follows the next bind, which reads
                    // group.isChoosed().
                    boolean choosed = !v.isSelected();
                    group.setChoosed(choosed);
                    checkInterface.checkGroup(groupPosition, choosed);//暴露组选接口
                }
            });
            gholder.iv_sel_all.setSelected(group.isChoosed());
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildHolder cholder;
        if (convertView == null) {
            cholder = new ChildHolder();
            convertView = View.inflate(context, R.layout.item_shop_goods, null);
            cholder.iv_sel_item = convertView.findViewById(R.id.iv_sel_item);
            cholder.iv_goods_img = convertView.findViewById(R.id.iv_goods_img);
            cholder.rl_no_edit = convertView.findViewById(R.id.rl_no_edit);
            cholder.tv_goods_name = convertView.findViewById(R.id.tv_goods_name);
            cholder.tv_goods_color = convertView.findViewById(R.id.tv_goods_color);
            cholder.tv_goods_price = convertView.findViewById(R.id.tv_goods_price);
            cholder.tv_goods_old_price = convertView.findViewById(R.id.tv_goods_old_price);
            cholder.tv_goods_num = convertView.findViewById(R.id.tv_goods_num);
            cholder.rl_edit = convertView.findViewById(R.id.rl_edit);
            cholder.iv_jian = convertView.findViewById(R.id.iv_jian);
            cholder.iv_jia = convertView.findViewById(R.id.iv_jia);
            cholder.tv_num = convertView.findViewById(R.id.tv_num);
            cholder.tv_color = convertView.findViewById(R.id.tv_color);
            cholder.tv_size = convertView.findViewById(R.id.tv_size);
            cholder.iv_into = convertView.findViewById(R.id.iv_into);
            cholder.rl_bottom = convertView.findViewById(R.id.rl_bottom);
            convertView.setTag(cholder);
        } else {
            cholder = (ChildHolder) convertView.getTag();
        }

        // The child is cast from the shop's goods list at childPosition.
        final Good good = (Good) getChild(groupPosition, childPosition);

        LogUtil.i(groupPosition+"=groupPosition="+childPosition+"Good=="+good.getDesc());

        if (null != good) {

            // The bottom bar appears only under the last good of each shop, so every shop block
            // ends with it.
            if (isLastItem(groupPosition, childPosition)) {
                cholder.rl_bottom.setVisibility(View.VISIBLE);
            } else {
                cholder.rl_bottom.setVisibility(View.GONE);
            }

            Utils.GlideLoad("http://api.shop.example:89/" + good.getImg(), cholder.iv_goods_img);
            // getColorSize is split on single spaces: "Red XL" gives colour "Red" and size "XL",
            // "Red" gives "Red" and an empty size, and three or more parts update neither view.
            String[] b = good.getColorSize().split("\\ ");
            if (b != null && b.length == 1) {
                cholder.tv_color.setText(b[0]);
                cholder.tv_size.setText("");
            } else if (b != null && b.length == 2) {
                cholder.tv_color.setText(b[0]);
                cholder.tv_size.setText(b[1]);
            }
            cholder.tv_goods_name.setText(good.getDesc());
            cholder.tv_goods_price.setText("￥" + good.getPrice());

            // The old price is shown, with a line through it from Utils.setMidleLine, only when
            // present; otherwise it is hidden so a recycled row does not keep another item's old
            // price.
            if (!TextUtils.isEmpty(good.getOldPrice())) {
                cholder.tv_goods_old_price.setVisibility(View.VISIBLE);
                cholder.tv_goods_old_price.setText("￥" + good.getOldPrice());
                Utils.setMidleLine(cholder.tv_goods_old_price);
            } else {
                cholder.tv_goods_old_price.setVisibility(View.GONE);
            }
            // The count is written twice: as "x3" in the browse layout and as "3" in tv_num, the
            // view handed to doIncrease and doDecrease.
            cholder.tv_goods_num.setText("x" + good.getCount());
            cholder.tv_num.setText("" + good.getCount());
            cholder.tv_goods_color.setText(good.getColorSize());

            ChildHolder holder = cholder;
            // The selected state is taken from the model on every bind, before the listener is
            // attached.
            holder.iv_sel_item.setSelected(good.isChoosed());

            holder.iv_sel_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A child tap updates the model and the icon at once, then tells checkChild so
                    // the owner can recompute the shop's select-all state or totals.
                    boolean choosed = !v.isSelected();
                    good.setChoosed(choosed);
                    holder.iv_sel_item.setSelected(choosed);
                    checkInterface.checkChild(groupPosition, childPosition, choosed);//暴露子选接口
                }
            });
            holder.iv_jia.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // tv_num is passed so the handler can write the new count into this row
                    // without a full redraw.
                    modifyCountInterface.doIncrease(groupPosition, childPosition, holder.tv_num);//暴露增加接口
                }
            });
            holder.iv_jian.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    modifyCountInterface.doDecrease(groupPosition, childPosition, holder.tv_num);//暴露删减接口
                }
            });
            holder.iv_into.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    modifyCountInterface.sizeDialog(groupPosition, childPosition);
                }
            });
            holder.rl_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    modifyCountInterface.chanceSize(groupPosition, childPosition);//暴露编辑接口
                }
            });
            holder.rl_no_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    modifyCountInterface.goShopDetail(groupPosition, childPosition);//暴露跳转详情
                }
            });
            // Only one of the two child layouts is visible at a time, chosen by type.
            if (type == 0) {
                holder.rl_no_edit.setVisibility(View.VISIBLE);
                holder.rl_edit.setVisibility(View.GONE);
            } else {
                holder.rl_no_edit.setVisibility(View.GONE);
                holder.rl_edit.setVisibility(View.VISIBLE);
            }

        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable at list level; every interaction goes through the per-view
        // listeners set in getChildView.
        return false;
    }

    /**
     * Caches the header row's views so recycled rows skip findViewById.
     */
    private class GroupHolder {
        ImageView iv_sel_all;
        TextView tv_shop_name;

    }

    /**
     * Caches every view of a goods row; filled once per inflated row and reused through the row's
     * tag.
     */
    private class ChildHolder {
        ImageView iv_sel_item;
        ImageView iv_goods_img;
        RelativeLayout rl_no_edit;
        TextView tv_goods_name;
        TextView tv_goods_color;
        TextView tv_goods_price;
        TextView tv_goods_old_price;
        TextView tv_goods_num;
        RelativeLayout rl_edit;
        ImageView iv_jian;
        ImageView iv_jia;
        TextView tv_num;
        TextView tv_color;
        TextView tv_size;
        ImageView iv_into;
        RelativeLayout rl_bottom;
    }

    public void setNewData(@Nullable List<ShopGoods> data) {
        // A null list becomes an empty one, so getGroupCount returns 0 instead of failing.
        list = data == null ? new ArrayList<ShopGoods>() : data;
        notifyDataSetChanged();
    }

    /**
     * Any value other than 0 selects the rl_edit layout for all children.
     */
    public void setType(int itype) {
        type = itype;
        notifyDataSetChanged();
    }

    /**
     * 如果条目处尾部,就显示bottom布局
     *
     * @param groupPosition
     * @param childPosition
     * @return
     */
    private boolean isLastItem(int groupPosition, int childPosition) {
        // True when childPosition is the last index of the shop's goods, e.g. with 3 goods only
        // child 2 qualifies.
        ShopGoods shop = (ShopGoods) getGroup(groupPosition);
        List<Good> goods = shop.getGoods();

        if (goods.size() == (childPosition + 1)) {//最后一项
            return true;
        }
        return false;
    }


}
