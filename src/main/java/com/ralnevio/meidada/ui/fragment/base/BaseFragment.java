package com.ralnevio.meidada.ui.fragment.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.ui.TipType;
import com.ralnevio.meidada.network.ui.view.TipToast;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.activity.login.LoginFirstActivity;
import com.ralnevio.meidada.wedgit.dialog.LoadingDialogTwo;

public abstract class BaseFragment extends Fragment {
    private View mView;
    public static Activity mActivity;
    private LoadingDialogTwo mLoadingDialog;
    private TipToast mTipToast;
    public int PAGE_SIZE = 4;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = createFragmentView(inflater, container, savedInstanceState);
        return mView;
    }

    public View createFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void showTip(TipType type, String msg) {
        switch (type) {
            case LOADING:
                if (mLoadingDialog != null) {
                    mLoadingDialog.dismiss();
                }
                mLoadingDialog = new LoadingDialogTwo(getActivity(), msg);
                mLoadingDialog.show();
                break;

            case NONE:
            case ERROR:
            case SUCCESS:
                if (mTipToast == null) {
                    mTipToast = new TipToast(getContext());
                }
                mTipToast.showToast(type, msg);
                break;
        }
    }



    public void endLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }


    /**
     * Called to do initial creation of a fragment.  This is called after
     * {@link #onAttach(Activity)} and before
     * {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     * <p>
     * <p>Note that this can be called while the fragment's activity is
     * still in the process of being created.  As such, you can not rely
     * on things like the activity's content view hierarchy being initialized
     * at this point.  If you want to do work once the activity itself is
     * created, see {@link #onActivityCreated(Bundle)}.
     * <p>
     * <p>Any restored child fragments will be created before the base
     * <code>Fragment.onCreate</code> method returns.</p>
     *
     * @param savedInstanceState If the fragment is being re-created from
     *                           a previous saved state, this is the state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity() ;
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivity = getActivity();
    }

    @Override
    public void onDetach() {
        if (mActivity == getActivity()) {
            mActivity = null;
        }
        super.onDetach();
    }

    protected void startActivity(Class<? extends BaseActivity> clazz, boolean isFinish) {
        startActivity(clazz, isFinish, null);
    }

    protected void startActivity(Class<? extends BaseActivity> clazz, boolean isFinish, Bundle bundle) {
        Intent intent = new Intent(getActivity(), clazz);
        intent.putExtra(CommNames.BUNDLE, bundle);
        startActivity(intent);
        if (isFinish) {
            getActivity().finish();
        }
    }


    /**
     * 判断是否登录。
     */
    public boolean isLogin() {
        boolean isLogin = false;
        if (TextUtils.isEmpty(MeiDaDaApp.sUser_id) || MeiDaDaApp.sUser_id.equals("0")) {
            startActivity(LoginFirstActivity.class, false);
            isLogin = false;
        } else {
            isLogin = true;
        }
        return isLogin;
    }

}
