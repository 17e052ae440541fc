/*
 * Shows a payment result by asking the server for the order's status instead of relying on the
 * client's outcome. creatView binds the views, and initView reads orderNo and comeActivity from
 * the bundle, shows a waiting state and queries the status only when orderNo is non-empty. The
 * go-home button, hidden while waiting, uses comeActivity to decide where to go next.
 */
package com.ralnevio.meidada.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.pay.PayStatusBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.fragment.mine.MySwapFragment;
import com.ralnevio.meidada.utils.ActivityControlUtils;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class PayStatusActivity extends BaseActivity {
    @BindView(R.id.tv_go_home)
    TextView tvGoHome;
    @BindView(R.id.tv_pay_status)
    TextView tvPayStatus;
    @BindView(R.id.iv_pay_img)
    ImageView ivPayImg;

    String orderNo = "";
    //进入本页面的来源
    String comeActivity = "";

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_pay_status);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        //获取传递过来的订单编号
        Bundle bundle = getIntent().getBundleExtra(CommNames.BUNDLE);
        if (bundle != null) {
            orderNo = bundle.getString("orderNo");
            comeActivity = bundle.getString("comeActivity");
        }
        // Go-home becomes visible only in the code-200 branch of getPayStatus.
        tvGoHome.setVisibility(View.GONE);
        ivPayImg.setImageResource(R.mipmap.icon_pay_wait);
        tvPayStatus.setText("支付确认中，请稍后...");
        if (!TextUtils.isEmpty(orderNo)) {
            getPayStatus();
        }
    }

    /**
     * Status "0" shows failure and "1" shows success. Any other status keeps the waiting text and
     * icon but still reveals go-home.
     */
    private void getPayStatus() {
        String url = "http://api.shop-service.example:89/Home/Checkorder/checkOrderStatus";
        OkGo.<PayStatusBean>post(url)
                .tag(this)
                .params("order_no", orderNo)
                .execute(new JsonCallback<PayStatusBean>() {
                    @Override
                    public void onSuccess(PayStatusBean body, Call call, Response response) {
                        if (body != null && body.getCode() == 200 && body.getData() != null) {
                            String status = body.getData().getOrder_status();
                            tvGoHome.setVisibility(View.VISIBLE);
                            if (status.equals("0")) {
                                tvPayStatus.setText("支付失败！");
                                ivPayImg.setImageResource(R.mipmap.icon_pay_fail);
                            } else if (status.equals("1")) {
                                tvPayStatus.setText("支付成功！");
                                ivPayImg.setImageResource(R.mipmap.icon_pay_successe);
                            }

                        } else {
                            // A non-200 or data-less response shows the failure icon and leaves
                            // go-home hidden.
                            tvPayStatus.setText("结果获取失败，请在支付记录中查询");
                            ivPayImg.setImageResource(R.mipmap.icon_pay_fail);
                        }
                    }
                });
    }

    @OnClick(R.id.tv_go_home)
    public void onViewClicked() {
        // An empty comeActivity returns to MainActivity; a non-empty value that matches none of
        // the branches does nothing.
        if (!TextUtils.isEmpty(comeActivity)) {
            if (comeActivity.equals("RechageActivity")) {
                finish();
            } else if (comeActivity.equals("PerfectPayActivity")) {
                ActivityControlUtils.reserve(MainActivity.class);

                // Signals the change two ways: the string event goes to EventBus subscribers, and
                // the static flag goes to MySwapFragment.
                EventBus.getDefault().post("change");
                MySwapFragment.isChange = true;

            } else if (comeActivity.equals("PayBuyOrderActivity")) {
                // Posts pay_sucess to EventBus subscribers before this page finishes.
                EventBus.getDefault().post("pay_sucess");
                finish();
            }
            else if (comeActivity.equals("PayDetailActivity")) {
                 // Opens ChangeOrderDetailActivity for the same order with type 1 and the is_buy
                 // and changepay flags set to true.
                 Bundle mBundle = new Bundle();
                mBundle.putString("orderNo", orderNo);
                mBundle.putInt("type", 1);
                mBundle.putBoolean("is_buy", true);
                mBundle.putBoolean("changepay", true);
                startActivity(ChangeOrderDetailActivity.class, true, mBundle);
            }

        } else {
            ActivityControlUtils.reserve(MainActivity.class);
        }

    }
}
