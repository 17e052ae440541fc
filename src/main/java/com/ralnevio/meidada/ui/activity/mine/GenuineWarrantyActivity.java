/*
 * Static genuine-goods guarantee page: it inflates its layout, binds views and sets the title
 * text, loading no data.
 */
package com.ralnevio.meidada.ui.activity.mine;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;

public class GenuineWarrantyActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_genuine_warranty);
        ButterKnife.bind(this);
        tvTitle.setText("正品保障");
    }
}
