/*
 * Lists common questions for one category as an accordion. The category number comes from
 * "idea_type" in the intent's CommNames.BUNDLE extra; initTitle uses it to set the header and the
 * feedback button's visibility, then requests the questions, and success copies their titles and
 * descriptions into listData for QuestionAdapter. Expanding a group collapses every other group,
 * groups without an answer do not expand, and the feedback button forwards the same bundle to the
 * feedback screen. Without the bundle no request is made and the list stays empty.
 */
package com.ralnevio.meidada.ui.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.mine.QuestionAdapter;
import com.ralnevio.meidada.bean.QueationBean;
import com.ralnevio.meidada.bean.mine.DynamicQuestionBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/*常见问题*/
public class QuestionActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lv_question)
    ExpandableListView lvQuestion;
    @BindView(R.id.btn_feedback)
    Button mBtnFeedback;
    /**
     * Shares listData by reference, so success changes the list in place and then notifies the
     * adapter; assigning a new list object would leave the adapter on the old one.
     */
    QuestionAdapter adapter;
    ArrayList<QueationBean> listData = new ArrayList<>();
    /**
     * Stays 0 when there is no bundle; Bundle.getInt also returns 0 for a missing key, which
     * selects the first category.
     */
    private int mIdea_type;
    private Bundle mBundle;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_question);
        ButterKnife.bind(this);
        initTitle();
        adapter = new QuestionAdapter(this, listData);
        lvQuestion.setAdapter(adapter);
        //隐藏默认的控制组指示器
        lvQuestion.setGroupIndicator(null);
        //关闭其他项
        lvQuestion.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Walks every group, so at most one stays open; e.g. opening group 2 while group 0
                // is open collapses group 0.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    if (groupPosition != i) {// 关闭其他分组
                        lvQuestion.collapseGroup(i);
                    }
                }
            }
        });
        //没有答案的分组点击后不展开
        lvQuestion.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning true consumes the click so the group stays closed; returning false
                // lets the list toggle it as usual.
                if (listData == null || listData.size() <= 0
                        || listData.get(groupPosition) == null || listData.get(groupPosition).getAswer() == null) {
                    return true;
                }
                return false;
            }
        });
    }


    private void initTitle() {
        String title = null;
        mBundle = getIntent().getBundleExtra(CommNames.BUNDLE);
        if (mBundle == null) {
            mBtnFeedback.setVisibility(View.GONE);
        } else {
            mIdea_type = mBundle.getInt("idea_type");
            // e.g. idea_type 4 shows the feedback button, while 7 hides it.
            if(mIdea_type<5){
                mBtnFeedback.setVisibility(View.VISIBLE);
            } else {
                mBtnFeedback.setVisibility(View.GONE);
            }
            // Any value without a case, such as 2, leaves title null, so the isEmpty check below
            // keeps the layout's own header text; types 4 and 8 share the same title.
            switch (mIdea_type) {
                case 0:
                    title = "动态、置换问题";
                    break;
                case 1:
                    title = "账号问题";
                    break;
                case 3:
                    title = "APP报错";
                    break;
                case 4:
                    title = "订单问题";
                    break;
                case 5:
                    title = "商品问题";
                    break;
                case 6:
                    title = "物流配送";
                    break;
                case 7:
                    title = "售后问题";
                    break;
                case 8:
                    title = "订单问题";
                    break;
                case 9:
                    title = "发票问题";
                    break;
                case 10:
                    title = "劵问题";
                    break;
            }
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }
            netWorkData();
        }
    }

    private void netWorkData() {
        // The network is tried first. On failure, the response cached under this URL and idea_type
        // comes through onCacheSuccess, and both paths use success().
        PostRequest answerFeedBackBeanPostRequest = (PostRequest) OkGo.post("http://api.shop.example:89/Home/Personal/problem")
                .tag(this)
                .cacheKey("http://api.shop.example:89/Home/Personal/problem" + "_" + mIdea_type)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .params("idea_type", String.valueOf(mIdea_type))
        ;
        answerFeedBackBeanPostRequest.execute(new JsonCallback<DynamicQuestionBean>() {
            @Override
            public void onSuccess(DynamicQuestionBean answerFeedBackData, Call call, Response response) {
                success(answerFeedBackData);
            }

            @Override
            public void onCacheSuccess(DynamicQuestionBean answerFeedBackData, Call call) {
                super.onCacheSuccess(answerFeedBackData, call);
                success(answerFeedBackData);
            }
        });
    }

    private void success(DynamicQuestionBean answerFeedBackData) {
        // A null response is dropped without any message.
        if (answerFeedBackData != null) {
            if (answerFeedBackData.getCode() == 200) {
                // Clearing first means a later response replaces the list rather than appending to
                // it.
                listData.clear();
                for (DynamicQuestionBean.DynamicQuestionData dataBean : answerFeedBackData.getData()) {
                    // One QueationBean per entry, built from its title and description, in the
                    // order the server sent them.
                    listData.add(new QueationBean(dataBean.getProblem_title(), dataBean.getProblem_desc()));
                }
                adapter.notifyDataSetChanged();
            } else {
                ToastUtil.showToasts(answerFeedBackData.getMsg());
            }
        }
    }


    @OnClick(R.id.btn_feedback)
    public void onViewClicked() {
        // Passes the same bundle on, so the feedback screen receives the same idea_type.
        startActivity(AdviceFeedbackActivity.class, false,mBundle);
    }
}
