/*
 * Shows the coupon usage rules as a vertical list fetched from the server. The adapter is attached
 * over an empty list before the request starts. A 200 response with at least one rule hands the
 * new list to the adapter. Otherwise a non-null response shows its message.
 */
package com.ralnevio.meidada.ui.activity.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.mine.CouponRulesAdapter;
import com.ralnevio.meidada.bean.mine.CouponRulesBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.utils.ToastUtil;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class UsageRulesActivity extends BaseActivity {

    @BindView(R.id.rv_coupon_rules)
    RecyclerView rvCouponRules;
    CouponRulesAdapter adapter;
    /**
     * Starts empty so the adapter can be attached before any data arrives; the response replaces
     * it rather than filling it.
     */
    private List<CouponRulesBean.CouponRules> listData = new ArrayList<>();

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_usage_rules);
        ButterKnife.bind(this);

        initView();
        getCouponRules();
    }

    private void initView() {
        rvCouponRules.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        adapter = new CouponRulesAdapter(listData);
        rvCouponRules.setAdapter(adapter);
    }

    /**
     * 获取优惠券使用规则
     */
    private void getCouponRules() {
        OkGo.post("http://app.shop.example:89/Home/Coupon/redrules")
                .execute(new JsonCallback<CouponRulesBean>() {
                    @Override
                    public void onSuccess(CouponRulesBean body, Call call, Response response) {
                        // A 200 response with an empty or missing list falls through to the else
                        // branch and shows the server message instead.
                        if (body != null && body.getCode() == 200 && body.getData() != null && body.getData().size() > 0) {
                            // Reassigning keeps the field pointing at the same list the adapter
                            // now holds.
                            listData = body.getData();
                            adapter.setNewData(listData);
                        } else if (body != null) {
                            ToastUtil.showToasts(body.getMsg());
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }
}
