/*
 * Feedback category menu. Each of five rows puts idea_type 0 to 4 into a shared bundle and opens
 * QuestionActivity, except the third row (type 2), which opens AdviceFeedbackActivity.
 */
package com.ralnevio.meidada.ui.activity.setting;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.activity.mine.AdviceFeedbackActivity;
import com.ralnevio.meidada.ui.activity.mine.QuestionActivity;

public class FeedBackActivity extends BaseActivity {


    /**
     * One bundle is reused by every click. Each click overwrites idea_type, so the activity it
     * opens gets the value of the row just tapped.
     */
    private Bundle mBundle;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        mBundle = new Bundle();
    }

    @OnClick({R.id.rl_part1, R.id.rl_part2, R.id.rl_part3, R.id.rl_part4, R.id.rl_part5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_part1:
                mBundle.putInt("idea_type",0);
                startActivity(QuestionActivity.class, false,mBundle);
                break;
            case R.id.rl_part2:
                mBundle.putInt("idea_type",1);
                startActivity(QuestionActivity.class, false,mBundle);
                break;
            case R.id.rl_part3:
                mBundle.putInt("idea_type",2);
                // idea_type 2 is the only category sent to AdviceFeedbackActivity instead of
                // QuestionActivity.
                startActivity(AdviceFeedbackActivity.class, false,mBundle);
                break;
            case R.id.rl_part4:
                mBundle.putInt("idea_type",3);
                startActivity(QuestionActivity.class, false,mBundle);
                break;
            case R.id.rl_part5:
                mBundle.putInt("idea_type",4);
                startActivity(QuestionActivity.class, false,mBundle);
                break;
        }
    }
}
