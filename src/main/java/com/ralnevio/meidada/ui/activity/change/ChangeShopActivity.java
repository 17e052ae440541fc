/*
 * Shows one exchange item and a paged list of offers made against it, and lets the user accept or
 * refuse each offer. The item's image, name and price come from three sources in turn: the intent
 * bundle, a comma-joined "json" string, and a sticky SwapBean.Swap EventBus event. Each later
 * source overwrites the one before. netWorkData fetches the offers for mExchange_id with the page
 * index limit: page 0 replaces the list, and later pages are appended. Pull-to-refresh resets
 * limit to 0, and load-more increments it. Accepting an offer stores the returned order number and
 * shows a dialog that opens the order detail; refusing marks the offer and moves it to the end of
 * the list.
 */
package com.ralnevio.meidada.ui.activity.change;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.change.ChangeShopRecycleAdapter;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.change.ChanceShopOkBean;
import com.ralnevio.meidada.bean.mine.ChangeShopBean;
import com.ralnevio.meidada.bean.mine.SwapBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.ChangeOrderDetailActivity;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.utils.Utils;
import com.ralnevio.meidada.wedgit.dialog.SingleDialog;
import com.lzy.okgo.OkGo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangeShopActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_change_shop)
    RecyclerView mRvChangeShop;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout mSwiperefreshlayout;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_change_shop_pic)
    ImageView mIvChangeShopPic;
    @BindView(R.id.tv_change_shop_name)
    TextView mTvChangeShopName;
    @BindView(R.id.tv_chnage_shop_price)
    TextView mTvChnageShopPrice;
    /**
     * Backing list handed to the adapter; item child clicks look up offers in it by adapter
     * position.
     */
    private List<ChangeShopBean.ChangeShopData> mList=new ArrayList<>();
    private ChangeShopRecycleAdapter mAdapter;
    /**
     * Taken from the bundle first, then replaced by the first field of the json string when that
     * string is present.
     */
    private String mExchange_id;
    private String mJson;
    /**
     * Zero-based page index sent to the server; 0 means the first page, and load-more raises it by
     * one per page.
     */
    private int limit ;
    private SingleDialog mIssueDialog;

    /**
     * Filled from the accept response and passed to the order detail screen when the dialog is
     * clicked.
     */
    String OrderNo = ""; //订单号

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_change_shop);
        ButterKnife.bind(this);
        mTvTitle.setText("互换物品");
        // The bundle is optional; without it the header is filled only from the json string or the
        // sticky event.
        if (getIntent().getBundleExtra(CommNames.BUNDLE)!=null){
            Bundle bundle = getIntent().getBundleExtra(CommNames.BUNDLE);
            mExchange_id = bundle.getString("exchange_id");
            mJson = bundle.getString("json",null);
            goodsImg = bundle.getString("mGoodsImg");
            goodsName = bundle.getString("mGoodsName");
            goodsPrice = bundle.getString("mGoodsPrice");
            if (!TextUtils.isEmpty(goodsImg)){
                Utils.GlideLoad("http://api.shop.example:89/" + goodsImg,mIvChangeShopPic);
            }
            if (!TextUtils.isEmpty(goodsName)){
                mTvChangeShopName.setText(goodsName);
            }
            // The price shows only when it is non-empty and numerically non-zero; compareTo treats
            // "0.00" as zero, so that also takes the fallback text, and a non-numeric price throws
            // NumberFormatException.
            if (!TextUtils.isEmpty(goodsPrice)&&new BigDecimal(goodsPrice).compareTo(BigDecimal.ZERO)!=0){
                mTvChnageShopPrice.setText("¥"+goodsPrice);
            }else {
                mTvChnageShopPrice.setText("不支持购买");
            }
        }
        // Expects at least four fields, for example "12,9.90,a.jpg,Red, large" gives id 12, price
        // ¥9.90, image a.jpg and title "Red, large".
        if (!TextUtils.isEmpty(mJson)){
            // json: id,price,image,title (the title may itself contain commas)
            String[] split = mJson.split(",");
            mExchange_id = split[0];
            limit =  0;
            mTvChnageShopPrice.setText("¥"+split[1]);
            Utils.GlideLoad("http://api.shop.example:89/"+split[2],mIvChangeShopPic);
            setTitle(split);
        }
        // Registering twice throws in EventBus, hence the guard; a previously posted sticky Swap
        // is delivered to myGoods at this point, after the bundle and json values are set, so it
        // wins.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        initView();
        netWorkData();
    }

    /**
     * Rebuilds a title that the comma split broke apart, joining every part from index 3 on with
     * commas again.
     */
    private void setTitle(String[] split) {
        // Exactly four parts means the title had no commas, e.g. ["12","9.90","a.jpg","Red"] shows
        // "Red".
        if (split.length > 4){
            StringBuilder title = new StringBuilder();
            for (int i = 3; i < split.length; i++) {
                if (i == split.length-1){
                    title.append(split[i]);
                }else {
                    title.append(split[i]).append(",");
                }
            }
            mTvChangeShopName.setText(title);
        }else {
            mTvChangeShopName.setText(split[3]);
        }
    }
    String goodsImg = "";
    String goodsName = "";
    String goodsPrice = "";
    /**
     * Sticky and on the main thread, so it can touch the views and still runs if the event was
     * posted before this screen registered.
     */
    @Subscribe (sticky = true,threadMode = ThreadMode.MAIN)
    public void myGoods(SwapBean.Swap swap){
        if (!TextUtils.isEmpty(swap.getImgs())){
            Utils.GlideLoad("http://api.shop.example:89/"+swap.getImgs(),mIvChangeShopPic);
        }
        if (!TextUtils.isEmpty(swap.getExchange_title())){
            mTvChangeShopName.setText(swap.getExchange_title());
        }

        if (!TextUtils.isEmpty(swap.getExchange_nowprice())&&new BigDecimal(swap.getExchange_nowprice()).compareTo(BigDecimal.ZERO)!=0){
            mTvChnageShopPrice.setText("¥"+swap.getExchange_nowprice());
        }else {
            mTvChnageShopPrice.setText("不支持购买");
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, so this screen receives no events after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Requests one page of offers; the shared field limit decides both the requested page and
     * whether the result replaces or extends the list.
     */
    private void netWorkData(){
        OkGo.<ChangeShopBean>post("http://api.shop.example:89/Home/Exchangebuy/wantbuylist")
                .tag(this)
                .params("exchange_id",mExchange_id)
                .params("limit",limit)
                .execute(new JsonCallback<ChangeShopBean>() {
                    @Override
                    public void onSuccess(ChangeShopBean changeShopBean, Call call, Response response) {
                        // A page counts as data only with code 200 and a non-empty list; anything
                        // else is handled as "no more data".
                        if (changeShopBean!=null&&changeShopBean.getCode() == 200&&changeShopBean.getData()!=null&&changeShopBean.getData().size() > 0){
                            if (limit == 0){
                                mList=changeShopBean.getData();
                                // The first page's size becomes PAGE_SIZE, which
                                // onLoadMoreRequested uses to judge whether another page can
                                // exist.
                                PAGE_SIZE = changeShopBean.getData().size();
                                mAdapter.setNewData(mList);
                            }else {
                                mAdapter.addData(changeShopBean.getData());
                                mAdapter.loadMoreComplete();
                            }
                        }else {
                            // An empty first page clears the list, and an empty later page ends
                            // load-more.
                            if (limit == 0){
                                mAdapter.setNewData(null);
                            }else {
                                mAdapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A failed later page rolls limit back so the retry asks for the same page
                        // again; a failed first page just stops load-more.
                        if (limit > 0) {
                            limit--;
                            mAdapter.loadMoreFail();
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    }
                });
    }


    private void initView() {
        // Built once here and only shown after a successful accept.
        mIssueDialog = new SingleDialog(this)
                .setTitle("互换成功，订单已生成，\n可在订单中查询")
                .setOnclick(new SingleDialog.SingleDialogListener() {
                    @Override
                    public void onClick() {
                        // The TimerTask is only used as a Runnable posted on the view, so it runs
                        // on the main thread 700 ms after the click and opens the order detail
                        // with orderNo and type 0.
                        mRvChangeShop.postDelayed(new TimerTask() {
                            @Override
                            public void run() {
                                Bundle bundle = new Bundle();
                                bundle.putString("orderNo",OrderNo);
                                bundle.putInt("type",0);
                                startActivity(ChangeOrderDetailActivity.class,true,bundle);
                            }
                        },700);

                    }
                });
        mSwiperefreshlayout.setOnRefreshListener(this);
        Utils.setRefreshColors(mSwiperefreshlayout);
        mRvChangeShop.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ChangeShopRecycleAdapter(mList);
        mAdapter.setOnLoadMoreListener(this,mRvChangeShop);
        // Load-more stays off while the first page does not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage();
        mRvChangeShop.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // Appending "" turns the id into the string value the detail screen reads.
                bundle.putString("exchange_id", mAdapter.getItem(position).getExchange_id()+"");
                bundle.putBoolean("is_mine", false);
                startActivity(DetailActivity.class,false,bundle);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Stored before the switch so both the accept and refuse requests send the same
                // offer id.
                mEx_goods_id = mList.get(position).getEx_goods_id();
                switch (view.getId()){
                    case R.id.tv_ok:
                        OkGo.<ChanceShopOkBean>post("http://api.shop.example:89/Home/Exchangebuy/determinemessage")
                                .tag(this)
                                .params("ex_goods_id",mEx_goods_id)
                                .execute(new JsonCallback<ChanceShopOkBean>() {
                                    @Override
                                    public void onSuccess(ChanceShopOkBean chanceShopOkBean, Call call, Response response) {
                                        if (chanceShopOkBean!=null&&chanceShopOkBean.getCode()==200){
                                            if (chanceShopOkBean.getData()!=null){
                                                // Only a 200 response with data sets the order
                                                // number and shows the dialog; a non-200 response
                                                // shows the server message instead.
                                                OrderNo = chanceShopOkBean.getData().getOrder_change_no();
                                                mIssueDialog.show();
                                            }
                                        }else if (chanceShopOkBean!=null){
                                            ToastUtil.showToasts(chanceShopOkBean.getMsg());
                                        }
                                    }
                                });
                        break;
                    case R.id.tv_no:
                        OkGo.<BaseResponseBody>post("http://api.shop.example:89/Home/Exchangebuy/refuse")
                                .tag(this)
                                .params("ex_goods_id",mEx_goods_id)
                                .execute(new JsonCallback<BaseResponseBody>() {
                                    @Override
                                    public void onSuccess(BaseResponseBody baseResponseBody, Call call, Response response) {
                                        if (baseResponseBody!=null&&baseResponseBody.getCode()==200){
                                            // mark as refused and move it to the end of the list
                                            ChangeShopBean.ChangeShopData changeShopData = mList.get(position);
                                            changeShopData.setEx_goods_status(2);
                                            mList.remove(changeShopData);
                                            mList.add(mList.size(),changeShopData);
                                            mAdapter.notifyDataSetChanged();
                                        }else if (baseResponseBody!=null){
                                            ToastUtil.showToasts(baseResponseBody.getMsg());
                                        }
                                    }
                                });
                        break;
                }
            }
        });
    }

    private int mEx_goods_id;
    @Override
    public void onRefresh() {
        // Load-more is switched off so it cannot start while the 1 s delayed refresh reloads page
        // 0.
        mAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable(){
            public void run() {
                limit =  0;
                netWorkData();
                if (mSwiperefreshlayout!=null){
                    mSwiperefreshlayout.setRefreshing(false);
                }
            }

        }, 1000);
    }

    @Override
    public void onLoadMoreRequested() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A size that is not a multiple of PAGE_SIZE means the last page was short, e.g.
                // PAGE_SIZE 10 and 25 items end load-more, while 20 items request page 2.
                if (mAdapter.getData().size() % PAGE_SIZE != 0) {
                    mAdapter.loadMoreEnd();
                } else {
                    limit++;
                    netWorkData();
                }
            }
        }, 1500);
    }
}
