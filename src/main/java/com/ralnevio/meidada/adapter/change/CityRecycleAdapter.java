/*
 * Builds the city picker as a multi-type list: one header row with the current city and a nested
 * four-column grid of hot cities, plain body rows, and clickable foot rows. Every tap is forwarded
 * to one OnItemClickListen with the chosen city name and a type tag of HEAD, HOT or FOOT. The
 * header's title view is kept so setLocationText can update it after binding.
 */
package com.ralnevio.meidada.adapter.change;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.LocationBean;
import com.ralnevio.meidada.bean.MultipleItem;

import java.util.List;

/**
 * 选择地址的适配器
 */

public class CityRecycleAdapter extends BaseMultiItemQuickAdapter<MultipleItem, BaseViewHolder> {

    /**
     * Holds the title view of the most recently bound header row; it stays null until a header
     * binds.
     */
    TextView tvCity;
    private OnItemClickListen mOnItemClickListen;
    public CityRecycleAdapter(List<MultipleItem> data) {
        super(data);
        // MultipleItem.getItemType must return 1, 2 or 3 to pick the head, body or foot layout.
        addItemType(1, R.layout.item_location_head);
        addItemType(2, R.layout.item_location_body);
        addItemType(3, R.layout.item_location_foot);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MultipleItem item) {
        switch (item.getItemType()) {
            case 1:

                Object it = item.getItemBean();
                // The header is only wired when its bean is a LocationBean; any other bean leaves
                // the row without listeners or grid.
                if (it instanceof LocationBean){
                    final LocationBean locationBean = (LocationBean) item.getItemBean();
                helper.setOnClickListener(R.id.tv_item_location_title, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is dereferenced without a check, so setOnItemClickListen
                        // must be called before any row can be tapped.
                        mOnItemClickListen.OnItemClick(locationBean.getCurrentCity(), "HEAD");
                    }
                });

                // 当前城市
                tvCity = helper.getView(R.id.tv_item_location_title);
                // A new grid adapter and layout manager are created on each header bind, showing
                // the bean's city list in four columns.
                HotCityRecycleAdapter adapter = new HotCityRecycleAdapter(R.layout.item_location_hot, locationBean.getCityList());
                RecyclerView recyclerView = helper.getView(R.id.rv_item_location_hot);
                recyclerView.setLayoutManager(new GridLayoutManager(MeiDaDaApp.sContext, 4));
                recyclerView.setAdapter(adapter);


                ImageView ivArrow = helper.getView(R.id.iv_arrow);

                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The grid position indexes the same city list passed to the grid adapter,
                        // so the reported name matches the tapped cell.
                        mOnItemClickListen.OnItemClick(locationBean.getCityList().get(position), "HOT");
                    }
                });
                }
                break;
            case 2:
                // Body rows only display text and register no click handler.
                helper.setText(R.id.tv_item_location_hotcity, item.getContent());
                break;
            case 3:
                helper.setText(R.id.tv_item_location_city, item.getContent());
                helper.setOnClickListener(R.id.tv_item_location_city, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListen.OnItemClick(item.getContent(), "FOOT");
                    }
                });
                break;
            default:
                break;
        }
    }


    /**
     * Changes only the cached header view, not the bound data; it does nothing before the first
     * header has bound.
     */
    public void setLocationText(String city){
        if (tvCity != null) {
            tvCity.setText(city);
        }
    }

    /**
     * type is "HEAD" for the header title, "HOT" for a grid cell and "FOOT" for a foot row.
     */
    public interface OnItemClickListen {
        void OnItemClick(String data, String type);
    }

    public void setOnItemClickListen(OnItemClickListen onItemClickListen) {
        mOnItemClickListen = onItemClickListen;
    }
}
