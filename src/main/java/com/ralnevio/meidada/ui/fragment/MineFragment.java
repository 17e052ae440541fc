/*
 * Shows the signed-in user's profile page. It has a header with avatar, name, address and four
 * counters, a horizontal strip of shortcut tabs, and a two-page pager of dynamic and swap lists.
 * Profile data comes from one POST request, issued on resume, on pull-to-refresh and when EventBus
 * delivers certain strings. The response fills the views and caches the pay-password flag and the
 * settlement status that later tab clicks read. Other EventBus strings clear the header on logout
 * or deliver a picked image path, which imgChance routes to an avatar upload or a header
 * background.
 */
package com.ralnevio.meidada.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import com.ralnevio.meidada.adapter.mine.MineTabAdapter;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.FragmentBean;
import com.ralnevio.meidada.bean.MineTab;
import com.ralnevio.meidada.bean.MyCenterBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.eventbus.DynamicOrChangeBean;
import com.ralnevio.meidada.listener.AppBarStateChangeListener;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.photo.activity.PhotoPicker;
import com.ralnevio.meidada.ui.activity.NewActivity;
import com.ralnevio.meidada.ui.activity.SettingActivity;
import com.ralnevio.meidada.ui.activity.ShareNewActivity;
import com.ralnevio.meidada.ui.activity.change.perfect.PerfectMaterialActivity;
import com.ralnevio.meidada.ui.activity.mine.CheckActivity;
import com.ralnevio.meidada.ui.activity.mine.CollectionActivity;
import com.ralnevio.meidada.ui.activity.mine.CommunicationListActivity;
import com.ralnevio.meidada.ui.activity.mine.CouponActivity;
import com.ralnevio.meidada.ui.activity.mine.FollowStoreActivity;
import com.ralnevio.meidada.ui.activity.mine.FootprintActivity;
import com.ralnevio.meidada.ui.activity.mine.LoveMeActivity;
import com.ralnevio.meidada.ui.activity.mine.MaterialActivity;
import com.ralnevio.meidada.ui.activity.mine.MoneyActivity;
import com.ralnevio.meidada.ui.activity.mine.MyFansActivity;
import com.ralnevio.meidada.ui.activity.mine.MyFollowActivity;
import com.ralnevio.meidada.ui.activity.mine.MyRebateActivity;
import com.ralnevio.meidada.ui.activity.mine.OrderActivity;
import com.ralnevio.meidada.ui.activity.setting.MyDraftActivity;
import com.ralnevio.meidada.ui.fragment.base.BaseFragment;
import com.ralnevio.meidada.ui.fragment.mine.MyDynamicFragment;
import com.ralnevio.meidada.ui.fragment.mine.MySwapFragment;
import com.ralnevio.meidada.utils.DensityUtils;
import com.ralnevio.meidada.utils.SPUtils;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.utils.Utils;
import com.ralnevio.meidada.wedgit.dialog.ShareDialog;
import com.lzy.okgo.OkGo;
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
 * Listens for pull-to-refresh itself, and receives EventBus strings and count beans while its view
 * exists.
 */
public class MineFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.iv_user_header)
    RoundedImageView ivUserHeader;
    @BindView(R.id.tv_personalized_signature)
    TextView tvPersonalizedSignature;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.tv_love)
    TextView tvLove;
    @BindView(R.id.tl_dynamic)
    TabLayout tlDynamic;
    @BindView(R.id.vp_dynamic)
    ViewPager vpDynamic;
    @BindView(R.id.tv_real_name)
    TextView tvRealName;
    @BindView(R.id.iv_real_name)
    ImageView ivRealName;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.rv_mine_tab)
    RecyclerView rvMineTab;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.abl_app_bar)
    AppBarLayout ablAppBar;
    @BindView(R.id.tv_user_nick)
    TextView tvUserNick;
    @BindView(R.id.tv_detail_status)
    TextView mTvDetailStatus;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.rl_real_name)
    RelativeLayout rlRealName;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.tv_fance)
    TextView tvFance;
    private View mView;
    Unbinder unbinder;
    private Bundle mBundle;
    /**
     * Shadowed by a local of the same name in alter, which does not touch this field.
     */
    private int changeCount;
    //保存的fragment索引
    private int currentFragmentIndex = 0;
    /**
     * Parallel to mImgs: index i of both arrays forms tab i, and tlMineClick relies on that same
     * index order.
     */
    private String[] mTitles = {"我的订单", "优惠券", "我的钱包", "分享有礼", "我的返利", "关注品牌", "入驻合作", "通讯录", "我的足迹", "我的草稿"};
    private int[] mImgs = {R.mipmap.icon_mine_order_two, R.mipmap.icon_mine_coupon_two, R.mipmap.icon_mine_money_two,
            R.mipmap.icon_mine_share_two, R.mipmap.icon_mine_rebate_two, R.mipmap.icon_mine_follow_two, R.mipmap
            .icon_mine_aettled_in, R.mipmap.icon_mine_mail_list
            , R.mipmap.icon_mine_footprints, R.mipmap.icon_draft};
    private List<MineTab> mTabList = new ArrayList<>();
    private List<FragmentBean> mFragmentList = new ArrayList<>();
    /**
     * Base labels of the two pager tabs; alter rewrites them with a " · n" count suffix.
     */
    private String[] titles = {"动态", "置换"};
    MineTabAdapter adapter;
    ShareDialog mDialog;
    /**
     * Filled when the share button is clicked, then read by showShare and by the copy-link
     * callback of the dialog.
     */
    String shareUrl = "";
    /**
     * Filled from the profile response; while it stays -1 the settlement tab opens nothing.
     */
    private int checkState = -1;//入驻状态 -1无状态
    //图片选择
    int imgChance = 0;
    //base64格式
    private String baseOne = "";
    /**
     * Filled from the profile response; tlMineClick maps 0 to bundle value 1 and anything else to
     * 2.
     */
    private int mIs_setpaypwd; //判断是否设置过支付密码
    private Platform plat;

    /**
     * Last login-related event seen, so a repeated "login" event doesn't trigger another profile
     * fetch.
     */
    private String preStatus;

    /**
     * Handles plain string events on the main thread, so views can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void change(String change) {
        // "alter_detail" always refetches; "login" refetches only when the previous event was not
        // also "login". Example: "no_login" then "login" fetches, but a second "login" is ignored.
        if (change.equals("alter_detail") || (change.equals("login") && (preStatus == null || !preStatus.equals(change)))) {
            if (preStatus == null) {
                preStatus = change;
            }else {
                preStatus = change;
            }
                getMyInfo();
        } else if (change.equals("no_login")) {
            preStatus = "no_login";
            Utils.GlideLoad("", ivUserHeader);
            tvUserNick.setText("");
            tvTitle.setText("");
            tvAddress.setText("");
            tvFollow.setText("关注\n");
            tvFance.setText("粉丝\n");
            tvCollection.setText("收藏\n");
            tvLove.setText("被赞\n");
            tlDynamic.getTabAt(0).setText("动态");
            tlDynamic.getTabAt(1).setText("置换");
        } else if (change.contains("head_refrush")) {
            String s = change.replace("head_refrush", "");
            Bitmap bitmap = Utils.getBitmapFromPath(s);
            // Encoded as base64 at quality 70 before upload, and also kept in baseOne.
            baseOne = Utils.Bitmap2StrByBase64(bitmap, 70);
            if (imgChance == 1) {
                alertAvatar(baseOne, s);
            } else if (imgChance == 2) {
                Drawable drawable = new BitmapDrawable(bitmap);
                mLlContent.setBackground(drawable);
            }
            imgChance = 0;
        }
    }

    /**
     * Updates the pager tab labels from a count event; a count of 10 is shown as "10+" and a count
     * of 0 shows no suffix.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void alter(DynamicOrChangeBean bean) {
        String count;
        if (bean.getCount() == 10) {
            count = " · 10+";
        } else {
            // Example: a count of 3 gives " · 3", which is appended to the tab label.
            count = String.valueOf(" · " + String.valueOf(bean.getCount()));
        }
        if (count.equals(" · 0")) {
            count = "";
        }
        // The tab layout is null once the view has been unbound, so late events change nothing.
        if (tlDynamic != null) {
            if (bean.isDynamic()) {
                tlDynamic.getTabAt(0).setText("动态" + count);
            } else if (bean.isDelete()) {
                boolean contains = tlDynamic.getTabAt(1).getText().toString().contains("·");
                if (contains) {
                    int changeCount = Integer.valueOf(tlDynamic.getTabAt(1).getText().toString().split(" · ")[1].replace("+", ""));
                    tlDynamic.getTabAt(1).setText(changeCount == 1 ? "置换" : ("置换 · " + String.valueOf(changeCount - 1)));
                }
            } else {
                tlDynamic.getTabAt(1).setText("置换" + count);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters before unbinding so no event handler runs against views that are being
        // released.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Wires all views and must run after ButterKnife has bound them; onActivityCreated calls it.
     */
    private void initView() {
        swipeLayout.setOnRefreshListener(this);
        Utils.setRefreshColors(swipeLayout);
        // Cleared first so a second call on a recreated view doesn't add the ten tabs twice.
        mTabList.clear();
        for (int i = 0; i < mTitles.length; i++) {
            MineTab tab = new MineTab(mTitles[i], mImgs[i]);
            mTabList.add(tab);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMineTab.setLayoutManager(linearLayoutManager);
        adapter = new MineTabAdapter(R.layout.item_mine_tab, mTabList);
        rvMineTab.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                tlMineClick(position);
            }
        });
        mFragmentList.clear();
        mFragmentList.add(new FragmentBean(new MyDynamicFragment(), titles[0]));
        mFragmentList.add(new FragmentBean(new MySwapFragment(), titles[1]));
        // The child fragment manager is used because the two list pages live inside this fragment.
        vpDynamic.setAdapter(new ChangePageAdapter(getChildFragmentManager(), mFragmentList));
        tlDynamic.setTabMode(TabLayout.MODE_FIXED); //设置TabLayout的模式
        tlDynamic.setupWithViewPager(vpDynamic);
        // Refresh is allowed only while the app bar is fully expanded, so the swipe gesture
        // doesn't compete with collapsing; the title shows only when collapsed and the header name
        // has scrolled away.
        ablAppBar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.EXPANDED) {
                    tvTitle.setVisibility(View.INVISIBLE);
                    swipeLayout.setEnabled(true);
                } else if (state == State.COLLAPSED) {
                    tvTitle.setVisibility(View.VISIBLE);
                    swipeLayout.setEnabled(false);
                } else {
                    tvTitle.setVisibility(View.INVISIBLE);
                    swipeLayout.setEnabled(false);
                }
            }
        });
        mDialog = new ShareDialog(getActivity());
        // Each platform callback stores the chosen platform and starts a share aimed at that
        // platform's name.
        mDialog.setStirDialogListener(new ShareDialog.StirDialogListener() {

            @Override
            public void weiChat() {
                plat = ShareSDK.getPlatform(Wechat.NAME);
                showShare(plat.getName());
            }

            @Override
            public void weichatCircle() {
                plat = ShareSDK.getPlatform(WechatMoments.NAME);
                showShare(plat.getName());
            }

            @Override
            public void qq() {
                plat = ShareSDK.getPlatform(QQ.NAME);
                showShare(plat.getName());
            }

            @Override
            public void zone() {
                plat = ShareSDK.getPlatform(QZone.NAME);
                showShare(plat.getName());
            }

            @Override
            public void copyLink() {
                // Copies the link that was built when the share button was clicked.
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // 将分享链接放到系统剪贴板里。
                ClipData mClipData = ClipData.newRawUri("Label", Uri.parse(shareUrl));
                cm.setPrimaryClip(mClipData);
                ToastUtil.showToasts("已复制到剪贴板");
            }
        });
        // Starts not clickable; the profile response makes it clickable only while the user is
        // unverified.
        rlRealName.setClickable(false);
    }

    /**
     * Builds a one-key share for the given platform; with a null name no platform is preset. The
     * title uses the nickname currently shown, so it is empty before the profile has loaded.
     */
    private void showShare(String platform) {
        OnekeyShare oks = new OnekeyShare();
        if (platform != null) {
            oks.setPlatform(platform);
        }

        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题，微信、QQ（新浪微博不需要标题）

        oks.setTitle(tvUserNick.getText().toString() + "在#美搭哒#分享了很多好东西，快来看看");

        // titleUrl是标题的网络链接，QQ和QQ空间等使用

        oks.setTitleUrl(shareUrl);

        // text是分享文本，所有平台都需要这个字段

        oks.setText("#美搭哒#");

        oks.setImageUrl("http://pp.myapp.com/ma_icon/0/icon_52478985_1497258541/96");

        // url仅在微信（包括好友和朋友圈）中使用

        oks.setUrl(shareUrl);

        //comment是我对这条分享的评论，仅在人人网和QQ空间使用

        oks.setComment("");

        // site是分享此内容的网站名称，仅在QQ空间使用

        oks.setSite("ShareSDK");

        // siteUrl是分享此内容的网站地址，仅在QQ空间使用

        oks.setSiteUrl(shareUrl);

        oks.setCallback(new PlatformActionListener() {

            @Override

            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override

            public void onComplete(Platform platform, int i, HashMap<String, Object>

                    hashMap) {

            }

            @Override

            public void onCancel(Platform platform, int i) {

            }

        });

        // 启动分享GUI

        oks.show(getActivity());
    }

    /**
     * Opens the page for a shortcut tab; each position matches the index in mTitles.
     */
    private void tlMineClick(int position) {
        switch (position) {
            case 0:
                startActivity(OrderActivity.class, false);
                break;
            case 1:
                startActivity(CouponActivity.class, false);
                break;
            case 2:
                // Passes 1 when no pay password has been set and 2 otherwise.
                mBundle.putInt("safemanager_pwd", mIs_setpaypwd == 0 ? 1 : 2);
                startActivity(MoneyActivity.class, false, mBundle);
                break;
            case 3:
                startActivity(ShareNewActivity.class, false);
                break;
            case 4:
                startActivity(MyRebateActivity.class, false);
                break;
            case 5:
                startActivity(FollowStoreActivity.class, false);
                break;
            case 6://入驻合作

                // The settlement page opens only after a profile load has supplied a status, and
                // receives that status.
                if (checkState != -1) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("checkState", checkState);
                    startActivity(CheckActivity.class, false, bundle);
                }
                break;
            case 7://通讯录
                startActivity(CommunicationListActivity.class, false);
                break;
            case 8://足迹
                startActivity(FootprintActivity.class, false);
                break;
            case 9://草稿
                startActivity(MyDraftActivity.class, false);
                break;
        }
    }


    @OnClick({2131689742, 2131690993, 2131690985, 2131690440, 2131689898, 2131689899, 2131691016, 2131690989,
            2131691017, 2131691018, 2131691015, 2131690800})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_share://分享
                // The share link carries the current user id, so the copy-link option and every
                // platform share the same link.
                shareUrl = "http://app.server.example:89/Home/Share/myShare?user_id=" + MeiDaDaApp.sUser_id;
                mDialog.show();
                break;
            case R.id.iv_message://消息
                startActivity(NewActivity.class, false);
                break;
            case R.id.iv_setting://设置
                startActivity(SettingActivity.class, false);
                break;
            case R.id.iv_into:
                // Jumps the shortcut strip to its last entry, index 9.
                rvMineTab.scrollToPosition(9);
                break;
            case R.id.iv_user_header:
                // Opens the picker for one photo; the chosen path comes back as a "head_refrush"
                // event, and imgChance 1 sends it to the avatar upload.
                PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setPreviewEnabled(false).start(getActivity
                        ());
                imgChance = 1;
                break;

            case R.id.tv_fance:
                //粉丝
                startActivity(MyFansActivity.class, false);
                break;
            case R.id.tv_material:
                //个人资料
                startActivity(MaterialActivity.class, false);
                break;
            case R.id.tv_follow:
                //我的关注
                startActivity(MyFollowActivity.class, false);
                break;
            case R.id.tv_collection:
                //收藏
                startActivity(CollectionActivity.class, false);
                break;
            case R.id.tv_love:
                //被赞
                startActivity(LoveMeActivity.class, false);
                break;
            // Reachable only when the row is clickable, which the profile response allows only for
            // unverified users.
            case R.id.rl_real_name:
                Bundle bundle = new Bundle();
                bundle.putString("mine", "mine");
                startActivity(PerfectMaterialActivity.class, false, bundle);
                break;
        }
    }

    /**
     * 用户详情
     */
    private void getMyInfo() {
        // Posts the current user id and fills the header from the response; it runs on resume,
        // refresh and certain events.
        OkGo.post("http://app.server.example:89/Home/Mycenter/myCenter").params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<MyCenterBean>() {
                    @Override
                    public void onSuccess(MyCenterBean body, Call call, Response response) {
                        // Only a response with code 200 and non-null data updates anything.
                        if (body != null && body.getCode() == 200) {
                            if (body.getData() == null) {
                                return;
                            }
                            MyCenterBean.MyCenter center = body.getData();
                            // The response can arrive after the view was destroyed; a null bound
                            // view stops the update.
                            if (tvUserNick == null) {
                                return;
                            }
                            // The avatar path in the response is relative, so it is prefixed with
                            // the server base.
                            Utils.GlideLoadHeader("http://app.server.example:89/" + center.getUser_head(), ivUserHeader);
                            tvUserNick.setText(center.getUser_name());
                            tvTitle.setText(center.getUser_name());
                            //地址没完善，就显示当前定位地址
                            if (!TextUtils.isEmpty(center.getUser_city())) {
                                tvAddress.setText(center.getUser_city());
                            } else if (!TextUtils.isEmpty(CommNames.PROVINCE)) {
                                tvAddress.setText(CommNames.PROVINCE.substring(0, CommNames.PROVINCE.length() - 1) +
                                        " " + CommNames.CITY.substring(0, CommNames.CITY
                                        .length() - 1));
                            }
                            String phone = center.getUser_phone();
                            //存手机号
                            SPUtils.putString(CommNames.USER_PHONE, phone);
                            // Each counter is HTML: the label, a line break, then the number in a
                            // colored font.
                            String followN = "关注<br><font color='#FF5777'>" + center.getFollow_count() + "</font>";
                            String fanceN = "粉丝<br><font color='#FF5777'>" + center.getFollow() + "</font>";
                            String collectionN = "收藏<br><font color='#FF5777'>" + center.getCollect() + "</font>";
                            String loveN = "被赞<br><font color='#FF5777'>" + center.getLike() + "</font>";
                            tvFollow.setText(Html.fromHtml(followN));
                            tvFance.setText(Html.fromHtml(fanceN));
                            tvCollection.setText(Html.fromHtml(collectionN));
                            tvLove.setText(Html.fromHtml(loveN));
                            mIs_setpaypwd = center.getIs_setpaypwd();
                            // Stored for the settlement tab, which stays inactive until this value
                            // arrives.
                            checkState = body.getData().getStatus();
                            if (!TextUtils.isEmpty(body.getData().getUser_signature())) {
                                tvPersonalizedSignature.setVisibility(View.VISIBLE);
                                tvPersonalizedSignature.setText("个性签名: " + body.getData().getUser_signature());
                            } else {
                                tvPersonalizedSignature.setVisibility(View.GONE);
                            }
                            // A value of 1 means verified; any other value marks the user
                            // unverified and enables the row.
                            if (body.getData().getRz() == 1) {
                                rlRealName.setClickable(false);
                                tvRealName.setText("已认证");
                            } else {
                                rlRealName.setClickable(true);
                                tvRealName.setText("未认证");
                            }
                        }
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = View.inflate(mActivity, R.layout.fragment_mine, null);
        unbinder = ButterKnife.bind(this, mView);
        // The guard avoids registering twice, which EventBus rejects; onDestroyView unregisters,
        // so each new view registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Created once per view; the wallet tab writes into it before starting that page.
        mBundle = new Bundle();
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // From API 23 a placeholder as tall as the status bar is shown and the content is padded
        // down by that height.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //获取状态栏高度
            int barH = DensityUtils.getStatusBarHeight(getActivity());
            mTvDetailStatus.setVisibility(View.VISIBLE);
            //设置占位布局高度
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mTvDetailStatus.getWidth(), barH);
            mTvDetailStatus.setLayoutParams(params);
            mLlContent.setPadding(0, barH, 0, 0);
        }
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the profile each time the page becomes visible.
        getMyInfo();
    }

    @Override
    public void onRefresh() {
        // Waits 1000 ms, then refetches the profile and posts "RefreshMineFragment" for other
        // subscribers; the spinner is stopped only if the view still exists.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                getMyInfo();
                EventBus.getDefault().post("RefreshMineFragment");
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
            }

        }, 1000);

    }

    /**
     * Uploads the base64 avatar tagged with this fragment; on any non-null reply it shows the
     * message and posts "alter_detail", which change handles by refetching the profile so the new
     * avatar appears.
     */
    private void alertAvatar(String base64Header, String bit) {
        OkGo.post("http://app.server.example:89/Home/Center/alterhead").tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("user_head", base64Header)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody baseResponseBody, Call call, Response response) {
                        if (baseResponseBody != null) {
                            ToastUtil.showToasts(baseResponseBody.getMsg());
                            EventBus.getDefault().post("alter_detail");
                        }
                    }
                });
    }

}
