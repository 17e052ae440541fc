/*
 * Shows the flash-sale time slots as a horizontal tab strip above a ViewPager with one page per
 * slot, plus an image banner. initView starts getData, reads an optional slot id passed in the
 * launch bundle under "json", and sets up the tab list and the banner. When the reply has code
 * 200, getData fills the banner URLs and builds one TimeUpCheckBean per slot, with the first one
 * checked. It then calls addPage to build the pages and moves the pager to the slot whose id
 * matches the passed one. The strip and the pager keep their selection in step: a tab tap moves
 * the pager, and a page change re-marks the tabs and scrolls the strip.
 */
package com.ralnevio.meidada.ui.activity.buy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.ChangePageAdapter;
import com.ralnevio.meidada.adapter.buy.TimeUpCheckAdapter;
import com.ralnevio.meidada.bean.FragmentBean;
import com.ralnevio.meidada.bean.buy.TimeUpCheckBean;
import com.ralnevio.meidada.bean.buy.TodayUpBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.fragment.buy.TimeUpFragment;
import com.ralnevio.meidada.wedgit.GlideImageLoader;
import com.lzy.okgo.OkGo;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * function： 秒杀时间段界面
 */
public class TimeUpActivity extends BaseActivity {

    @BindView(R.id.rv_time)
    RecyclerView rvTime;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.vp_time)
    ViewPager vpTime;


    Unbinder unbinder;
    TimeUpCheckAdapter timeUpCheckAdapter;
    int limit = 0;
    /**
     * Slot id passed by the caller as a string; it is parsed with Integer.valueOf once the slots
     * load, so a non-numeric value throws NumberFormatException there.
     */
    private String mJson;
    /**
     * Full image URLs for the banner; it is still empty when the banner starts and is filled from
     * the response.
     */
    private List<String> picList = new ArrayList<>();
    /**
     * Holds one page per time slot in the same order as timeUpCheckList, so a pager position and a
     * tab position name the same slot.
     */
    private ArrayList<FragmentBean> mFragments = new ArrayList<>();
    List<TimeUpCheckBean> timeUpCheckList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_time_up);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The request goes out before mJson and the adapter are set up; this relies on OkGo
        // delivering the reply on the main thread after initView has returned.
        getData();
        if (getIntent().getBundleExtra(CommNames.BUNDLE) != null) {
            mJson = getIntent().getBundleExtra(CommNames.BUNDLE).getString("json", null);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTime.setLayoutManager(linearLayoutManager);
        timeUpCheckAdapter = new TimeUpCheckAdapter(this, timeUpCheckList);
        timeUpCheckAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rvTime.setAdapter(timeUpCheckAdapter);
        rvTime.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears every flag and then sets only the tapped one, so exactly one tab is
                // checked; setNewData with the same list redraws the strip.
                for (int i = 0; i < timeUpCheckList.size(); i++) {
                    timeUpCheckList.get(i).setbCheck(false);
                }
                timeUpCheckList.get(position).setbCheck(true);
                timeUpCheckAdapter.setNewData(timeUpCheckList);
                // When the page actually changes, this also fires onPageSelected from addPage,
                // which repeats the flag update and scrolls the strip.
                vpTime.setCurrentItem(position);
            }
        });
        mBanner.setImageLoader(new GlideImageLoader());
        // The banner starts with the empty list; images appear only when getData calls update.
        mBanner.setImages(picList);
        mBanner.setBannerAnimation(Transformer.Default);
        mBanner.isAutoPlay(true); //设置自动轮播，默认是true
        mBanner.setDelayTime(CommNames.TIME_BANNER);
        mBanner.setIndicatorGravity(BannerConfig.CENTER);
        mBanner.start();
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

            }
        });


    }

    @OnClick(R.id.iv_remind)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_remind:
                // 提醒功能
                startActivity(new Intent(this, TimeUpRemindActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the request tagged with this activity, so its callback does not reach the views
        // after they are unbound.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
        unbinder.unbind();
    }

    void getData() {
        OkGo.post("http://api.shop.example:89/Home/SecKill/before_detail")
                .tag(this)
                .execute(new JsonCallback<TodayUpBean>() {
                    @Override
                    public void onSuccess(TodayUpBean body, Call call, Response response) {
                        if (body != null) {
                            if (body.getCode() == 200) {
                                if (body.getData() != null) {
                                    // Only a non-empty banner list replaces the current images; an
                                    // empty one leaves them as they were.
                                    if (body.getData().getBanner().size() > 0) {
                                        picList.clear();
                                        for (int i = 0; i < body.getData().getBanner().size(); i++) {
                                            // Each carousel_img path is appended to the API host
                                            // root, so a path such as img/a.jpg becomes the host
                                            // followed by img/a.jpg.
                                            picList.add("http://api.shop.example:89/" + body.getData().getBanner().get(i).getCarousel_img());
                                        }
                                        // A copy goes to the banner, so the banner's list and
                                        // picList are separate objects.
                                        List<String> picLists = new ArrayList<>(picList);
                                        mBanner.update(picLists);
                                    }
                                    if(body.getData().getList().size()>0){
                                        for (int i = 0; i < body.getData().getList().size(); i++) {
                                            TimeUpCheckBean timeUpCheckBean = new TimeUpCheckBean();
                                            // Only index 0 starts checked, so with three slots the
                                            // flags are true, false, false and the first tab shows
                                            // as selected.
                                            if (i == 0) {
                                                timeUpCheckBean.setbCheck(true);
                                            } else {
                                                timeUpCheckBean.setbCheck(false);
                                            }
                                            timeUpCheckBean.setStatus(body.getData().getList().get(i).getStatus());
                                            timeUpCheckBean.setSeckill_time_id(body.getData().getList().get(i).getSeckill_time_id());
                                            timeUpCheckBean.setStartTime(body.getData().getList().get(i).getSeckill_time_btime());
                                            // Entries are appended, not replaced; getData is
                                            // called only from initView, so this runs once per
                                            // activity.
                                            timeUpCheckList.add(timeUpCheckBean);
                                        }
                                        timeUpCheckAdapter.setNewData(timeUpCheckList);
                                        // Pages are built only after the tab list is filled,
                                        // because addPage makes one page per entry.
                                        addPage();
                                        if (mJson != null) {
                                            Integer json = Integer.valueOf(mJson);
                                            for (int i = 0; i < timeUpCheckList.size(); i++) {
                                                // Example: for slots with ids 5, 7 and 9 and mJson
                                                // "7", the pager moves to page 1; with no match it
                                                // stays on page 0.
                                                if (timeUpCheckList.get(i).getSeckill_time_id() == json) {
                                                    vpTime.setCurrentItem(i);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        limit--;
                    }
                });
    }

    void addPage() {

        // For slot i, the fragment receives its id, start time and status under the time_up_ keys;
        // the id and the start time are sent as strings.
        for (int i = 0; i < timeUpCheckList.size(); i++) {
            TimeUpFragment timeUpFragment = new TimeUpFragment();
            Bundle bundle = new Bundle();
            bundle.putString("time_up_id",""+timeUpCheckList.get(i).getSeckill_time_id());
            bundle.putString("time_up_staty",""+timeUpCheckList.get(i).getStartTime());
            bundle.putInt("time_up_status",timeUpCheckList.get(i).getStatus());
            timeUpFragment.setArguments(bundle);
            mFragments.add(new FragmentBean(timeUpFragment, ""));
        }
        // The adapter is created once here with the complete fragment list built by the loop
        // above.
        vpTime.setAdapter(new ChangePageAdapter(getSupportFragmentManager(), mFragments));
        vpTime.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < timeUpCheckList.size(); i++) {
                    timeUpCheckList.get(i).setbCheck(false);
                }
                // Keeps the strip in step when the user swipes: only the tab for the new page is
                // checked and scrolled into view.
                timeUpCheckList.get(position).setbCheck(true);
                timeUpCheckAdapter.setNewData(timeUpCheckList);
                rvTime.scrollToPosition(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

}
