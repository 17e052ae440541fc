/*
 * Search entry screen. It reads a search type from the intent bundle, loads hot words from the
 * server into a flow layout as tappable tags, and opens a result screen. Either the keyboard's
 * search action or a tag tap opens it, with the same bundle plus SearchCome = "keyWord" and the
 * chosen word. Search type 0 opens ChangeSearchActivity, and any other value opens
 * BuySearchActivity.
 */
package com.ralnevio.meidada.ui.activity.change;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.HotWordBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.activity.buy.BuySearchActivity;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.wedgit.FlowLayout;
import com.lzy.okgo.OkGo;

import okhttp3.Call;
import okhttp3.Response;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.flowlayout_search)
    FlowLayout mFlowlayoutSearch;
    @BindView(R.id.ll_search_layout)
    LinearLayout mLlSearchLayout;
    /**
     * The caller's bundle, reused and overwritten on every launch. It stays null when the intent
     * carries no bundle, and both search handlers write into it, so callers need to pass one.
     */
    private Bundle mBundle;
    /**
     * Chooses both the hot-word type and the result screen. A bundle without the key gives -1,
     * which opens BuySearchActivity. With no bundle at all the field keeps its default of 0, which
     * opens ChangeSearchActivity.
     */
    private int mSearch_type;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        if (getIntent().getBundleExtra(CommNames.BUNDLE) != null) {
            mBundle = getIntent().getBundleExtra(CommNames.BUNDLE);
            mSearch_type = mBundle.getInt("search_type", -1);
        }
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // With empty text every editor action only shows a toast and returns false. With
                // text, only IME_ACTION_SEARCH launches a search and consumes the event.
                if (!TextUtils.isEmpty(mEtSearch.getText().toString())) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        mBundle.putString("SearchCome", "keyWord");
                        mBundle.putString("word", mEtSearch.getText().toString());
                        startActivity(mSearch_type == 0 ? ChangeSearchActivity.class : BuySearchActivity.class, false, mBundle);
                        return true;
                    }
                } else {
                    ToastUtil.showToasts("请输入要搜索的内容");
                }
                return false;
            }
        });
        getHotWord();
    }

    private void getHotWord() {
        // Clearing first keeps a repeated load from duplicating the tags.
        mFlowlayoutSearch.removeAllViews();
        String url = "http://app.shop.example:89/Home/Search/hotword";
        OkGo.<HotWordBean>post(url)
                .tag(this)
                .params("type", mSearch_type)
                .execute(new JsonCallback<HotWordBean>() {
                    @Override
                    public void onSuccess(HotWordBean body, Call call, Response response) {
                        if (body != null && body.getCode() == 200) {
                            // A 200 reply is expected to carry a non-null word list, and an empty
                            // list adds no tags.
                            if (body.getData().size() > 0) {
                                for (final HotWordBean.DataBean dataBean : body.getData()) {
                                    // The layout is inflated against the flow layout so it gets
                                    // matching layout params, but it is not attached until addView
                                    // below.
                                    TextView view = (TextView) LayoutInflater.from(SearchActivity.this).inflate(R.layout.item_flag, mFlowlayoutSearch, false);
                                    view.setText(dataBean.getWords_desc());
                                    // Each tag's listener captures its own dataBean, so tapping a
                                    // tag searches for that tag's word.
                                    view.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mBundle.putString("SearchCome", "keyWord");
                                            mBundle.putString("word", dataBean.getWords_desc());
                                            startActivity(mSearch_type == 0 ? ChangeSearchActivity.class : BuySearchActivity.class, false, mBundle);
                                        }
                                    });
                                    mFlowlayoutSearch.addView(view);
                                }
                            }
                        }
                    }
                });
    }


    /**
     * Only the delete icon is bound here, and it just clears the search text.
     */
    @OnClick(R.id.iv_search_delete)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search_delete:
                mEtSearch.setText("");
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
