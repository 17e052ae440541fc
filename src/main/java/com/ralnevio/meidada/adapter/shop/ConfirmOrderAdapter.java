/*
 * Feeds an ExpandableListView on the order-confirmation screen. Each group is a shop (ShopGoods)
 * shown as a header with its name, and each child is one Good with image, description, attributes,
 * price, optional struck-through old price and quantity. Only the last child of a shop shows the
 * bottom panel with the shop total. Note text is stored per group position in comments and
 * reported to confirmOrderListener on each edit. The note field whose focus last changed is kept
 * in editText, so the host can read it after getFocus fires. Views are reused through holder
 * objects stored as view tags.
 */
package com.ralnevio.meidada.adapter.shop;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.shop.Good;
import com.ralnevio.meidada.bean.shop.ShopGoods;
import com.ralnevio.meidada.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * getGroupCount calls list.size(), so the list given to the constructor must not be null.
     * setNewData replaces null with an empty list.
     */
    private List<ShopGoods> list;

    public ConfirmOrderAdapter(List<ShopGoods> list, Context context,confirmOrderListener confirmOrderListener) {
        this.list = list;
        this.context = context;
        this.mConfirmOrderListener = confirmOrderListener;
    }

    /**
     * Holds the note field whose focus most recently changed; it is also reachable through
     * getEditText and setEditText.
     */
    EditText editText;
    /**
     * getDesc receives the note text and its group position after every change. getFocus fires
     * whenever a note field gains or loses focus.
     */
    public interface confirmOrderListener{
        void getDesc(String desc,int pos);
        void getFocus();
    }

    private confirmOrderListener mConfirmOrderListener;

    /**
     * Keyed by group position, so every child row of one shop reads and writes the same note.
     * Entries are not cleared when setNewData swaps the list, so old notes stay attached to those
     * positions.
     */
    private SparseArray<String> comments = new SparseArray<String>();

    public void setNewData(@Nullable List<ShopGoods> data) {
        list = data == null ? new ArrayList<ShopGoods>() : data;
        notifyDataSetChanged();
    }
    int type=0;

    public void setType(int type) {
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each shop's getGoods() must be non-null, or the list view throws when it counts
        // children.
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
        // Group and child IDs are always 0 and hasStableIds is false, so rows are tracked only by
        // position.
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
        GroupHolder gholder;
        if (convertView == null) {
            gholder = new GroupHolder();
            convertView = View.inflate(context, R.layout.item_confirm_order_header, null);
            gholder.tv_shop_store_name = convertView.findViewById(R.id.tv_shop_store_name);
            convertView.setTag(gholder);
        } else {
            gholder = (GroupHolder) convertView.getTag();
        }
        ShopGoods group = (ShopGoods) getGroup(groupPosition);
        if (group != null) {
            gholder.tv_shop_store_name.setText(group.getShopName());
        }

        return convertView;
    }

    private class GroupHolder {
        TextView tv_shop_store_name;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildHolder holder;

        if (convertView == null) {
            holder = new ChildHolder();
            convertView = View.inflate(context, R.layout.item_confirm_order_goods, null);
            holder.iv_goods_img = convertView.findViewById(R.id.iv_goods_img);
            holder.tv_goods_name = convertView.findViewById(R.id.tv_goods_name);
            holder.tv_goods_color = convertView.findViewById(R.id.tv_goods_color);
            holder.tv_goods_price = convertView.findViewById(R.id.tv_goods_price);
            holder.tv_goods_old_price = convertView.findViewById(R.id.tv_goods_old_price);
            holder.tv_goods_num = convertView.findViewById(R.id.tv_goods_num);
            holder.tv_express_money = convertView.findViewById(R.id.tv_express_money);
            holder.tv_store_all_mpney = convertView.findViewById(R.id.tv_store_all_mpney);
            holder.et_comment = convertView.findViewById(R.id.et_comment);
            // The watcher and the focus listener are attached once per inflated view. They read
            // the holder when the event fires, so they follow whichever group the recycled view is
            // currently tagged with.
            holder.et_comment.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    Object tag = holder.et_comment.getTag();
                    // A null tag means the adapter itself is setting the text during binding. In
                    // that case the change is neither stored in comments nor sent to the listener.
                    if (tag == null) {
                        return;
                    }
                    int pos = (Integer) tag;
                    comments.put(pos, s.toString());
                    if(mConfirmOrderListener!=null){
                        mConfirmOrderListener.getDesc(s.toString(),pos);
                    }
                }
            });
            holder.et_comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // hasFocus is not checked, so the field is recorded and the host notified on
                    // both gaining and losing focus.
                    editText = holder.et_comment;
                    if(mConfirmOrderListener!=null){
                        mConfirmOrderListener.getFocus();
                    }
                }
            });
            holder.rl_bottom = convertView.findViewById(R.id.rl_bottom);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // The order of these three steps matters. Without clearing the tag first, setText would
        // fire the watcher with the old position. For example, a view recycled from group 0 to
        // group 2 would store group 2's note under key 0.
        holder.et_comment.setTag(null);
        // SparseArray.get returns null for a group that has no note yet, and setText(null) leaves
        // the field empty.
        holder.et_comment.setText(comments.get(groupPosition));
        holder.et_comment.setTag(groupPosition);
        Good good = (Good) getChild(groupPosition, childPosition);
        if (good != null) {
            // Showing the bottom panel only on a shop's last good gives each shop one total row.
            if (isLastItem(groupPosition, childPosition)) {
                holder.rl_bottom.setVisibility(View.VISIBLE);
            } else {
                holder.rl_bottom.setVisibility(View.GONE);
            }
            holder.tv_goods_color.setText(good.getColorSize());
            holder.tv_goods_name.setText(good.getDesc());
            holder.tv_goods_price.setText("￥" + good.getPrice());
            holder.tv_goods_num.setText("x"+good.getCount());
            if (!TextUtils.isEmpty(good.getOldPrice())) {
                holder.tv_goods_old_price.setVisibility(View.VISIBLE);
                holder.tv_goods_old_price.setText("￥" + good.getOldPrice());
                Utils.setMidleLine(holder.tv_goods_old_price);
            }else{
                holder.tv_goods_old_price.setVisibility(View.GONE);
            }
            Utils.GlideLoad("http://app.mall.example:89/"+good.getImg(), holder.iv_goods_img);
            // The total comes from the group's ShopGoods price, so it is the same value for every
            // child of that shop.
            holder.tv_store_all_mpney.setText(""+list.get(groupPosition).getPrice());
        }
        return convertView;
    }

    public EditText getEditText() {
        return editText;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    private boolean isLastItem(int groupPosition, int childPosition) {
        ShopGoods shop = list.get(groupPosition);
        List<Good> goods = shop.getGoods();
        // Example: for a shop with 3 goods, childPosition 2 gives 3 == 3, which is true;
        // childPosition 1 gives false.
        return goods.size() == childPosition + 1 ? true : false;
    }

    private class ChildHolder {
        RelativeLayout rl_bottom;
        ImageView iv_goods_img;
        TextView tv_goods_name,tv_goods_price,tv_goods_old_price,tv_goods_color,tv_goods_num;
        TextView tv_express_money,tv_store_all_mpney;
        EditText et_comment;
    }
}
