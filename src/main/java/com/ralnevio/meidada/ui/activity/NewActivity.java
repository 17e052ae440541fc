/*
 * Shows three message pages in a ViewPager driven by a sliding tab strip, above a dismissible
 * banner. initView pairs each fragment with its title in a FragmentBean, gives the list to
 * ChangePageAdapter and then attaches the pager to the tab strip. Tapping the banner's go text
 * opens CommunicationListActivity. Tapping its delete icon slides the banner and mView left by the
 * banner's width over 500 ms and hides each one when its animation ends.
 */
package com.ralnevio.meidada.ui.activity;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.ChangePageAdapter;
import com.ralnevio.meidada.bean.FragmentBean;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.activity.mine.CommunicationListActivity;
import com.ralnevio.meidada.ui.fragment.newfragment.NewAttentionFragment;
import com.ralnevio.meidada.ui.fragment.newfragment.NewCommentFragment;
import com.ralnevio.meidada.ui.fragment.newfragment.NewSystemFragment;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class NewActivity extends BaseActivity {


    @BindView(R.id.stl_new_head)
    SlidingTabLayout mStlNewHead;
    @BindView(R.id.vp_new)
    ViewPager mVpNew;
    @BindView(R.id.ll_new_attention_more)
    LinearLayout mLlNewAttentionMore;
    @BindView(R.id.view)
    View mView;
    /**
     * Filled by initView in tab order; titles[i] must label the fragment at index i.
     */
    private List<FragmentBean> mFragmentList = new ArrayList<>();
    private String[] titles = {"关注","评论","系统消息"};

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_new);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * The adapter is set before setViewPager because the tab strip builds its tabs from the
     * pager's pages.
     */
    private void initView(){
        mFragmentList.add(new FragmentBean(new NewAttentionFragment(), titles[0]));
        mFragmentList.add(new FragmentBean(new NewCommentFragment(), titles[1]));
        mFragmentList.add(new FragmentBean(new NewSystemFragment(), titles[2]));
        mVpNew.setAdapter(new ChangePageAdapter(getSupportFragmentManager(), mFragmentList));
        mStlNewHead.setViewPager(mVpNew);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Both ids are wired to this method, and view.getId() picks the action.
     */
    @OnClick({R.id.tv_new_attention_go, R.id.iv_new_attention_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_new_attention_go:
                startActivity(CommunicationListActivity.class, false);
                break;
            case R.id.iv_new_attention_delete:
                // Read at click time, after layout, so it is the banner's real on-screen width.
                // mView is moved by the same amount so the two slide together.
                final int width = mLlNewAttentionMore.getWidth();
                mLlNewAttentionMore.getHeight();
                //用ViewCompat做兼容的向左平移动画
                ViewCompat.animate(mLlNewAttentionMore)
                        .translationX(0)
                        .translationXBy(-width)
                        .setDuration(500)
                        .setListener(new ViewPropertyAnimatorListener() {
                            @Override
                            public void onAnimationStart(View view) {

                            }

                            // GONE, not just off-screen, so the banner no longer takes up space in
                            // the layout.
                            @Override
                            public void onAnimationEnd(View view) {
                                //动画结束后隐藏
                                mLlNewAttentionMore.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationCancel(View view) {

                            }
                        })
                        .start();
                     // Same width and duration as the banner animation, so both finish together.
                     // Each view is hidden by its own end callback.
                     ViewCompat.animate(mView)
                        .translationX(0)
                        .translationXBy(-width)
                        .setDuration(500)
                        .setListener(new ViewPropertyAnimatorListener() {
                            @Override
                            public void onAnimationStart(View view) {

                            }

                            @Override
                            public void onAnimationEnd(View view) {
                                //动画结束后隐藏
                                mView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onAnimationCancel(View view) {

                            }
                        })
                        .start();
                break;
        }
    }
}
