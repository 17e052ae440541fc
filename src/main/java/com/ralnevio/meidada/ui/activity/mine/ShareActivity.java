/*
 * Runs the invite screen: it loads the user's coupon rewards and share code, styles the reward
 * line, and lets the user share an invite link through a dialog. creatView binds the views, builds
 * the dialog and then starts the request. The response rewrites both coupon lines and restyles the
 * reward text. Each dialog choice either picks a ShareSDK platform and opens the one-key share UI,
 * or copies the link to the clipboard. shareUrl is set by onViewClicked right before the dialog
 * opens, so every dialog action uses the link built for the current user id.
 */
package com.ralnevio.meidada.ui.activity.mine;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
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

import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.mine.ShareProfitBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.wedgit.dialog.ShareDialog;
import com.lzy.okgo.OkGo;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class ShareActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_share_you)
    TextView mTvShareYou;
    @BindView(R.id.tv_share_friend)
    TextView mTvShareFriend;
    @BindView(R.id.tv_my_share_code)
    TextView tvShareCode;
    /**
     * Created once in initView and reused on every click that opens sharing.
     */
    ShareDialog mDialog;
    /**
     * Holds the platform last chosen in the dialog; only its name is passed on to showShare.
     */
    private cn.sharesdk.framework.Platform plat;

    /**
     * Empty until onViewClicked builds the link; every share path and the clipboard copy read it.
     */
    String shareUrl = "";

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);

        mTvTitle.setText("分享有礼");

        initView();
        getShareProfit();
    }

    private void initView() {

        initTextSpannable();

        mDialog = new ShareDialog(this);
        mDialog.setStirDialogListener(new ShareDialog.StirDialogListener() {
            @Override
            public void weiChat() {
                // Each platform callback resolves the platform by its name and passes that name
                // on, so showShare targets it directly.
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
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建Uri型ClipData
                ClipData mClipData = ClipData.newRawUri("Label", Uri.parse(shareUrl));
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                ToastUtil.showToasts("已复制到剪贴板");
            }
        });


    }

    /**
     * 设置字体样式
     */
    private void initTextSpannable() {
        // Styles the text from index 6 through the first "元", inclusive. It relies on the text
        // having "元" after the six-character prefix: for "您将获得奖励5元优惠券!", indexOf gives 7, so the
        // span covers "5元".
        String shareYou = mTvShareYou.getText().toString();
        SpannableString spannableString = new SpannableString(shareYou);
        int postion = shareYou.indexOf("元");
        // The size is given without the dip flag, so 80 is in pixels.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(80);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.redTextColor));
        // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted right at the span's end take on the same
        // size and color.
        spannableString.setSpan(absoluteSizeSpan, 6, postion + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(foregroundColorSpan, 6, postion + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mTvShareYou.setText(spannableString);
    }

    @OnClick({R.id.iv_share, R.id.btn_share_link})
    public void onViewClicked(View view) {
        // The link is rebuilt on each click from the current user id; both clickable views then
        // open the same dialog.
        shareUrl = "http://app.shop.example:89/Home/Share/shareMoney?denver=" + MeiDaDaApp.sUser_id;
        switch (view.getId()) {
            case R.id.iv_share://分享
                mDialog.show();
                break;
            case R.id.btn_share_link://去邀请好友
                mDialog.show();
                break;
        }
    }

    /**
     * 分享
     */
    private void showShare(String platform) {
        OnekeyShare oks = new OnekeyShare();
        // A null name skips setPlatform; the dialog callbacks always pass a name.
        if (platform != null) {
            oks.setPlatform(platform);
        }
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        oks.setTitle("快来美搭哒换换换啦");
        // The title link, content URL and site URL all use shareUrl, so every platform opens the
        // same invite link.
        oks.setTitleUrl(shareUrl);
        oks.setText("点击领取闺蜜邀请码，开启你的换物世界啦！");

        oks.setImageUrl("http://pp.myapp.com/ma_icon/0/icon_52478985_1497258541/96");

        oks.setUrl(shareUrl);
        // 分享的评论
        oks.setComment("");
        // 分享此内容的网站名称
        oks.setSite("ShareSDK");
        // 分享此内容的网站地址
        oks.setSiteUrl(shareUrl);

        // All three callbacks are empty, so the user gets no feedback from this screen after
        // sharing, failing or cancelling.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(cn.sharesdk.framework.Platform platform, int action, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(cn.sharesdk.framework.Platform platform, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(cn.sharesdk.framework.Platform platform, int i) {
            }
        });
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * 获取分享赚取的优惠券
     */
    private void getShareProfit() {
        // Tagged with the activity so OkGo can cancel the request by that tag.
        OkGo.post("http://app.shop.example:89/Home/Center/code")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<ShareProfitBean>() {
                    @Override
                    public void onSuccess(ShareProfitBean body, Call call, Response response) {
                        if (body != null) {
                            if (body.getCode() == 200 && body.getData() != null) {
                                ShareProfitBean.ShareProfit share = body.getData();
                                if (!TextUtils.isEmpty(share.getFriend_coupon())) {
                                    Double money = Double.parseDouble(share.getFriend_coupon());
                                    // Amounts arrive as decimal strings and intValue truncates
                                    // toward zero, so "5.80" is shown as 5.
                                    int friendCoupon = money.intValue();
                                    mTvShareFriend.setText("送好友" + friendCoupon + "元优惠券");
                                } else {
                                    mTvShareFriend.setText("送好友0元优惠券");
                                }

                                if (!TextUtils.isEmpty(share.getMy_coupon())) {
                                    Double money = Double.parseDouble(share.getMy_coupon());
                                    int myCoupon = money.intValue();
                                    // The prefix "您将获得奖励" is six characters, so the amount starts
                                    // at index 6, which is where initTextSpannable begins its
                                    // span.
                                    mTvShareYou.setText("您将获得奖励" + myCoupon + "元优惠券!");
                                } else {
                                    mTvShareYou.setText("您将获得奖励0元优惠券!");
                                }

                                // setText replaced the styled text with plain text, so the styling
                                // must be rebuilt.
                                initTextSpannable();

                                if (!TextUtils.isEmpty(share.getCode())) {
                                    tvShareCode.setText(share.getCode());
                                }
                            } else {
                                ToastUtil.showToasts("" + body.getMsg());
                            }

                            // Runs for every non-null body. It rebuilds from the plain string each
                            // time, so the second run on success gives the same result, and an
                            // error restyles the existing text.
                            initTextSpannable();
                        }
                    }
                });
    }

}
