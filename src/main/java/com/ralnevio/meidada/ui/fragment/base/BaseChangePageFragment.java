/*
 * Wraps a subclass's page in a Loadpager, which becomes the fragment's root view. The Loadpager's
 * data hook calls rquestURLData() and its success-view hook calls the no-argument onCreateView(),
 * so subclasses must supply both. onActivityCreated(Bundle) forwards to a no-argument hook that
 * subclasses may override.
 */
package com.ralnevio.meidada.ui.fragment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.meidada.wedgit.Loadpager;

/**
 * @ Description: 切换页面 基础父类 缓存界面
 */
public abstract class BaseChangePageFragment extends BaseFragment {

    public Loadpager mLoadpager ;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The anonymous Loadpager links its two hooks to this fragment's abstract methods, so the
        // subclass never handles the wrapper itself.
        mLoadpager = new Loadpager(getContext()) {
            @Override
            protected Object getNetData() {
                return rquestURLData();
            }

            @Override
            public View createSuccessView() {
                return onCreateView();
            }
        };
        return mLoadpager ;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onActivityCreated();
    }
    // 这个方法要继承的点
    public void onActivityCreated() {
    }


    protected abstract View onCreateView();

    // 这个方法必须要继承的点
    protected abstract Object rquestURLData();
}
