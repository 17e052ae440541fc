/*
 * Shows the followed stores screen: it sets the title and places a FollowStoreFragment into the
 * fl_layout container.
 */
package com.ralnevio.meidada.ui.activity.mine;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.fragment.follow.FollowStoreFragment;

public class FollowStoreActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_follow_store);
        ButterKnife.bind(this);
        tvTitle.setText("品牌");
        // The fragment supplies all the list content; this activity only provides the title bar
        // and the container.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_layout,new FollowStoreFragment()).commit();

    }
}
