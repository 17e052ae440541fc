/*
 * Settings screen that shows the app version and a count loaded from the server, toggles push
 * delivery, shares the app, opens sub-setting screens and logs out. The push switch starts from
 * the "push" preference, and each toggle stops or resumes JPush at once. The switch state is
 * written back to the preference in onPause. onResume reloads the personal data every time the
 * screen comes forward. Each ShareDialog choice picks a ShareSDK platform and passes its name to
 * showShare, which builds a one-key share of shareUrl; copy puts the same URL on the clipboard.
 */
package com.ralnevio.meidada.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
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
import com.ralnevio.meidada.bean.mine.SettingHomeBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.activity.login.LoginFirstActivity;
import com.ralnevio.meidada.ui.activity.mine.MaterialActivity;
import com.ralnevio.meidada.ui.activity.setting.AboutUSActivity;
import com.ralnevio.meidada.ui.activity.setting.AccountBindActivity;
import com.ralnevio.meidada.ui.activity.setting.FeedBackActivity;
import com.ralnevio.meidada.ui.activity.setting.MyPraiseActivity;
import com.ralnevio.meidada.utils.SPUtils;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.utils.Utils;
import com.ralnevio.meidada.wedgit.dialog.MultiDialog;
import com.ralnevio.meidada.wedgit.dialog.ShareDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.zcw.togglebutton.ToggleButton;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_setting_count)
    TextView mTvSettingCount;
    @BindView(R.id.tv_version_code)
    TextView mTvVersionCode;
    @BindView(R.id.tb_setting_push)
    ToggleButton mTbSettingPush;

    /**
     * Mirrors the switch. It defaults to true, so push counts as on unless the preference says
     * otherwise.
     */
    private boolean isPush = true;

    ShareDialog mShareDialog;


    @Override
    protected void creatView() {
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        mTvTitle.setText("设置");
        mTvVersionCode.setText(Utils.getAppVersionName(this));

        // The switch is set before its listener is attached, so this initial setToggleOn/Off does
        // not call JPush.
        isPush = SPUtils.getBoolean("push", true);
        if (isPush) {
            mTbSettingPush.setToggleOn();
        } else {
            mTbSettingPush.setToggleOff();
        }

        mTbSettingPush.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Each toggle changes JPush immediately; the preference is updated later, in
                // onPause.
                isPush = on;
                if (isPush) {
                    JPushInterface.resumePush(SettingActivity.this);
                } else {
                    JPushInterface.stopPush(SettingActivity.this);
                }
            }
        });

        mShareDialog = new ShareDialog(this);
        mShareDialog.setStirDialogListener(new ShareDialog.StirDialogListener() {
            @Override
            public void weiChat() {
                // Each share choice stores the platform in plat, but only its name is passed on to
                // showShare.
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
                ClipboardManager cm = (ClipboardManager) getSystemService(getApplicationContext().CLIPBOARD_SERVICE);
                // Copies shareUrl as a raw-URI clip under the label "Label".
                ClipData mClipData = ClipData.newRawUri("Label", Uri.parse(shareUrl));
                cm.setPrimaryClip(mClipData);
                ToastUtil.showToasts("已复制到剪贴板");
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving in onPause records the latest switch state however the user leaves the screen.
        SPUtils.putBoolean("push", isPush);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reload runs on every resume, not just the first, so the count refreshes after
        // returning from a sub-screen.
        netWorkData();
    }

    private void netWorkData() {
        ((PostRequest) OkGo.post("http://app.shop.example:89/Home/Personal/personal")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id))
                .execute(new JsonCallback<SettingHomeBean>() {
                    @Override
                    public void onSuccess(SettingHomeBean settingHomeBean, Call call, Response response) {
                        success(settingHomeBean);
                    }
                });
    }

    private void success(SettingHomeBean settingHomeBean) {
        // Only code 200 updates the count. Otherwise the server's msg is toasted, or a
        // network-error toast is shown when the body is null.
        if (settingHomeBean != null && settingHomeBean.getCode() == 200) {
            SettingHomeBean.SettingHomeData data = settingHomeBean.getData();

            int postcount = data.getPostcount();
            mTvSettingCount.setText(String.valueOf(postcount));
        } else {
            if (settingHomeBean != null) {
                ToastUtil.showToasts(settingHomeBean.getMsg());
            } else {
                ToastUtil.showToasts("网络异常，请检查网络");
            }
        }
    }

    /**
     * One handler serves every listed view, and ButterKnife routes each click here by id.
     */
    @OnClick({R.id.rl_praise, R.id.rl_my_datum, R.id.rl_account_bind,
            R.id.rl_about_us, R.id.rl_feedback, R.id.rl_share_app,
            R.id.btn_setting_quit, R.id.tb_setting_push,
            R.id.rl_check_version, R.id.rl_blacklist_abbr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_praise:
                startActivity(MyPraiseActivity.class, false);
                break;
            case R.id.rl_my_datum:
                startActivity(MaterialActivity.class, false);
                break;
            case R.id.rl_account_bind:
                startActivity(AccountBindActivity.class, false);
                break;
            case R.id.rl_about_us:
                startActivity(AboutUSActivity.class, false);
                break;
            case R.id.rl_feedback:
                startActivity(FeedBackActivity.class, false);
                break;
            case R.id.rl_share_app:
                mShareDialog.show();
                break;
            case R.id.tb_setting_push:
                // A click on the switch row flips it, which fires onToggle just like a direct
                // toggle.
                mTbSettingPush.toggle();
                break;
            case R.id.btn_setting_quit:
                new MultiDialog(this).setTitle("你确实要退出登录吗？")
                        .setCancelListener("考虑一下", new MultiDialog.CancelListener() {
                            @Override
                            public void cancel() {
                            }
                        })
                        .setConfirmListener("退出登录", new MultiDialog.ConfirmListener() {
                            @Override
                            public void confirm() {
                                // Logout resets the user id to "0" both in memory and in
                                // preferences. is_first is read before clearAll and written back,
                                // so it survives. Every other preference is wiped, including
                                // "push". The login screen is then started.
                                MeiDaDaApp.sUser_id = "0";
                                boolean is_first = SPUtils.getBoolean("is_first", true);
                                SPUtils.clearAll();
                                SPUtils.putString(CommNames.USER_ID, "0");
                                SPUtils.putBoolean("is_first", is_first);
                                startActivity(LoginFirstActivity.class, true);
                            }
                        }).show();
                break;
        }
    }

    //分享

    private Platform plat;
    String shareUrl = "http://app.shop.example:89/Home/Share/shareApp";

    private void showShare(String platform) {
        final OnekeyShare oks = new OnekeyShare();
        //指定分享的平台
        if (platform != null) {
            oks.setPlatform(platform);
        }

        oks.disableSSOWhenAuthorize();

        oks.setTitle("美搭哒原创设计女装换购平台");
        // shareUrl serves as the title link, the shared URL and the site URL alike.
        oks.setTitleUrl(shareUrl); // 标题的超链接
        oks.setText("www.shop.example");

        oks.setImageUrl("http://pp.myapp.com/ma_icon/0/icon_52478985_1497258541/96");

        oks.setUrl(shareUrl);
        oks.setComment("");
        oks.setSite("ShareSDK");
        oks.setSiteUrl(shareUrl);
        // All three callbacks are empty, so the outcome of a share (success, error or cancel) is
        // not reported to the user.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });

        oks.show(this);
    }
}
