/*
 * Shows a reminder list of time-limited sale goods in two parts, already started and not yet
 * started, both fetched for the current user in one POST request. creatView() sets the layout and
 * binds views. initView() then builds the started list, adding one header view and two footers:
 * the not-started title and a second, nested RecyclerView. It then calls getData(). On a
 * successful response, getData() replaces each list's data and shows or hides its section and the
 * empty view. onRefresh() reruns the fetch after one second.
 */
package com.ralnevio.meidada.ui.activity.buy;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.buy.AlreadyStartAdapter;
import com.ralnevio.meidada.adapter.buy.TimeUpNotRobAdapter;
import com.ralnevio.meidada.bean.buy.SecKillRemindListBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.activity.shop.ShopDetailTwoActivity;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.utils.Utils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 功能描述：限时秒杀提醒中心页面
 */
public class TimeUpRemindActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set in creatView(); onDestroy() unbinds through it.
     */
    Unbinder unbinder;
    @BindView(R.id.rv_already_rob)
    RecyclerView rvAlreadyRob;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.rl_no_date_view)
    RelativeLayout rlNoDateView;
    AlreadyStartAdapter alreadyStartAdapter;
    TimeUpNotRobAdapter timeUpNotRobAdapter;
    /**
     * This list sits inside the second footer of rvAlreadyRob, so it scrolls as part of that list
     * rather than on its own.
     */
    RecyclerView rvNotRob;
    View headView, notDataView;
    View footerViewFirst;
    /**
     * Must be the same list object the adapter shows, because the item click indexes into it by
     * position. getData() therefore reassigns it and passes that same object to setNewData.
     */
    List<SecKillRemindListBean.DataBean.StartBean> timeUpList = new ArrayList<>();
    List<SecKillRemindListBean.DataBean.NostartBean> timeUpNotRobList = new ArrayList<>();
    LinearLayout llAlready;
    FrameLayout flNot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void creatView() {
        // Binding has to happen before initView(), which reads rvAlreadyRob and mSwipeLayout.
        setContentView(R.layout.activity_time_up_remind);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The list's parent is passed only so the layout params are resolved. With attachToRoot
        // false, the view stays detached until it is added to the adapter.
        notDataView = getLayoutInflater().inflate(R.layout.layout_empty_view, (ViewGroup) rvAlreadyRob.getParent(), false);
        Utils.setRefreshColors(mSwipeLayout);
        mSwipeLayout.setOnRefreshListener(this);
        //已开抢列表头部
        headView = getLayoutInflater().inflate(R.layout.item_time_up_remind_head, (ViewGroup) rvAlreadyRob.getParent(), false);
        //未开抢列表标题与列表
        footerViewFirst = getLayoutInflater().inflate(R.layout.item_time_up_footer_first, (ViewGroup) rvAlreadyRob.getParent(), false);
        View footerViewSecond = getLayoutInflater().inflate(R.layout.item_time_up_footer_second, (ViewGroup) rvAlreadyRob.getParent(), false);
        // Looked up on the inflated footer, not the activity, because the footer is not in the
        // window yet.
        rvNotRob = footerViewSecond.findViewById(R.id.rv_not_rob);
        llAlready = headView.findViewById(R.id.ll_already);
        flNot = footerViewFirst.findViewById(R.id.fl_not);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvAlreadyRob.setLayoutManager(linearLayoutManager);
        alreadyStartAdapter = new AlreadyStartAdapter(this, timeUpList);
        alreadyStartAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rvAlreadyRob.setAdapter(alreadyStartAdapter);
        rvAlreadyRob.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                //点击限时抢购项目
                Bundle mBundle = new Bundle();
                // Appending "" turns the goods id into a string, whatever its type.
                mBundle.putString("good_id", timeUpList.get(position).getSeckill_goods_gid() + "");
                startActivity(ShopDetailTwoActivity.class, false, mBundle);

            }
        });
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rvNotRob.setLayoutManager(linearLayoutManager1);
        timeUpNotRobAdapter = new TimeUpNotRobAdapter(this, timeUpNotRobList);
        timeUpNotRobAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rvNotRob.setAdapter(timeUpNotRobAdapter);
        // Not-started items only show a toast and open no detail page.
        rvNotRob.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                ToastUtil.showToasts("暂未开抢");
            }
        });
        // The header goes above the started items. The footers follow in call order: the
        // not-started title first, then the nested list.
        alreadyStartAdapter.addHeaderView(headView);
        alreadyStartAdapter.addFooterView(footerViewFirst);
        alreadyStartAdapter.addFooterView(footerViewSecond);
        //网络请求
        getData();
    }

    /**
     * unbind() throws if it is called twice, so it must run exactly once per bind.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    /**
     * Posts the user id, and JsonCallback parses the reply into SecKillRemindListBean. Only a
     * non-null bean with code 200 and non-null data changes the screen. Only onSuccess is
     * overridden, so any other outcome leaves the lists and visibility as they were.
     */
    void getData() {
        OkGo.post("http://app.shop.example:89/Home/SecKill/remindList")
                .params("userId", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<SecKillRemindListBean>() {
                    @Override
                    public void onSuccess(SecKillRemindListBean mData, Call call, Response response) {
                        if (mData != null) {
                            if (mData.getCode() == 200) {
                                if (mData.getData() != null) {
                                    // Becomes true if either section has at least one item, and
                                    // decides the empty view below. Example: 0 started and 2 not
                                    // started hides llAlready, shows flNot, and leaves isve true,
                                    // so the empty view is hidden.
                                    Boolean isve=false;
                                    //已开抢
                                    if (mData.getData().getStart() != null) {
                                        if (mData.getData().getStart().size() > 0) {
                                            timeUpList = mData.getData().getStart();
                                            alreadyStartAdapter.setNewData(timeUpList);
                                            llAlready.setVisibility(View.VISIBLE);
                                            isve=true;
                                        }else {
                                            // An empty list still replaces the adapter data, so
                                            // items from an earlier load disappear.
                                            timeUpList = mData.getData().getStart();
                                            alreadyStartAdapter.setNewData(timeUpList);
                                            llAlready.setVisibility(View.GONE);
                                        }
                                    }else {
                                        // A null list only hides the section: timeUpList and the
                                        // adapter keep their earlier items.
                                        llAlready.setVisibility(View.GONE);
                                    }
                                    //未开抢
                                    if (mData.getData().getNostart() != null) {
                                        if (mData.getData().getNostart().size() > 0){
                                            timeUpNotRobList = mData.getData().getNostart();
                                            timeUpNotRobAdapter.setNewData(timeUpNotRobList);
                                            flNot.setVisibility(View.VISIBLE);
                                            isve=true;
                                        }else {
                                            timeUpNotRobList = mData.getData().getNostart();
                                            timeUpNotRobAdapter.setNewData(timeUpNotRobList);
                                            flNot.setVisibility(View.GONE);
                                        }
                                    }else {
                                        // As above, a null list keeps the earlier not-started
                                        // items in the adapter and only hides the title.
                                        flNot.setVisibility(View.GONE);
                                    }
                                    // The null check is needed because the callback can run after
                                    // onDestroy's unbind() has cleared this field.
                                    if (rlNoDateView != null) {
                                        rlNoDateView.setVisibility(isve ? View.GONE : View.VISIBLE);
                                    }

                                }

                            }
                        }
                    }
                });
    }

    @Override
    public void onRefresh() {
        // The Handler is created on the UI thread, so the task runs there after 1000 ms. The
        // spinner is stopped right after the request is sent, not when its reply arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getData();
                // The delayed task can run after unbind() has cleared mSwipeLayout, hence the
                // check.
                if (mSwipeLayout != null) {
                    //结束刷新动画
                    mSwipeLayout.setRefreshing(false);
                }
            }
        }, 1000);
    }
}
