/*
 * Lists the coupons the caller passed in and returns the position of the one tapped. The list
 * arrives as a serializable extra under "haveCouponBeanList", and a tap sets result code 321 with
 * that index under "position", then closes the screen.
 */
package com.ralnevio.meidada.ui.activity.buy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.buy.UseCouponAdapter;
import com.ralnevio.meidada.bean.buy.HaveCouponBean;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class UseCouponActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_coupon)
    RecyclerView rvCoupon;
    UseCouponAdapter adapter;


    private List<HaveCouponBean.DataBean> listData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_use_coupon);
        ButterKnife.bind(this);
        tvTitle.setText("可用优惠券");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without extras the list stays empty; the caller must put a serializable list of
            // coupon items under this key.
            listData = (List<HaveCouponBean.DataBean>) bundle.getSerializable("haveCouponBeanList");
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCoupon.setLayoutManager(linearLayoutManager);

        rvCoupon.setLayoutManager(linearLayoutManager);
        adapter = new UseCouponAdapter(listData);
        rvCoupon.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent it = new Intent();
                // Only the index is returned, so the caller looks the coupon up in the list it
                // sent.
                it.putExtra("position", position);
                // The caller has to check for code 321 when it receives the result.
                setResult(321, it);
                finish();
            }
        });
    }
}
