/*
 * Final screen of the profile flow, shown after submission. The finish button, the title-bar back
 * handler and the system back key all call ActivityControlUtils.reserve(MainActivity.class), so
 * each way out goes through the same call and none of them just closes this screen.
 */
package com.ralnevio.meidada.ui.activity.change.perfect;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.ui.activity.MainActivity;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.utils.ActivityControlUtils;

public class PerfectFinishActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView mTvTitle;


    @Override
    protected void creatView() {
        setContentView(R.layout.activity_perfect_finish);
        ButterKnife.bind(this);
        mTvTitle.setText("个人信息");
    }

    @OnClick(R.id.btn_perfect_finish)
    public void onViewClicked() {
        ActivityControlUtils.reserve(MainActivity.class);
    }

    @Override
    public void back(View view) {
        ActivityControlUtils.reserve(MainActivity.class);
    }

    /**
     * super is not called, so the default back behaviour of finishing only this activity does not
     * run.
     */
    @Override
    public void onBackPressed() {
        ActivityControlUtils.reserve(MainActivity.class);
    }
}
