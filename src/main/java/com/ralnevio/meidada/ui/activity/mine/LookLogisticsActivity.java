/*
 * Shows the tracking trace for a shipment. creatView sets up the list with a header, reads the
 * courier name, courier number and time from the intent bundle, and posts them to the logistics
 * query endpoint. On a 200 response with data, the trace entries replace stirList's contents and
 * the header shows the tracking number and shipper code. Without the bundle, creatView returns
 * after setting up the list and sends no request. The customer service button opens
 * CustomerActivity.
 */
package com.ralnevio.meidada.ui.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.mine.LogisticsAdapter;
import com.ralnevio.meidada.bean.LogisticsDetailBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class LookLogisticsActivity extends BaseActivity {
    @BindView(R.id.rv_logistics)
    RecyclerView rvLogistics;


    /**
     * Wraps stirList directly, so refilling that list and calling notifyDataSetChanged updates the
     * display.
     */
    LogisticsAdapter adapter;
    /**
     * Header text views, looked up in initView and filled in when the query succeeds.
     */
    private TextView mTv_logistics_company;
    private TextView mTv_logistics_number;


    private String mBuy_change_id;

    /**
     * Trace entries shown below the header; cleared and refilled on each successful response.
     */
    private List<LogisticsDetailBean.TracesBean> stirList = new ArrayList<>();
    private String time;
    private String courier_name;
    private String courier_no;


    @Override
    protected void creatView() {
        setContentView(R.layout.activity_look_logistics);
        ButterKnife.bind(this);
        initView();

        // Extras come in a bundle stored under CommNames.BUNDLE; any missing key leaves its field
        // null.
        if (getIntent().getBundleExtra(CommNames.BUNDLE) != null) {
            Bundle bundle = getIntent().getBundleExtra(CommNames.BUNDLE);
            courier_name = bundle.getString("courier_name", null);
            courier_no = bundle.getString("courier_no", null);
            time = bundle.getString("time", null);
        } else {
            return;
        }
        initView();

        // The three bundle values are sent as form parameters, tagged with this activity.
        PostRequest request = OkGo.post("http://api.shop.example:89/Home/Exorder/queryLogistics")
                .tag(this).params("courier_name", courier_name, new boolean[0])
                .params("courier_no", courier_no, new boolean[0])
                .params("time", time, new boolean[0]);
        request.execute(new JsonCallback<LogisticsDetailBean>() {
            @Override
            public void onSuccess(LogisticsDetailBean logisticsDetailBean, Call call, Response response) {
                if (logisticsDetailBean != null && logisticsDetailBean.getCode() == 200) {
                    if (logisticsDetailBean.getData() != null) {
                        // Clearing first means a second response replaces the trace instead of
                        // appending to it.
                        stirList.clear();

                        LogisticsDetailBean.LogisticsDetail logisticsDetail = logisticsDetailBean.getData();
                        stirList.addAll(logisticsDetail.getTraces());
                        adapter.notifyDataSetChanged();

                        mTv_logistics_number.setText("快递单号:" + logisticsDetail.getLogisticCode());
                        // The company line shows the shipper code as the response returns it.
                        mTv_logistics_company.setText("快递公司:" + logisticsDetail.getShipperCode());
                    }
                }
            }
        });
    }

    private void initView() {
        rvLogistics.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        adapter = new LogisticsAdapter(stirList);
        rvLogistics.setAdapter(adapter);

        // Inflated against the RecyclerView's parent without attaching, then added as an adapter
        // header so it sits above the trace entries.
        View headView = getLayoutInflater().inflate(R.layout.layout_logistics_detail, (ViewGroup) rvLogistics.getParent(), false);

        mTv_logistics_company = headView.findViewById(R.id.tv_logistics_company);
        mTv_logistics_number = headView.findViewById(R.id.tv_logistics_number);

        adapter.addHeaderView(headView);
    }


    /**
     * The customer service entry opens CustomerActivity.
     */
    @OnClick(R.id.tv_customer_seve)
    public void onViewClicked() {
        startActivity(CustomerActivity.class, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
