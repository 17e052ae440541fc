/*
 * Fetches a page's data on a worker thread and feeds the result into the emitter BaseNetPage
 * supplies. Receiving the emitter triggers the first load, and a reload click schedules another
 * load on the RxJava io scheduler. Each load emits the data, or a NetErrorBean in its place,
 * followed by a NetCompleteBean.
 */
package com.ralnevio.meidada.wedgit;

import android.content.Context;
import android.view.View;

import com.ralnevio.meidada.network.ui.NetCompleteBean;
import com.ralnevio.meidada.network.ui.NetErrorBean;
import com.ralnevio.meidada.network.ui.view.BaseNetPage;

import io.reactivex.ObservableEmitter;
import io.reactivex.schedulers.Schedulers;

/**
 * 带加载状态的页面（BaseChangePageFragment 使用）：
 * 先显示加载页，在子线程调用 getNetData()，按结果切换页面（BaseNetPage 的规则）：
 * null 为出错页（可点击重新加载），空集合为空白页，其余显示 createSuccessView() 的内容。
 */
public abstract class Loadpager extends BaseNetPage {

    //BaseNetPage 在构造时订阅，getEmitter 在 io 线程中回调，这里不能写初始值
    private volatile ObservableEmitter mEmitter;

    public Loadpager(Context context) {
        super(context);
    }

    @Override
    public void getEmitter(ObservableEmitter emitter) {
        mEmitter = emitter;
        loadData();
    }

    @Override
    public void onReloadClick(View view) {
        // Click handlers run on the main thread, so the reload is moved to an io thread before
        // getNetData runs.
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });
    }

    /**
     * 请求一次数据并把结果交给页面（运行在子线程）
     */
    private synchronized void loadData() {
        // Only null becomes an error; any other value, including an empty collection, is passed on
        // unchanged.
        Object data = getNetData();
        mEmitter.onNext(data == null ? new NetErrorBean() : data);
        // Because the method is synchronized, a reload and a load still running cannot interleave
        // their two emissions.
        mEmitter.onNext(new NetCompleteBean());
    }

    /**
     * 请求页面数据，运行在子线程；返回 null 表示请求失败
     */
    protected abstract Object getNetData();

    /**
     * 数据加载成功后显示的页面，构造时创建
     */
    @Override
    public abstract View createSuccessView();
}
