/*
 * Runs the feed screen: four fixed tabs over a ViewPager, with a scrolling notice banner above
 * them. onActivityCreated registers for EventBus events, pads the content for the status bar,
 * builds the pager in initView and fetches the notice with getNotice. A "refresh" event fetches
 * the notice again. The notice markup kept in notice is forwarded to PutDynamicActivity when the
 * user posts, and both header buttons act only if isLogin() passes.
 */
package com.ralnevio.meidada.ui.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.ChangePageAdapter;
import com.ralnevio.meidada.bean.FragmentBean;
import com.ralnevio.meidada.bean.dynamic.NoticeBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.NewActivity;
import com.ralnevio.meidada.ui.activity.stir.PutDynamicActivity;
import com.ralnevio.meidada.ui.fragment.base.BaseFragment;
import com.ralnevio.meidada.ui.fragment.dynamic.AllDynamicFragment;
import com.ralnevio.meidada.ui.fragment.dynamic.BuyerDynamicFragment;
import com.ralnevio.meidada.ui.fragment.dynamic.FollowerDynamicFragment;
import com.ralnevio.meidada.ui.fragment.dynamic.ShopDynamicFragment;
import com.ralnevio.meidada.utils.DensityUtils;
import com.ralnevio.meidada.wedgit.MarqueeTextView;
import com.flyco.tablayout.SlidingTabLayout;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicFragment extends BaseFragment {

    Unbinder unbinder;
    @BindView(R.id.stl_stir_head)
    SlidingTabLayout mStlStirHead;
    @BindView(R.id.vp_stir)
    ViewPager mVpStir;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.tv_notice)
    MarqueeTextView tvNotice;
    @BindView(R.id.rl_notice)
    RelativeLayout rlNotice;

    private String[] titles = {"全部", "买家秀", "关注的人", "收藏的店"};
    private List<FragmentBean> mFragmentList = new ArrayList<>();
    /**
     * Highlighted notice markup from the last successful load. It stays empty until a load
     * succeeds and is passed to the posting screen.
     */
    String notice = "";
    private String preStatus = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.fragment_dynamic, null);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so events reach the fragment only
        // while its views exist.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (Build.VERSION.SDK_INT >= 23) {
            int statusBarH = DensityUtils.getStatusBarHeight(getActivity());
            mLlContent.setPadding(0, statusBarH, 0, 0);
        }

        initView();

        getNotice();

    }

    private void initView() {
        // A fresh list on each call, so pages are never appended twice.
        mFragmentList = new ArrayList<>();
        mFragmentList.add(new FragmentBean(new AllDynamicFragment(), titles[0]));
        mFragmentList.add(new FragmentBean(new BuyerDynamicFragment(), titles[1]));
        mFragmentList.add(new FragmentBean(new FollowerDynamicFragment(), titles[2]));
        mFragmentList.add(new FragmentBean(new ShopDynamicFragment(), titles[3]));
        mVpStir.setAdapter(new ChangePageAdapter(getChildFragmentManager(), mFragmentList));
        // With a limit of 4 and only four pages, every page stays alive once created, and
        // switching tabs doesn't rebuild them.
        mVpStir.setOffscreenPageLimit(4);
        mStlStirHead.setViewPager(mVpStir);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dynamic(String dynamic) {
        if (dynamic.equals("refresh")) {
            getNotice();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Unconditional, relying on onActivityCreated having registered after every onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_news, R.id.iv_put_dynamic})
    public void onViewClicked(View view) {
        // The login check runs before the id switch, so it blocks both buttons.
        if (isLogin()) {
            switch (view.getId()) {
                case R.id.iv_news:
                    startActivity(NewActivity.class, false);
                    break;
                case R.id.iv_put_dynamic:
                    // notice holds the highlight markup, or is empty if no notice has loaded.
                    startActivity(new Intent(getActivity(), PutDynamicActivity.class).putExtra("notice", notice));
                    break;
            }
        }

    }

    private void getNotice() {
        OkGo.<NoticeBean>post("http://api.shop.example:89/Home/Post/purserule")
                .tag(this)
                .execute(new JsonCallback<NoticeBean>() {
                    @Override
                    public void onSuccess(NoticeBean body, Call call, Response response) {
                        // Every failure path hides the banner: a null body, a non-200 code, no
                        // data, an empty description, or fewer than three '#'-separated parts.
                        if (body != null && body.getCode() == 200 && body.getData() != null) {
                            if (!TextUtils.isEmpty(body.getData().getPurserule_desc())) {
                                rlNotice.setVisibility(View.VISIBLE);
                                // description is "...#topic#text": the topic is highlighted, the marquee repeats it
                                String[] text = body.getData().getPurserule_desc().split("#");
                                // For "#Sale#today only" the split yields ["", "Sale", "today
                                // only"], giving a pink "#Sale#" followed by "today only". Any
                                // text after a third '#' is dropped.
                                if (text.length > 2) {
                                    String notice2 = "<font color='#FF5777'>#" + text[1] + "#</font>" + text[2];
                                    // The text appears twice with a run of tabs between the
                                    // copies, so the marquee leaves a gap before the text repeats.
                                    tvNotice.setText(Html.fromHtml(notice2 + "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t" + notice2));
                                    notice = notice2;
                                } else
                                    rlNotice.setVisibility(View.GONE);
                            } else
                                rlNotice.setVisibility(View.GONE);
                        } else
                            rlNotice.setVisibility(View.GONE);
                    }
                });
    }

}
