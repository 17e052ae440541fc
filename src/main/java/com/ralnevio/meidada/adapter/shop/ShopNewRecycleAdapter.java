/*
 * Builds one section per ShopNewData: a heading with the month and day from the item's time, and a
 * nested two-column staggered grid of that section's goods. The goods are copied into
 * ShopGoodsData objects so ShopDetailRecycleAdapter can show them, and the collect toggle updates
 * that copy, not the source beans. Tapping a collect view posts the good's id and the app's
 * current user id, and a 200 reply flips the local flag and count; tapping a card opens
 * ShopDetailTwoActivity for that good. The ItemClick field is only stored and returned.
 */
package com.ralnevio.meidada.adapter.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.ShopDetailRecycleAdapter;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.shop.ShopGoodsBean;
import com.ralnevio.meidada.bean.shop.ShopNewBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.shop.ShopDetailTwoActivity;
import com.ralnevio.meidada.utils.StringUtils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ShopNewRecycleAdapter extends BaseQuickAdapter<ShopNewBean.ShopNewData,BaseViewHolder> {
    Context context;
    private ItemClick itemClick;

    public ShopNewRecycleAdapter(Context context,@Nullable List<ShopNewBean.ShopNewData> data) {
        super(R.layout.item_shop_new, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopNewBean.ShopNewData item) {
        helper.setText(R.id.tv_shop_new,StringUtils.getMonthDay(item.getTime()));
        RecyclerView rv_shop_new = helper.getView(R.id.rv_shop_new);
        // A new layout manager and inner adapter are made on each bind, so a recycled row's grid
        // shows only this section's goods.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rv_shop_new.setLayoutManager(layoutManager);

        List<ShopNewBean.ShopNewData.GoodsBean> goods = item.getGoods();
        List<ShopGoodsBean.ShopGoodsData> list = new ArrayList<>();
        // Only the image, title, collect count, price and collect flag are copied; the goods id is
        // read from the source list by position when it is needed.
        for (ShopNewBean.ShopNewData.GoodsBean good:goods){
            ShopGoodsBean.ShopGoodsData shopGoodsData = new ShopGoodsBean.ShopGoodsData();
            shopGoodsData.setImgs(good.getImgs());
            shopGoodsData.setGoods_title(good.getGoods_title());
            shopGoodsData.setGoods_coll(good.getGoods_coll());
            shopGoodsData.setGoods_nowprice(good.getGoods_nowprice());
            shopGoodsData.setIs_collect(good.getIs_collect());
            list.add(shopGoodsData);
        }
        final ShopDetailRecycleAdapter adapter = new ShopDetailRecycleAdapter(list);
        rv_shop_new.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_shop_collect:
                    case R.id.iv_shop_collect:
                        // The inner adapter's position indexes both goods and list, which line up
                        // one to one because list was built from goods in order.
                        OkGo.post("http://api.shop.example:89/Home/Shop/collgoods").tag(this)
                                .params("goods_id", goods.get(position).getGoods_id())
                                .params("user_id", MeiDaDaApp.sUser_id)
                                .execute(new JsonCallback<BaseResponseBody>() {


                                    @Override
                                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                                        if (body != null) {
                                            if (body.getCode() == 200) {
                                                // The toggle is applied locally only on code 200:
                                                // is_collect 1 with goods_coll "12" becomes 0 and
                                                // "11", and is_collect 0 with "12" becomes 1 and
                                                // "13"; goods_coll must parse as an integer or
                                                // Integer.valueOf throws.
                                                boolean isCollect = list.get(position).getIs_collect() == 1;
                                                Integer listColl = Integer.valueOf(list.get(position).getGoods_coll());
                                                list.get(position).setGoods_coll(isCollect ? (listColl - 1)+"" : (listColl + 1)+"");
                                                list.get(position).setIs_collect(isCollect ? 0 : 1);
                                                // Only the changed card is rebound, not the whole
                                                // grid.
                                                adapter.notifyItemChanged(position);
                                            }
                                        }
                                    }
                                });
                        break;
                    default:
                        break;
                }
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle mBundle = new Bundle();
                // The id is sent as a string under "good_id" inside a Bundle placed under
                // CommNames.BUNDLE.
                mBundle.putString("good_id", "" +item.getGoods().get(position).getGoods_id());
                Intent intent = new Intent();
                intent.setClass(context, ShopDetailTwoActivity.class);
                intent.putExtra(CommNames.BUNDLE, mBundle);
                context.startActivity(intent);
            }
        });
    }

    public ItemClick getItemClick() {
        return itemClick;
    }

    public void setItemClick(ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * Callback type for the item-click hook held by this adapter.
     */
    public interface ItemClick{
        void itemClick(int position);
    }

}
