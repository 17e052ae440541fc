/*
 * Shows another user's profile page: a collapsing header filled from a profile request, a
 * horizontal list of recommended users, and two tabs backed by fragments that both receive the
 * viewed user's id. The viewed id arrives in the launching intent's bundle, and every request,
 * fragment and share link is keyed on it together with the signed-in id in MeiDaDaApp.sUser_id.
 * Follow and unfollow calls update either the header button or one list row, chosen by a string
 * tag. The fragments report post counts through EventBus, which rewrites the tab titles. A share
 * button opens a bottom dialog that either copies the profile link or hands off to OnekeyShare.
 */
package com.ralnevio.meidada.ui.activity;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.adapter.ChangePageAdapter;
import com.ralnevio.meidada.adapter.HerHomeRecycleAdapter;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.FragmentBean;
import com.ralnevio.meidada.bean.MyCenterBean;
import com.ralnevio.meidada.bean.mine.HerHomeRecommendBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.eventbus.DynamicOrChangeBean;
import com.ralnevio.meidada.listener.AppBarStateChangeListener;
import com.ralnevio.meidada.network.ConnUrls;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.activity.change.TripOffActivity;
import com.ralnevio.meidada.ui.fragment.change.DynamicHerFragment;
import com.ralnevio.meidada.ui.fragment.change.SwapHerFragment;
import com.ralnevio.meidada.utils.DensityUtils;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen for one viewed user, registered on EventBus from creatView until onDestroy so tab counts
 * can be pushed in while it is alive.
 */
public class HerHomeActivity extends BaseActivity {


    @BindView(R.id.iv_user_header)
    RoundedImageView ivUserHeader;
    @BindView(R.id.tv_user_nick)
    TextView tvUserNick;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_follow_count)
    TextView tvFollowCount;
    @BindView(R.id.tv_fance)
    TextView tvFance;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.iv_add_follow)
    ImageView ivAddFollow;
    @BindView(R.id.rv_her_home_interest)
    RecyclerView mRvHerHomeInterest;
    @BindView(R.id.tl_her_home)
    TabLayout tlHerHome;
    @BindView(R.id.vp_her_home)
    ViewPager mVpHerHome;
    @BindView(R.id.abl_app_bar)
    AppBarLayout mAblHerHome;
    @BindView(R.id.tv_detail_status)
    TextView mTvDetailStatus;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_interest)
    RelativeLayout rlInterest;
    @BindView(R.id.tv_personalized_signature)
    TextView tvPersonalizedSignature;
    @BindView(R.id.tv_real_name)
    TextView tvRealName;

    /**
     * Backing list for the recommendation adapter; getRecommendUser swaps in the server's list, so
     * row positions always refer to whatever list is current.
     */
    private List<HerHomeRecommendBean.DataBean> mList = new ArrayList<>();
    HerHomeRecycleAdapter adapter;
    /**
     * Id of the user being viewed, read from the bundle key "id"; stays null when the intent
     * carries no bundle.
     */
    String userId;

    private List<FragmentBean> mFragmentList = new ArrayList<>();
    /**
     * Initial tab titles with a zero count; alter replaces them once the fragments report real
     * counts.
     */
    private String[] titles = new String[]{"动态 · 0","置换 · 0"};

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_her_home);
        ButterKnife.bind(this);
        // EventBus throws if a subscriber registers twice, so the check keeps a repeated creatView
        // from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // On API 23 and up the status bar is made see-through and drawn over, so the next block
        // reserves its height by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setStatusBar();
            hindStatusBarBack();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A spacer view is sized to the status bar height and the content is padded by the
            // same amount so the header is not covered by the bar.
            int barH = DensityUtils.getStatusBarHeight(getApplicationContext());
            mTvDetailStatus.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mTvDetailStatus.getWidth(), barH);
            mTvDetailStatus.setLayoutParams(params);
            mLlContent.setPadding(0, barH, 0, 0);
        }
        Bundle bundle = getIntent().getBundleExtra(CommNames.BUNDLE);
        if (bundle != null) {
            userId = bundle.getString("id");
            // Viewing one's own page hides the follow button; INVISIBLE rather than GONE keeps the
            // header layout the same in both cases.
            if (MeiDaDaApp.sUser_id.equals(userId)){
                ivAddFollow.setVisibility(View.INVISIBLE);
            }else {
                ivAddFollow.setVisibility(View.VISIBLE);
            }
            // The profile is only requested when a bundle arrived; without one the header keeps
            // its layout defaults.
            getMyInfo();
        }
        // The recommendation block starts hidden; its own close button also hides it.
        rlInterest.setVisibility(View.GONE);
        initView();
        initTabLayout();
    }


    /**
     * Wires the recommendation list and the app bar listener; must run after ButterKnife.bind
     * because it uses the bound views.
     */
    private void initView() {
        adapter = new HerHomeRecycleAdapter(mList);
        // A one-span horizontal grid lays the recommendations out as a single row that scrolls
        // sideways.
        mRvHerHomeInterest.setLayoutManager(new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false));
        mRvHerHomeInterest.setAdapter(adapter);

        mAblHerHome.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // The toolbar title (the user's name) appears only when the header is fully
                // collapsed; expanded and in-between states both hide it.
                if (state == State.EXPANDED) {
                    tvTitle.setVisibility(View.INVISIBLE);
                } else if (state == State.COLLAPSED) {
                    tvTitle.setVisibility(View.VISIBLE);
                } else {
                    tvTitle.setVisibility(View.INVISIBLE);
                }
            }
        });

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_add_follow) {
                    // The row's current follow flag picks the call: followed rows send an
                    // unfollow, others a follow; the "adapter" tag makes the callback update this
                    // row.
                    if (mList.get(position).getAddFollow()) {
                        cancelFollow(position,mList.get(position).getUser_id()+"","adapter");
                    } else {
                        addFollow(position,mList.get(position).getUser_id()+"","adapter");
                    }
                } else if (view.getId() == R.id.civ_her_home_avatar) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id",mList.get(position).getUser_id()+""); //相应进入某个用户的
                    // Opens a fresh instance of this same screen for the tapped recommended user,
                    // passing their id under the same "id" key.
                    startActivity(HerHomeActivity.class, false, bundle);
                }
            }
        });
    }

    /**
     * Receives count updates from the tab fragments on the main thread so tab views can be touched
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void alter(DynamicOrChangeBean bean) {
        String count;
        // Counts of 10 or more collapse to "10+"; for example 3 gives " · 3" and 12 gives " ·
        // 10+".
        if (bean.getCount() >= 10) {
            count = " · 10+";
        } else {
            count = String.valueOf(" · " + bean.getCount());
        }
        // A count of zero drops the suffix entirely, leaving the bare tab name.
        if (count.equals(" · 0")){
            count = "";
        }
        // Tab 0 is the dynamic fragment and tab 1 the swap fragment, matching the order they are
        // added in initTabLayout.
        if (bean.isDynamic()) {
            tlHerHome.getTabAt(0).setText("动态" + count);
        } else {
            tlHerHome.getTabAt(1).setText("置换" + count);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so EventBus stops delivering to a destroyed activity whose views are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Loads users recommended from the viewed profile; skipped when viewing oneself.
     */
    private void getRecommendUser() {
        if (!userId.equals(MeiDaDaApp.sUser_id)) {
            PostRequest request = OkGo.post("http://app.backend.example:89/Home/Mycenter/recommend");
            // The server receives both the viewed id and the viewer's id, so the result can be
            // specific to the viewer.
            request.params("user_id", userId);
            request.params("my_user_id", MeiDaDaApp.sUser_id);
            request.execute(new JsonCallback<HerHomeRecommendBean>() {
                @Override
                public void onSuccess(HerHomeRecommendBean body, Call call, Response response) {
                    if (body != null && body.getCode() == 200) {
                        if (body.getData() != null && body.getData().size() > 0) {
                            // A non-empty result replaces mList by reference and hands the same
                            // list to the adapter, keeping click positions and adapter rows
                            // aligned.
                            mList = body.getData();
                            adapter.setNewData(mList);
                        } else {
                            // Empty data, a non-200 code or a network error all hide the
                            // recommendation block rather than show an empty row.
                            rlInterest.setVisibility(View.GONE);
                        }
                    } else {
                        rlInterest.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    rlInterest.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Profile of the viewed user from the last successful otherHome response; null until then,
     * which onViewClicked checks before following.
     */
    MyCenterBean.MyCenter center;

    /**
     * Fetches the viewed user's profile and fills the header; the follow button reads its state
     * from the stored result.
     */
    private void getMyInfo() {
        PostRequest request = OkGo.post("http://app.backend.example:89/Home/Mycenter/otherHome");
        request.params("user_id", MeiDaDaApp.sUser_id);   //数据来源是点击某个用户进来的
        // "user_id" is the viewer and "hisId" the viewed user, letting the server report whether
        // the viewer already follows them.
        request.params("hisId", userId);
        request.execute(new JsonCallback<MyCenterBean>() {
            @Override
            public void onSuccess(MyCenterBean body, Call call, Response response) {
                if (body != null && body.getCode() == 200) {
                    center = body.getData();
                    // Header image paths come back relative, so they are joined onto the server
                    // root before loading.
                    Utils.GlideLoadHeader("http://app.backend.example:89/" + center.getUser_head(), ivUserHeader);
                    tvUserNick.setText(center.getUser_name());
                    tvTitle.setText(center.getUser_name());

                    tvAddress.setText(center.getUser_city());
                    // Numeric counts are concatenated with "" so setText gets a String rather than
                    // an int that would be treated as a resource id.
                    tvFollowCount.setText(center.getFollow_count() + "");
                    tvFance.setText(center.getFollow() + "");
                    tvCollect.setText(center.getCollect() + "");
                    tvLike.setText(center.getLike() + "");
                    // isfollow == 1 means already followed; any other value shows the add-follow
                    // icon.
                    ivAddFollow.setImageResource(center.getIsfollow() == 1 ?
                            R.mipmap.icon_followed : R.mipmap.icon_follow_add);
                    // The signature row is shown with a prefix only when the server sent a
                    // non-empty signature, otherwise it is removed from the layout.
                    if (!TextUtils.isEmpty(body.getData().getUser_signature())){
                        tvPersonalizedSignature.setVisibility(View.VISIBLE);
                        tvPersonalizedSignature.setText("个性签名: " + body.getData().getUser_signature());
                    }else {
                        tvPersonalizedSignature.setVisibility(View.GONE);
                    }

                    // rz == 1 marks a verified identity; every other value shows the unverified
                    // text.
                    if (body.getData().getRz() == 1){
                        tvRealName.setText("已认证");
                    }else {
                        tvRealName.setText("未认证");
                    }

                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Failures leave the header unfilled and center null, so the header follow button
                // stays inert.
                super.onError(call, response, e);
            }
        });
    }

    /**
     * Builds the two tab fragments; both share one bundle so each loads content for the same
     * viewed user id.
     */
    private void initTabLayout() {
        Bundle bundle = new Bundle();
        bundle.putString("id",userId);

        DynamicHerFragment dynamicHerFragment = new DynamicHerFragment();
        dynamicHerFragment.setArguments(bundle);

        SwapHerFragment swapHerFragment = new SwapHerFragment();
        swapHerFragment.setArguments(bundle);

        mFragmentList.add(new FragmentBean(dynamicHerFragment,titles[0]));
        mFragmentList.add(new FragmentBean(swapHerFragment,titles[1]));

        // The pager is given the fragment list and the tab layout is bound to it, so tapping a tab
        // and swiping stay in step.
        mVpHerHome.setAdapter(new ChangePageAdapter(getSupportFragmentManager(),mFragmentList));
        tlHerHome.setTabMode(TabLayout.MODE_FIXED);
        tlHerHome.setupWithViewPager(mVpHerHome);
    }

    @OnClick({R.id.iv_add_follow,R.id.iv_share,R.id.iv_trip_off,R.id.iv_her_home_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_follow:
                // Ignores taps until the profile has loaded, because the follow state comes from
                // center.
                if (center == null) {
                    break;
                }
                if (center.getIsfollow() == 1){
                    // The header path passes position 0 only as filler; the "ivAddFollow" tag
                    // makes the callback update the header button and center instead of a list
                    // row.
                    cancelFollow(0, userId, "ivAddFollow");
                }else {
                    addFollow(0, userId, "ivAddFollow");
                }
                break;
            case R.id.iv_share:
                showDeleteDialog();
                break;
            case R.id.iv_trip_off:
                Bundle report = new Bundle();
                // The report screen gets the viewed user's id under the key "order_id".
                report.putString("order_id", userId);
                startActivity(TripOffActivity.class, false, report);
                break;
            case R.id.iv_her_home_delete:
                rlInterest.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * @param postion 推荐列表中的位置
     * @param userId  关注的哪个用户
     * @param where   是详情的关注或是adapter里的关注
     */
    private void addFollow(int postion, String userId, String where) {
        // Blocks following oneself locally with a toast, so no request is sent for the viewer's
        // own id.
        if (userId.equals(MeiDaDaApp.sUser_id)) {  //当我动态列表的"id" 与 "自己的"id相同时就不可以关自己了
            ToastUtil.showToasts("无法关注自己");
        } else {
            PostRequest request = OkGo.post("http://app.backend.example:89/Home/Post/addfollow");
            // Tags the request with this activity so OkGo can cancel it by tag.
            request.tag(this);
            request.params("user_id", MeiDaDaApp.sUser_id);
            // type 1 is sent with every follow and unfollow on this screen.
            request.params("type", 1);
            request.params("id", userId);
            request.execute(new JsonCallback<BaseResponseBody>() {
                @Override
                public void onSuccess(BaseResponseBody body, Call call, Response response) {
                    if (body != null && body.getCode() == 200) {
                        // Only a 200 response changes the UI; the header path updates both icon
                        // and center so the next tap toggles correctly, the list path flips the
                        // row flag and redraws.
                        if (where.equals("ivAddFollow")) {
                            ivAddFollow.setImageResource(R.mipmap.icon_followed);
                            center.setIsfollow(1);
                        } else {
                            mList.get(postion).setAddFollow(true);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    /**
     * Mirror of addFollow for unfollowing, without the self check; the same tag rule picks header
     * or list row.
     */
    private void cancelFollow(int postion, String userId, String where) {
        PostRequest request = OkGo.post("http://app.backend.example:89/Home/Post/cancelfollow");
        request.tag(this);
        request.params("user_id", MeiDaDaApp.sUser_id);
        request.params("type", 1);
        request.params("id", userId);
        request.execute(new JsonCallback<BaseResponseBody>() {
            @Override
            public void onSuccess(BaseResponseBody body, Call call, Response response) {
                if (body != null && body.getCode() == 200) {
                    if (where.equals("ivAddFollow")) {
                        ivAddFollow.setImageResource(R.mipmap.icon_follow_add);
                        center.setIsfollow(0);
                    } else {
                        mList.get(postion).setAddFollow(false);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Last share platform looked up from ShareSDK; each dialog button overwrites it before
     * sharing.
     */
    private Platform plat;

    /**
     * Shows the bottom share sheet; each button dismisses the dialog and either starts a share or
     * copies the profile link.
     */
    private void showDeleteDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_share, null);
        ImageView ivDelete = view.findViewById(R.id.iv_delete);
        ImageView ivWeichat = view.findViewById(R.id.iv_weichat);
        ImageView ivWeichatCircle = view.findViewById(R.id.iv_weichat_circle);
        ImageView ivQQ = view.findViewById(R.id.iv_qq);
        ImageView ivZone = view.findViewById(R.id.iv_zone);
        RelativeLayout rl_copy_link = view.findViewById(R.id.rl_copy_link);

        final Dialog dialog = new Dialog(this, R.style.dialog);
        // Full-width, content-height dialog, so it spans the screen like a sheet.
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Offsetting by the display height pushes the window down to the bottom edge.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        // Tapping outside the sheet closes it, the same as the close icon.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        ivWeichat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                plat = ShareSDK.getPlatform(Wechat.NAME);
                // The platform is resolved by its NAME constant and only its name is passed on, so
                // showShare targets that platform directly.
                showShare(plat.getName());
            }
        });

        ivWeichatCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                plat = ShareSDK.getPlatform(WechatMoments.NAME);
                showShare(plat.getName());
                dialog.dismiss();
            }
        });

        ivQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                plat = ShareSDK.getPlatform(QQ.NAME);
                showShare(plat.getName());
                dialog.dismiss();
            }
        });

        ivZone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                plat = ShareSDK.getPlatform(QZone.NAME);
                showShare(plat.getName());
                dialog.dismiss();
            }
        });

        rl_copy_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cm = (ClipboardManager) HerHomeActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                // The copied link is the share base URL followed by the viewed user's id, stored
                // as a raw URI clip.
                ClipData mClipData = ClipData.newRawUri("Label", Uri.parse(ConnUrls.SHARE_USER_HOME + userId));
                cm.setPrimaryClip(mClipData);
                ToastUtil.showToasts("已复制到剪贴板");
                dialog.dismiss();
            }
        });
    }

    /**
     * Configures a one-click share of the viewed profile; title link, page link and site link all
     * use the share base URL plus userId.
     */
    private void showShare(String platform) {
        OnekeyShare oks = new OnekeyShare();
        // A null name leaves the platform unset, so no single direct target is chosen.
        if (platform != null) {
            oks.setPlatform(platform);
        }
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // 标题
        oks.setTitle("标题");
        // 标题跳转链接
        oks.setTitleUrl(ConnUrls.SHARE_USER_HOME + userId);
        // Body text sent along with the shared link.
        oks.setText("我是分享文本");
        oks.setImageUrl("http://image.baidu.com/search/detail?ct=503316480&z=0&ipn=d&word=%E5%8D%A1%E9%80%9A%E5%9B%BE%E7%89%87&hs=3&pn=4&spn=0&di=193558092640&pi=0&rn=1&tn=baiduimagedetail&is=0%2C0&ie=utf-8&oe=utf-8&cl=2&lm=-1&cs=3219511348%2C1537005420&os=2326284%2C21679955&simid=4230893222%2C670269128&adpicid=0&ln=30&fr=ala&fm=&sme=&cg=&bdtype=0&oriquery=%E5%8D%A1%E9%80%9A%E5%9B%BE%E7%89%87&objurl=http%3A%2F%2Fpic13.nipic.com%2F20110315%2F6932315_161111537191_2.jpg&fromurl=ippr_z2C%24qAzdH3FAzdH3Fooo_z%26e3Bgtrtv_z%26e3Bv54AzdH3Ffi5oAzdH3F9n9dlld_z%26e3Bip4s&gsm=0");
        oks.setUrl(ConnUrls.SHARE_USER_HOME + userId);
        // 评论文本
        oks.setComment("我是测试评论文本");
        // Source site label shown with the share, linked to the same profile URL below.
        oks.setSite("ShareSDK");
        oks.setSiteUrl(ConnUrls.SHARE_USER_HOME + userId);

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Success toasts the name of the platform the share went through.
                ToastUtil.showToasts("分享成功,来至--" + platform.getName());
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
        // 启动分享GUI
        oks.show(this);
    }
}
