/*
 * A FrameLayout that holds four state views (loading, error, empty and success) and shows exactly
 * one, chosen from what the subclass emits. The constructor builds the views and subscribes once
 * to an Observable whose source is getEmitter, run on an io thread and observed on the main
 * thread. Each emitted item is sorted into mStates. When a NetCompleteBean arrives, the collected
 * states are reduced to one page state, changePageState swaps visibility and notifies the
 * listener, and mStates is cleared for the next round. Subclasses supply the success view, the
 * reload action and the emitter.
 */
package com.ralnevio.meidada.network.ui.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.network.ui.NetCompleteBean;
import com.ralnevio.meidada.network.ui.NetErrorBean;
import com.ralnevio.meidada.network.ui.NetPageState;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：
 * 根据网络请求的执行情况动态显示页面的样式
 */
public abstract class BaseNetPage extends FrameLayout {

    //几种状态页面类型
    private View mLoadingView;
    private View mErrorView;
    private View mEmptyView;
    private View mSuccessView;
    //定义当前页面状态
    private List<NetPageState> mStates;
    //完成状态的监听器
    private OnNetStateChangeListener mListener;
    //当前的状态
    private NetPageState mCurrentState = NetPageState.LOADING;


    public BaseNetPage(@NonNull Context context) {
        this(context, null);
    }

    public BaseNetPage(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseNetPage(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStates = new ArrayList<>();
        // initView runs from the superclass constructor, so the overridable create methods are
        // called before any subclass field initializers run and must not rely on subclass fields.
        initView();
    }

    /**
     * 初始化页面的基本view
     */
    private void initView() {
        // initView runs only from the constructor, so each field is still null here and each
        // factory is called once.
        if (mSuccessView == null) {
            mSuccessView = createSuccessView();
        }
        if (mLoadingView == null) {
            mLoadingView = createLoadingView();
        }
        if (mErrorView == null) {
            mErrorView = createErrorView();
        }
        if (mEmptyView == null) {
            mEmptyView = createEmptyView();
        }
        // All four views stay attached; changePageState only switches visibility and never adds or
        // removes children.
        addView(mSuccessView);
        addView(mLoadingView);
        addView(mErrorView);
        addView(mEmptyView);

        // Subscribing calls onSubscribe synchronously, which shows the loading view right away,
        // before any data arrives.
        showPage();

        //当点击重新加载时执行的回调
        mErrorView.findViewById(R.id.tv_base_net_page_error).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears leftover states so the next round is judged only on new items.
                // mCurrentState is set after onReloadClick returns and changePageState is not
                // called, so the visible view stays until the next evaluation or error.
                mStates.clear();
                onReloadClick(v);
                mCurrentState = NetPageState.LOADING;
            }
        });
    }

    /**
     * 在网络请求的过程中，根据结果来切换不同的页面。
     */
    private void showPage() {
        // getEmitter runs on an io thread, but every observer callback runs on the main thread, so
        // mStates and the views are touched only there.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull ObservableEmitter e) throws Exception {
                getEmitter(e);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                //显示loading试图
                changePageState();
            }

            @Override
            public void onNext(@io.reactivex.annotations.NonNull Object bean) {
                // The item is recorded before the completion check; a NetCompleteBean itself adds
                // nothing to mStates.
                checkNetData(bean);
                if (bean instanceof NetCompleteBean) {//已经请求完毕了
                    // An empty list means no items arrived since the last evaluation, so the state
                    // and the visible view are left as they are.
                    if (mStates.size() != 0) {//防止子类没有定义请求
                        mCurrentState = NetPageState.LOADING;
                        // The first non-SUCCESS entry in arrival order decides the page. For
                        // example, [SUCCESS, EMPTY, ERROR] stops at EMPTY and shows the empty
                        // view, [SUCCESS, ERROR] gives ERROR, and [SUCCESS, SUCCESS] leaves
                        // LOADING.
                        for (NetPageState state : mStates) {
                            if (state == NetPageState.ERROR) {//如果有一个网路出现异常的话，就定义为就算空间不为空，也显示错误页面
                                mCurrentState = NetPageState.ERROR;
                                break;
                            } else if (state == NetPageState.EMPTY) {//如果没有异常，但是有空数据，那么也显示空页面
                                mCurrentState = NetPageState.EMPTY;
                                break;
                            }
                        }
                        // mCurrentState is reset at the start of each round, so an all-SUCCESS
                        // round ends in SUCCESS whatever the earlier state was.
                        if (mCurrentState == NetPageState.LOADING) {//如果请求结束后，发现页面状态还在加载中
                            mCurrentState = NetPageState.SUCCESS;
                        }
                        changePageState();
                        // Clearing after each evaluation keeps one round's results from leaking
                        // into the next.
                        mStates.clear();
                    }
                }
            }

            // An exception from getEmitter ends the stream and shows the error view.
            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                // RxJava also routes a null passed to the emitter's onNext here as a
                // NullPointerException, so emitting null ends the stream on the error view.
                mStates.clear();
                mCurrentState = NetPageState.ERROR;
                changePageState();
            }

            // If the emitter completes, nothing changes and the last shown view remains.
            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 根据接受到的数据来分析网络状态
     */
    private void checkNetData(Object bean) {
        // NetErrorBean becomes ERROR, an empty List becomes EMPTY, and any other object, including
        // a non-empty list, becomes SUCCESS. For example, an empty ArrayList gives EMPTY and a
        // String gives SUCCESS.
        if (!(bean instanceof NetCompleteBean)) {
            if (bean instanceof NetErrorBean) {
                mStates.add(NetPageState.ERROR);
            } else if (bean instanceof List) {//先判断bean是否是集合类型
                if (((List) bean).size() == 0) {//如果是空集合
                    mStates.add(NetPageState.EMPTY);
                } else {
                    mStates.add(NetPageState.SUCCESS);
                }
            } else {
                mStates.add(NetPageState.SUCCESS);
            }
        }
    }

    /**
     * 根据当前状态，显示不同的view
     */
    private void changePageState() {
        // Hiding all four first guarantees that only the view for mCurrentState is visible
        // afterwards.
        mLoadingView.setVisibility(INVISIBLE);
        mErrorView.setVisibility(INVISIBLE);
        mEmptyView.setVisibility(INVISIBLE);
        mSuccessView.setVisibility(INVISIBLE);

        // Each case notifies the listener. The first LOADING call happens inside the constructor,
        // before setOnNetStateChangeListener can run, so a listener never receives that one.
        switch (mCurrentState) {
            case LOADING:
                mLoadingView.setVisibility(View.VISIBLE);
                if (mListener != null) {
                    mListener.onNetStateChange(NetPageState.LOADING);
                }
                break;
            case ERROR:
                mErrorView.setVisibility(View.VISIBLE);
                if (mListener != null) {
                    mListener.onNetStateChange(NetPageState.ERROR);
                }
                break;
            case EMPTY:
                mEmptyView.setVisibility(View.VISIBLE);
                if (mListener != null) {
                    mListener.onNetStateChange(NetPageState.EMPTY);
                }
                break;
            case SUCCESS:
                mSuccessView.setVisibility(View.VISIBLE);
                if (mListener != null) {
                    mListener.onNetStateChange(NetPageState.SUCCESS);
                }
                break;
        }
    }

    /**
     * 状态任意切换时，都会回调这个方法
     */
    public interface OnNetStateChangeListener {
        void onNetStateChange(NetPageState currentState);
    }

    /**
     * Only one listener is held; a later call replaces it, and passing null stops notifications.
     */
    public void setOnNetStateChangeListener(OnNetStateChangeListener listener) {
        mListener = listener;
    }

    /**
     * 创建当前Page的空白页面view
     */
    public View createEmptyView() {
        // Inflated without attaching, because initView adds the view itself; the layout params are
        // still built for this FrameLayout.
        return LayoutInflater.from(getContext()).inflate(R.layout.page_net_empty, this, false);
    }

    public View createErrorView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.page_net_error, this, false);
    }

    /**
     * This also assigns mLoadingView and starts the loading animation on its image; initView then
     * stores whatever view is returned.
     */
    public View createLoadingView() {
        mLoadingView = LayoutInflater.from(getContext()).inflate(R.layout.page_net_loading, this, false);
        ImageView iv = mLoadingView.findViewById(R.id.iv_loading_page);
        iv.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.loading_animation));
        return mLoadingView;
    }

    /**
     * 创建子类的特有页面
     */
    public abstract View createSuccessView();

    /**
     * 出错页面中，点击重新加载按钮的事件
     */
    public abstract void onReloadClick(View view);

    /**
     * 返回子界面的请求观察者，请注意：这个回调运行在worker线程中
     */
    public abstract void getEmitter(ObservableEmitter emitter);
}
