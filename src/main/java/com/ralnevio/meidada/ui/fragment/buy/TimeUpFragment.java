/*
 * Shows one session's goods in a paged list with pull-to-refresh and load-more, and lets a
 * logged-in user set a reminder or open a details screen. onActivityCreated() runs initView(),
 * which sets up the list, reads the session id, time and status from the fragment arguments, and
 * requests page 0. getData() either replaces the list (page 0) or appends to it, stamping each
 * item with the session status. limit is the page index shared by getData(), onLoadMoreRequested()
 * and onRefresh(). The status value also decides what a tap does.
 */
package com.ralnevio.meidada.ui.fragment.buy;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.buy.TimeUpAdapter;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.buy.TimeUpCommodityBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.buy.TimeUpDetailsActivity;
import com.ralnevio.meidada.ui.fragment.base.BaseChangePageFragment;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TimeUpFragment extends BaseChangePageFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rv_time_up)
    RecyclerView rvTimeUp;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeLayout;
    Unbinder unbinder;
    /**
     * Backs the adapter and is indexed by click position. Each fresh page-0 result replaces it.
     */
    List<TimeUpCommodityBean.DataBean> timeUpList = new ArrayList<>();
    TimeUpAdapter timeUpAdapter;
    /**
     * Zero-based page index sent as the page parameter. It is raised before a load-more request
     * and rolled back if that request fails.
     */
    int limit = 0;
    /**
     * Session status from the arguments. 3 sends reminder requests, 2 opens details, and any other
     * value only shows a message.
     */
    int status = 0;
    String time_up_id;
    String btime;
    TextView tvStartOpen;
    View notDataView;

    @Override
    protected View onCreateView() {
        View view = View.inflate(getContext(), R.layout.fragment_time_up, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void initView() {
        notDataView =  getActivity().getLayoutInflater().inflate(
                R.layout.layout_empty_view, (ViewGroup) rvTimeUp .getParent(), false);
        Utils.setRefreshColors(mSwipeLayout);
        mSwipeLayout.setOnRefreshListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvTimeUp.setLayoutManager(linearLayoutManager);
        timeUpAdapter = new TimeUpAdapter(getActivity(), timeUpList);
        timeUpAdapter.openLoadAnimation(1);
        rvTimeUp.setAdapter(timeUpAdapter);
         // The header is inflated for every session but attached only when status is 3.
         // tvStartOpen is filled from the first page's data.
         View headView= getActivity().getLayoutInflater().inflate(
                R.layout.item_time_up_head, (ViewGroup) rvTimeUp.getParent(), false);
         tvStartOpen = headView.findViewById(R.id.tv_start_open);

        rvTimeUp.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Status 3 passes an extra noStart flag to the details screen, and status 2 opens
                // it without that flag.
                if (status == 3) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("noStart", "noStart");
                    mBundle.putString("good_id", "" + timeUpList.get(position).getSeckill_goods_gid());
                    startActivity(TimeUpDetailsActivity.class, false, mBundle);
                } else if (status == 2) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("good_id", "" + timeUpList.get(position).getSeckill_goods_gid());
                    startActivity(TimeUpDetailsActivity.class, false, mBundle);
                } else {
                    ToastUtil.showToasts("\u79d2\u6740\u5df2\u7ed3\u675f");
                }
            }
        });

        //添加子条目点击事件
        timeUpAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on item buttons do nothing unless the user is logged in.
                if (isLogin()) {
                    switch (view.getId()) {
                        case R.id.tv_time_go:
                            if (status == 3) {
                                // Status 3 registers a reminder for this item, using the session
                                // id and time, instead of opening details.
                                addRemind(time_up_id, "" + timeUpList.get(position).getSeckill_goods_gid(), btime);
                            } else if (status == 2) {
                                Bundle mBundle = new Bundle();
                                mBundle.putString("good_id", "" + timeUpList.get(position).getSeckill_goods_gid());
                                startActivity(TimeUpDetailsActivity.class, false, mBundle);
                            } else {
                                ToastUtil.showToasts("\u672c\u573a\u5546\u54c1\u62a2\u8d2d\u5df2\u8fc7\u65f6");
                            }
                            break;
                        default:
                            break;
                    }
                }

            }
        });

        Bundle bundle = getArguments();
        if (bundle != null) {
            time_up_id = bundle.getString("time_up_id");
            btime = bundle.getString("time_up_staty");
            status = bundle.getInt("time_up_status");
            // The session id and time must both be present before anything is fetched. Without
            // them the list stays empty, and load-more and refresh also skip the request.
            if (!TextUtils.isEmpty(time_up_id) && !TextUtils.isEmpty(btime)) {
                getData(time_up_id, btime);
            }
            //未开始的场次显示倒计时头部
            if (status == 3) {
                timeUpAdapter.addHeaderView(headView);
            }
        }
    }


    @Override
    protected Object rquestURLData() {
        return "";
    }

    @Override
    public void onActivityCreated() {
        // Runs after onCreateView(), so the bound views that initView() uses already exist.
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view fields after the base class tears down the view.
        unbinder.unbind();
    }


    /**
     * Requests page limit for session skillId and applies the result on success. Only a reply with
     * code 200 is acted on.
     */
    void getData(String skillId, String btime) {

        PostRequest request = OkGo.post("http://app.shop.example:89/Home/SecKill/commodity")
                .params("page", limit);
        request.params("skillId", skillId);
        request.execute(new JsonCallback<TimeUpCommodityBean>() {
            @Override
            public void onSuccess(TimeUpCommodityBean body, Call call, Response response) {
                if (body != null && body.getCode() == 200) {
                    if (body != null && body.getCode() == 200 && body.getData() != null && body.getData().size() > 0) {
                        // Page 0 replaces everything. PAGE_SIZE becomes that page's length, which
                        // onLoadMoreRequested() later uses to decide whether more pages can exist.
                        if (limit == 0) {
                            PAGE_SIZE=body.getData().size();
                            timeUpList = body.getData();
                            for (int i = 0; i < timeUpList.size(); i++) {
                                timeUpList.get(i).setStatus(status);
                            }
                            timeUpAdapter.setNewData(timeUpList);
                            if (status == 3) {
                                // With status 3, the header shows the first item's time after a
                                // fixed prefix.
                                tvStartOpen.setText("\u8ddd\u79bb\u672c\u573a\u5f00\u59cb\u8fd8\u6709 " + body.getData().get(0).getTime());
                            }
                        } else {
                            // Later pages are stamped with the same status and appended, and then
                            // the load-more spinner is released.
                            for (int i = 0; i < body.getData().size(); i++) {
                                body.getData().get(i).setStatus(status);
                            }
                            timeUpAdapter.addData(body.getData());
                            timeUpAdapter.loadMoreComplete();
                        }
                    } else {
                        // An empty page 0 clears the list. An empty later page tells the adapter
                        // there is nothing more to load.
                        if (limit == 0) {
                            timeUpAdapter.setNewData(null);
                        } else {
                            timeUpAdapter.loadMoreEnd();
                        }
                    }
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                // Rolls limit back so the next load-more retries the page that failed. A failed
                // page 0 leaves the list as it was.
                if (limit > 0) {
                    limit--;
                    timeUpAdapter.loadMoreFail();
                }
            }
        });

    }

    /**
     * Sends a reminder request for one item with the logged-in user's id, and shows the server's
     * message for any non-null reply.
     */
    void addRemind(String skillId, String goodsId, String btime) {

        PostRequest request = OkGo.post("http://app.shop.example:89/Home/SecKill/remind")
                .params("skillId", skillId);
        request.params("userId", MeiDaDaApp.sUser_id);
        request.params("goodsId", goodsId);
        request.params("btime", btime);
        request.execute(new JsonCallback<BaseResponseBody>() {
            @Override
            public void onSuccess(BaseResponseBody body, Call call, Response response) {
                if (body != null) {
                    ToastUtil.showToasts(body.getMsg());
                }
            }
        });
    }

    @Override
    public void onLoadMoreRequested() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A partial last page means the end was reached. Example: with PAGE_SIZE 10, 25
                // items leave remainder 5, so loading stops. 20 items leave 0, so limit rises from
                // 1 to 2 and page 2 is requested.
                if (timeUpAdapter.getData().size() % PAGE_SIZE != 0) {
                    timeUpAdapter.loadMoreEnd();
                } else {
                    limit++;
                    if (!TextUtils.isEmpty(time_up_id)&&!TextUtils.isEmpty(btime)) {
                        getData(time_up_id, btime);
                    }
                }
            }
        }, 1500);
    }

    @Override
    public void onRefresh() {

        // Load-more is turned off during a refresh so that scrolling cannot request a later page
        // in the middle of the reset.
        timeUpAdapter.setEnableLoadMore(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Resetting limit to 0 makes getData() replace the list rather than append to it.
                limit=0;
                if (!TextUtils.isEmpty(time_up_id)&&!TextUtils.isEmpty(btime)) {
                    getData(time_up_id, btime);
                }
                // The spinner stops right after the request is sent, not when it returns. The null
                // check covers views that were unbound during the delay.
                if (mSwipeLayout!=null){
                    mSwipeLayout.setRefreshing(false);                }
            }
        }, 1000);

    }
}
