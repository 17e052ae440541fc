/*
 * Shows the user's coupons of request type "3" in a pull-to-refresh list, using the same setup as
 * the other coupon lists. onActivityCreated prepares the empty view, adapter and refresh listener
 * and makes the first load. A reply with coupons replaces listData and the adapter data. Any other
 * reply only sets the empty view.
 */
package com.ralnevio.meidada.ui.fragment.coupon;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.mine.CouponAdapter;
import com.ralnevio.meidada.bean.mine.CouponBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.fragment.base.BaseFragment;
import com.ralnevio.meidada.utils.Utils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class OverdueFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recycleView)
    RecyclerView rvCoupon;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeLayout;
    Unbinder unbinder;
    CouponAdapter adapter;
    View notDataView;

    /**
     * Changed only by a reply that carries coupons; other replies leave it untouched.
     */
    private List<CouponBean.Coupon> listData = new ArrayList<>();

    private void getCoupon() {
        //0查询全部,1未使用,3已过期
        OkGo.post("http://app.shopapi.example:89/Home/Coupon/coupon")
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("type", "3")
                .execute(new JsonCallback<CouponBean>() {
                    @Override
                    public void onSuccess(CouponBean couponBean, Call call, Response response) {
                        // A null body, a code other than 200, null data or an empty list skip the
                        // replacement.
                        if (couponBean != null && couponBean.getCode() == 200 &&
                                couponBean.getData() != null && couponBean.getData().size() > 0) {
                            listData = couponBean.getData();
                            adapter.setNewData(listData);

                        } else {
                            // Only the empty view is set here, so listData and the adapter data
                            // keep whatever an earlier load left in them.
                            adapter.setEmptyView(notDataView);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.fragment_coupon, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Inflated against the RecyclerView's parent for layout params only, and attached later by
        // setEmptyView.
        notDataView = getActivity().getLayoutInflater().inflate(R.layout
                .layout_empty_view, (ViewGroup) rvCoupon.getParent(), false);
        //下拉刷新
        swipeLayout.setOnRefreshListener(this);
        Utils.setRefreshColors(swipeLayout);
        rvCoupon.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CouponAdapter(listData);
        rvCoupon.setAdapter(adapter);
        // First load, made once the adapter is in place so the reply has somewhere to go.
        getCoupon();
    }

    @Override
    public void onRefresh() {
        // Delays the reload by 1000 ms on the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getCoupon();
                // swipeLayout may be null if the view was unbound during the delay. The spinner is
                // stopped right after the request is sent.
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
            }
        }, 1000);
    }
}
