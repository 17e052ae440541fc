/*
 * Shows a shop's goods in a two-column staggered grid, either as the full list or as a keyword or
 * category search, with sort tabs, pull-to-refresh and paged load-more. onCreateView reads the
 * arguments to choose between getShopInfo and getSearchInfo, and later reloads pick one of the two
 * by isSearch, except search(), which always calls getSearchInfo. Both requests share the paging
 * state: limit is the page index sent to the server, PAGE_SIZE is set from the size of the first
 * page, and order keeps the active sort so that load-more and refresh repeat it. Responses replace
 * the adapter data when limit is 0 and append to it otherwise.
 */
package com.ralnevio.meidada.ui.fragment.shop;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.ShopDetailRecycleAdapter;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.shop.ShopGoodsBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.shop.ShopDetailTwoActivity;
import com.ralnevio.meidada.ui.fragment.base.BaseChangePageFragment;
import com.ralnevio.meidada.utils.Utils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class ShopAllFragment extends BaseChangePageFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_shop_all)
    RecyclerView mRvShopAll;
    @BindView(R.id.tv_shop_all_composite)
    TextView mTvShopAllComposite;
    @BindView(R.id.tv_shop_all_sales)
    TextView mTvShopAllSales;
    @BindView(R.id.tv_shop_all_new)
    TextView mTvShopAllNew;
    @BindView(R.id.tv_shop_all_price)
    TextView mTvShopAllPrice;
    @BindView(R.id.iv_shop_all_sort)
    ImageView mIvShopAllSort;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    Unbinder unbinder;
    @BindView(R.id.ll_layout)
    LinearLayout mLlLayout;
    /**
     * Page index sent as the limit parameter. At 0 a response replaces the list instead of
     * appending; load-more raises it by one and a failed load-more lowers it again.
     */
    int limit =0;
    private ShopDetailRecycleAdapter adapter;
    private List<ShopGoodsBean.ShopGoodsData> listData=new ArrayList<>();
    private Bundle mBundle;

    private String mCategory_id;
    private String mShop_id;
    /**
     * True when a category_id other than look_all was passed in; tab clicks, load-more and refresh
     * then go through getSearchInfo.
     */
    private boolean isSearch;
    private boolean mEquals;
    /**
     * Search mode sent to the server: 0 sends the keyword set by search() and 1 sends
     * mCategory_id.
     */
    private int type;
    private String search;
    private View notDataView;
    /**
     * Price direction toggle: the price tab requests 3 while this is true and 4 while it is false,
     * then flips it.
     */
    private boolean sort=true;//排序规则
    /**
     * Sort code that load-more and refresh resend: 0 composite, 1 sales, 2 new, 3 or 4 price.
     */
    private int order;

    @Override
    protected View onCreateView() {
        View view = View.inflate(getContext(), R.layout.fragment_shop_all, null);
        unbinder = ButterKnife.bind(this, view);

        //筛选分类
        mBundle = getArguments();
        if( mBundle!=null) {//判断bundles是否为空
            mCategory_id = mBundle.getString("category_id",null);
            mShop_id = mBundle.getString("shop_id");
            // A missing or empty category, or look_all, falls through to the unfiltered shop list.
            isSearch = !TextUtils.isEmpty(mCategory_id)&&!mCategory_id.equals("look_all");
            if (isSearch){
                // With normal_category_id the filter bar is hidden and type becomes 0. No keyword
                // is set yet, so getSearchInfo returns without a request until search() supplies
                // one.
                mEquals = mCategory_id.equals("normal_category_id");
                mLlLayout.setVisibility(mEquals?View.GONE:View.VISIBLE);//门店里面的全部分类没有综合等筛选栏
                type = mEquals?0:1;
                getSearchInfo(0);
            }else {
                getShopInfo(0);
            }
        } else{//bundles为空的话，则是为正常情况进入页面，即不是从筛选页面跳转过来的。
            getShopInfo(0);
        }
        // Creates the adapter and the empty view that the response callbacks write to.
        initView();
        return view;
    }

    /**
     * 搜索商品
     */
    public void search(String search) {
        // Goes back to the first page, composite sort and keyword mode (type 0) before it
        // requests, and shows the filter bar.
        mLlLayout.setVisibility(View.VISIBLE);
        limit =0;
        order = 0;
        type = 0;
        mEquals =true;
        this.search = search;
        getSearchInfo(0);
        select(0);
    }

    private void getSearchInfo(int category) {
        // Keyword mode with no keyword has nothing to search for, so no request is sent.
        if (type == 0&&TextUtils.isEmpty(search)){
            return;
        }
        // The category parameter carries the sort code, the same 0 to 4 values that getShopInfo
        // sends as order.
        OkGo.post("http://app.shop.example:89/Home/Shop/findgoods")
                .tag(this)
                .params("shop_id",mShop_id)
                .params("type",type)
                .params("keyword",type==0?search:mCategory_id)
                .params("category",category)
                .params("limit",limit)
                .params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<ShopGoodsBean>() {
                    @Override
                    public void onSuccess(ShopGoodsBean body, Call call, Response response) {
                        // A null body, a code other than 200, or a null or empty list all count as
                        // no data.
                        if (body!=null&&body.getCode() == 200 && body.getData()!=null && body.getData().size()>0){
                            if (limit == 0){   //初始化加载Item数量
                                // The first page's size becomes PAGE_SIZE, which
                                // onLoadMoreRequested uses to spot a short last page. For example,
                                // a first page of 10 items sets PAGE_SIZE to 10.
                                PAGE_SIZE = body.getData().size();
                                listData = body.getData();
                                adapter.setNewData(listData);
                            }else{
                                adapter.addData(body.getData());
                                adapter.loadMoreComplete();
                            }
                        }else {
                            if(limit == 0){     //初始化加载Item为0
                                // If the first page is empty, the grid is cleared and the empty
                                // view shown. On a later page an empty result only ends load-more.
                                adapter.setNewData(null);
                                adapter.setEmptyView(notDataView);
                            }else{     //加载更多
                                adapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failed load-more undoes the limit increment, so a retry asks for the
                        // same page again. A failed first page stops load-more.
                        if (limit > 0) {
                            limit--;
                            adapter.loadMoreFail();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                });
    }

    private void initView() {
        //无数据到View视图
        notDataView = getActivity().getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) mRvShopAll.getParent(),false);
        //初始化SwipeRefreshLayout
        mSwipeLayout.setOnRefreshListener(this);
        Utils.setRefreshColors(mSwipeLayout);
        //初始化adapter
        adapter = new ShopDetailRecycleAdapter(listData);
        // Two columns, scrolling vertically.
        mRvShopAll.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRvShopAll.setAdapter(adapter);
        //开启自动加载更多
        adapter.setOnLoadMoreListener(ShopAllFragment.this,mRvShopAll);
        // Load-more does not fire when the first page does not fill the screen.
        adapter.disableLoadMoreIfNotFullPage();
        //关闭item变化动画
        mRvShopAll.getItemAnimator().setChangeDuration(0);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle mBundle = new Bundle();
                // The goods id is passed as a string under the key good_id.
                mBundle.putString("good_id",listData.get(position).getGoods_id()+"");
                startActivity(ShopDetailTwoActivity.class,false,mBundle);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                switch (view.getId()){
                    case R.id.iv_shop_collect:
                    case R.id.tv_shop_collect: //进货全部列表收藏接口
                        // Toggles the favourite on the server. On success it flips is_collect
                        // locally and moves the count by one: a goods_coll of "5" with is_collect
                        // 1 becomes "4" with 0. goods_coll has to be a numeric string for
                        // Integer.valueOf, and only the changed item is redrawn.
                        OkGo.post("http://app.shop.example:89/Home/Shop/collgoods")
                                .tag(this)
                                .params("goods_id",listData.get(position).getGoods_id())
                                .params("user_id",MeiDaDaApp.sUser_id)
                                .execute(new JsonCallback<BaseResponseBody>() {
                                    @Override
                                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                                        if (body!=null&&body.getCode()==200){
                                            boolean isCollect = listData.get(position).getIs_collect()==1;
                                            Integer goods_coll = Integer.valueOf(listData.get(position).getGoods_coll());
                                            listData.get(position).setGoods_coll(isCollect?(goods_coll-1)+"":(goods_coll+1)+"");
                                            listData.get(position).setIs_collect(isCollect?0:1);
                                            adapter.notifyItemChanged(position);
                                        }
                                    }
                                });
                        break;
                }
            }
        });
    }

    /**
     * 网络请求
     */
    @Override
    protected Object rquestURLData() {
        // Loading goes through getShopInfo and getSearchInfo, so this returns an empty string.
        return "";
    }

    /**
     * Requests one page of the shop's full goods list, sorted by the order parameter, which
     * shadows the field of the same name. Success and error handling match getSearchInfo.
     */
    private void getShopInfo(final int order){
        OkGo.post("http://app.shop.example:89/Home/Shop/allgoods")
                .tag(this)
                .params("user_id",MeiDaDaApp.sUser_id)
                .params("shop_id",mShop_id)
                .params("limit",limit)
                .params("order",order)
                .execute(new JsonCallback<ShopGoodsBean>() {
                    @Override
                    public void onSuccess(ShopGoodsBean body, Call call, Response response) {
                        if (body != null&&body.getCode() == 200 && body.getData()!=null && body.getData().size()>0){
                            if (limit == 0){
                                listData = body.getData();
                                adapter.setNewData(listData);
                                PAGE_SIZE = body.getData().size();
                            }else{
                                adapter.addData(body.getData());
                                adapter.loadMoreComplete();
                            }
                        }else {
                            if(limit == 0){
                                adapter.setNewData(null);
                                adapter.setEmptyView(notDataView);
                            }else{     //加载更多
                                adapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        if (limit > 0) {
                            limit--;
                            adapter.loadMoreFail();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                });
    }

    @Override
    public void onActivityCreated() {
        super.onActivityCreated();
        // The composite tab starts out highlighted.
        mTvShopAllComposite.setSelected(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.tv_shop_all_composite, R.id.tv_shop_all_sales, R.id.tv_shop_all_new, R.id.ll_shop_all_price})
    public void onViewClicked(View view) {
        // Clears the current items and goes back to page 0 before requesting again with the chosen
        // sort.
        listData.clear();
        limit = 0;
        switch (view.getId()) {
            case R.id.tv_shop_all_composite:
                if (isSearch){
                    getSearchInfo(0);
                }else {
                    getShopInfo(0);
                }
                select(0);
                order = 0;
                break;
            case R.id.tv_shop_all_sales:
                if (isSearch){
                    getSearchInfo(1);
                }else {
                    getShopInfo(1);
                }
                select(1);
                order = 1;
                break;
            case R.id.tv_shop_all_new:
                if (isSearch){
                    getSearchInfo(2);
                }else {
                    getShopInfo(2);
                }
                select(2);
                order = 2;
                break;
            // Worked case: with sort true the request uses 3 and select shows the bottom arrow.
            // sort then flips to false and order becomes 3, so load-more repeats 3. The next tap
            // requests 4, shows the top arrow, and sets sort back to true and order to 4.
            case R.id.ll_shop_all_price:
                if (isSearch){
                    getSearchInfo(sort?3:4);
                }else {
                    getShopInfo(sort?3:4);
                }
                select(3);
                sort = !sort;
                order = sort?4:3;
                break;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Highlights one tab by postion (0 composite, 1 sales, 2 new, 3 price) and sets the arrow
     * icon. Any tab other than price resets sort to true, so the next price tap starts at 3.
     */
    public void select(int postion){
        if (postion == 3){
            if (sort){
                mIvShopAllSort.setImageDrawable(getResources().getDrawable(R.mipmap.icon_shop_sort_bottom));
            }else {
                mIvShopAllSort.setImageDrawable(getResources().getDrawable(R.mipmap.icon_shop_sort_top));
            }
        }else {
            mIvShopAllSort.setImageDrawable(getResources().getDrawable(R.mipmap.icon_shop_sort_normal));
            sort = true;
        }
        mTvShopAllComposite.setSelected(false);
        mTvShopAllSales.setSelected(false);
        mTvShopAllNew.setSelected(false);
        mTvShopAllPrice.setSelected(false);
        switch (postion){
            case 0:
                mTvShopAllComposite.setSelected(true);
                break;
            case 1:
                mTvShopAllSales.setSelected(true);
                break;
            case 2:
                mTvShopAllNew.setSelected(true);
                break;
            case 3:
                mTvShopAllPrice.setSelected(true);
                break;
        }
    }

    /**
     * 加载更多
     */

    @Override
    public void onLoadMoreRequested() {
        // After 1.5 s, a data count that is not a multiple of PAGE_SIZE means the last page came
        // back short, so load-more ends. For example, 25 items with PAGE_SIZE 10 ends it, while 20
        // items moves limit to the next page and requests it with the current order.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapter.getData().size()%PAGE_SIZE!=0){
                    adapter.loadMoreEnd();
                    return;
                }
                limit++;
                if (isSearch){
                    getSearchInfo(order);
                }else {
                    getShopInfo(order);
                }

            }
        }, 1500);
    }

    /**
     * 下拉刷新
     */

    @Override
    public void onRefresh() {
        // Turns load-more off during the refresh. After 1 s it reloads page 0 with the current
        // sort.
        adapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                limit = 0;
                if (isSearch){
                    getSearchInfo(order);
                }else {
                    getShopInfo(order);
                }

                // The view may have been unbound before the delayed run, which leaves this field
                // null.
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
            }
        }, 1000);
    }


}
