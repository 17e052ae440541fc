/*
 * Wraps each screen in a BaseNetPage that switches between network states and builds the real
 * content on success through onCreateSuccessView. Subclasses supply that view, a reload handler
 * and init. The page hands over an RxJava ObservableEmitter, which onNetNext, setNetComplete and
 * setNetError then use to push result, completion and error beans into the page.
 */
package com.ralnevio.meidada.ui.activity.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;

import com.ralnevio.meidada.network.ui.INetAccess;
import com.ralnevio.meidada.network.ui.NetCompleteBean;
import com.ralnevio.meidada.network.ui.NetErrorBean;
import com.ralnevio.meidada.network.ui.NetPageState;
import com.ralnevio.meidada.network.ui.view.BaseNetPage;

import io.reactivex.ObservableEmitter;

public abstract class BaseNetActivity extends BaseActivity implements INetAccess {
    private BaseNetPage mNetPage;
    private ObservableEmitter mEmitter;

    public abstract void onReload(View view);

    public abstract void init();

    public abstract View onCreateSuccessView();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate runs the base setup first; the net page then becomes the content view,
        // ButterKnife binds against it, and only then is init called, so init can use bound views.
        super.onCreate(savedInstanceState);
        initNetPage();
        setContentView(mNetPage);
        ButterKnife.bind(this);
        init();
    }

    private void initNetPage() {
        // The page is created once; a repeated call keeps the existing page but registers the
        // listener again.
        if (mNetPage == null) {
            mNetPage = new BaseNetPage(this) {
                @Override
                public View createSuccessView() {
                    return onCreateSuccessView();
                }

                @Override
                public void onReloadClick(View view) {
                    onReload(view);
                }

                @Override
                public void getEmitter(ObservableEmitter emitter) {
                    // The emitter is stored only when the page hands it over, and the three net
                    // methods below depend on it having been set.
                    BaseNetActivity.this.mEmitter = emitter;
                }
            };
        }

        mNetPage.setOnNetStateChangeListener(new BaseNetPage.OnNetStateChangeListener() {
            @Override
            public void onNetStateChange(NetPageState state) {
            }

        });
    }

    @Override
    public BaseNetActivity onNetNext(Object netBean) {
        mEmitter.onNext(netBean);
        // Returns this so calls can be chained.
        return this;
    }

    @Override
    public void setNetComplete() {
        mEmitter.onNext(new NetCompleteBean());
    }

    @Override
    public void setNetError() {
        mEmitter.onNext(new NetErrorBean());
        // An error is always followed by a completion bean, so the page sees the request end after
        // failing.
        mEmitter.onNext(new NetCompleteBean());
    }

}
