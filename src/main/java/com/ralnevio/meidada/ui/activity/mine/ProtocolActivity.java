/*
 * Shows one of three policy documents in a WebView. The document type comes from the "protocol"
 * string inside the intent's CommNames.BUNDLE extra; initTitle maps it to the header text, and a
 * POST with that type returns a page URL that success loads into the WebView. A response whose
 * code is not 200 shows its message as a toast instead.
 */
package com.ralnevio.meidada.ui.activity.mine;

import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.mine.ProtocolBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

public class ProtocolActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.wv_protocol)
    WebView mWvProtocol;
    /**
     * Holds the last accepted payload; only its agreement URL is used.
     */
    private ProtocolBean.ProtocolData mData;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_protocol);
        // Bound before initTitle, which writes to mTvTitle.
        ButterKnife.bind(this);

        initTitle();

        // The network is tried first. If the request fails, the last response cached under this
        // URL and protocol type comes through onCacheSuccess instead, so both callbacks end in success.
        String protocol = getIntent().getBundleExtra(CommNames.BUNDLE).getString("protocol");
        ((PostRequest) OkGo.post("http://api.shop.example:89/Home/Personal/communitynorms")
                .cacheKey("http://api.shop.example:89/Home/Personal/communitynorms?type=" + protocol)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .params("type", protocol))
                .execute(new JsonCallback<ProtocolBean>() {
                    @Override
                    public void onSuccess(ProtocolBean answerFeedBackData, Call call, Response response) {
                        success(answerFeedBackData);
                    }

                    @Override
                    public void onCacheSuccess(ProtocolBean answerFeedBackData, Call call) {
                        super.onCacheSuccess(answerFeedBackData, call);
                        success(answerFeedBackData);
                    }
                });
    }

    private void initTitle() {
        String protocol = getIntent().getBundleExtra(CommNames.BUNDLE).getString("protocol");
        String title = null;
        // Values "1", "2" and "3" select community norms, privacy policy and terms of service; any
        // other value leaves the title null.
        switch (protocol) {
            case "1":
                title = "社区规范";
                break;
            case "2":
                title = "隐私政策";
                break;
            case "3":
                title = "服务条款";
                break;
        }
        mTvTitle.setText(title);
    }

    private void success(ProtocolBean answerFeedBackData) {
        if (answerFeedBackData != null && answerFeedBackData.getCode() == 200) {
            mData = answerFeedBackData.getData();
            // The URL is loaded as given, so the server response decides which page the WebView
            // shows.
            mWvProtocol.loadUrl(mData.getAgreement_url());
        } else {
            ToastUtil.showToasts(answerFeedBackData.getMsg());
        }
    }


}
