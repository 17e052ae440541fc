/*
 * Shows a share page whose single share button opens a ShareDialog offering Wechat, WechatMoments,
 * QQ and QZone targets plus a copy-link action. The share URL is built once in onCreate from
 * MeiDaDaApp.sUser_id and reused by every action. Each platform choice looks up the ShareSDK
 * Platform, stores it in plat, and passes its name to showShare, which fills a OnekeyShare with
 * fixed title, text and image plus shareUrl and opens it.
 */
package com.ralnevio.meidada.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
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
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.wedgit.dialog.ShareDialog;

import java.util.HashMap;

public class ShareNewActivity extends BaseActivity {

    ShareDialog mDialog;


    String shareUrl = "";
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity.onCreate runs first: portrait lock, status bar, the creatView hook (not
        // overridden here) and ImmersionBar setup. Only after that is the layout set and bound
        // here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_new);
        ButterKnife.bind(this);
        // The URL embeds the current user id, so it reflects whoever is logged in when the
        // activity is created; a later login change is not picked up until the activity is
        // recreated.
        shareUrl = "http://app.example:89/Home/Share/shareMoney?denver=" + MeiDaDaApp.sUser_id;

        // initView needs the views bound by ButterKnife above, since it writes tvTitle.
        initView();
    }

    private void initView() {
        tvTitle.setText("美搭哒");
        // The dialog is created once per activity and reused by every tap on img_share.
        mDialog = new ShareDialog(this);
        mDialog.setStirDialogListener(new ShareDialog.StirDialogListener() {
            @Override
            public void weiChat() {
                // Each platform callback follows the same two steps: resolve the ShareSDK Platform
                // by its NAME constant, then hand only its name string to showShare.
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
                // 创建URI型ClipData
                ClipData mClipData = ClipData.newRawUri("Label", Uri.parse(shareUrl));
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                // The copied link is the same shareUrl used by the platform shares, stored as a
                // raw URI clip.
                ToastUtil.showToasts("已复制到剪贴板");
            }
        });


    }

    private void showShare(String platform) {
        OnekeyShare oks = new OnekeyShare();
        // With a non-null name OnekeyShare goes straight to that platform; a null name would leave
        // the platform chooser to OnekeyShare.
        if (platform != null) {
            oks.setPlatform(platform);
        }
        //关闭sso授权
        oks.disableSSOWhenAuthorize();
        // title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
        oks.setTitle("快来美搭哒换换换啦");
        // shareUrl is reused as title URL, Wechat URL and site URL, so all targets point at the
        // same invite link.
        oks.setTitleUrl(shareUrl);
        // text是分享文本，所有平台都需要这个字段
        oks.setText("点击领取闺蜜邀请码，开启你的换物世界啦！");
        //网络图片的url:
        //腾讯微博和twitter用此处的图片作为缩略图，微信和QQ空间用此处的图片作为图片消息的图片，其他的微信好友、朋友圈、豆瓣、QQ和Linked-In用此处的图片作为缩略图
        oks.setImageUrl("http://pp.myapp.com/ma_icon/0/icon_52478985_1497258541/96");
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(shareUrl);
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment("");
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite("ShareSDK");
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl(shareUrl);
        // All three callbacks are empty, so success, failure and cancellation of a share produce
        // no feedback from this screen.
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
        // 启动分享GUI
        oks.show(this);

    }

    /**
     * Holds the most recently chosen platform; it is only read right after being assigned in the
     * dialog callbacks.
     */
    private Platform plat;

    @OnClick(R.id.img_share)
    public void onViewClicked() {
        // mDialog is set in initView during onCreate, so this click handler relies on onCreate
        // having completed.
        mDialog.show();
    }
}
