/*
 * Shows the app's version name and opens three web pages, each passed as a "url" extra to
 * CarouselActivity, or opens the network diagnosis screen.
 */
package com.ralnevio.meidada.ui.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.activity.buy.CarouselActivity;
import com.ralnevio.meidada.ui.activity.mine.NetworkDiagnoseActivity;
import com.ralnevio.meidada.utils.Utils;

public class AboutUSActivity extends BaseActivity {

    private Bundle mBundle;
    @BindView(R.id.tv_version_code)
    TextView tvVersionCode;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_about_us);
        ButterKnife.bind(this);
        mBundle = new Bundle();

        // The version name comes from Utils and is shown after a fixed label.
        tvVersionCode.setText("版本"+ Utils.getAppVersionName(this));
    }

    @OnClick({R.id.rl_community_norms, R.id.rl_service_terms, R.id.rl_privacy_policy, R.id.rl_net_diagnose})
    public void onViewClicked(View view) {
        // A new bundle is made for each click, so one page's url never carries over to another.
        Bundle bundle;
        switch (view.getId()) {
            case R.id.rl_community_norms:
                bundle = new Bundle();
                bundle.putString("url", "http://backend.example:89/Home/WebView/sqgf");
                startActivity(CarouselActivity.class, false, bundle);
                break;
            case R.id.rl_service_terms:
                bundle = new Bundle();
                bundle.putString("url", "http://backend.example:89/Home/WebView/fwtk");
                startActivity(CarouselActivity.class, false, bundle);
                break;
            case R.id.rl_privacy_policy:
                bundle = new Bundle();
                bundle.putString("url", "http://backend.example:89/Home/WebView/yszc");
                startActivity(CarouselActivity.class, false, bundle);
                break;
            case R.id.rl_net_diagnose:
                // The diagnosis screen is opened with no extras.
                startActivity(NetworkDiagnoseActivity.class, false);
                break;
        }
    }
}
