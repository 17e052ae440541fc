/*
 * Tells the user why publishing is blocked, based on an integer state read from the launching
 * bundle (0, 2 or 3, defaulting to 3). initView picks the text for that state. The button closes
 * the screen for state 0 and opens PerfectMaterialActivity for any other state.
 */
package com.ralnevio.meidada.ui.activity.change.perfect;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;

public class PerfectMsgActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_text_one)
    TextView tvTextOne;
    @BindView(R.id.tv_text_two)
    TextView tvTextTwo;
    @BindView(R.id.btn_perfect_msg)
    Button btnPerfectMsg;

    private int state = 3;  //0审核中   2审核失败   3未完善

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_perfect_msg);
        ButterKnife.bind(this);
        mTvTitle.setText("完善个人资料");
        if (getIntent().getBundleExtra(CommNames.BUNDLE) != null) {
            // getInt falls back to 3 when the key is missing, and the field keeps 3 when there is
            // no bundle at all.
            state = getIntent().getBundleExtra(CommNames.BUNDLE).getInt("state", 3);
        }
        initView();
    }

    /**
     * Any state other than 0, 2 or 3 leaves the layout's own texts and visibility unchanged. Only
     * state 0 changes the button label.
     */
    private void initView() {
        if (state == 0) {
            tvTextTwo.setVisibility(View.GONE);
            tvTextOne.setText("你的信息正在审核中，暂时无法发布商品");
            btnPerfectMsg.setText("确认");
        } else if (state == 2) {
            tvTextTwo.setVisibility(View.VISIBLE);
            tvTextOne.setText("很遗憾！你的信息审核没有通过");
        } else if (state == 3) {
            tvTextTwo.setVisibility(View.VISIBLE);
            tvTextOne.setText("很遗憾！你还没有完善个人信息");
        }
    }

    @OnClick(R.id.btn_perfect_msg)
    public void onViewClicked() {
        if (state == 0) {
            finish();
        } else {
            // No bundle is passed, so PerfectMaterialActivity keeps its defaults, and after a
            // successful submit it goes on to publish.
            startActivity(PerfectMaterialActivity.class, false);
        }

    }
}
