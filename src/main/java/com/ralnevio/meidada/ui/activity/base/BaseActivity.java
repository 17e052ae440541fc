/*
 * Common base for the app's activities: it locks portrait mode, routes volume keys to media,
 * styles the status bar, sets up ImmersionBar and registers each instance with
 * ActivityControlUtils, undoing the latter two in onDestroy. It also offers a reusable share
 * dialog (initShareDialog then share), activity navigation helpers, a login check that opens
 * LoginFirstActivity, and tip/loading display. Subclasses plug in through the creatView,
 * initImmersionBar and isImmersionBarEnabled hooks called from onCreate.
 */
package com.ralnevio.meidada.ui.activity.base;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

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
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.ui.TipType;
import com.ralnevio.meidada.network.ui.view.TipToast;
import com.ralnevio.meidada.ui.activity.login.LoginFirstActivity;
import com.ralnevio.meidada.utils.ActivityControlUtils;
import com.ralnevio.meidada.utils.StatusBarUtils;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.utils.Utils;
import com.ralnevio.meidada.wedgit.dialog.LoadingDialogTwo;
import com.ralnevio.meidada.wedgit.dialog.ShareDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.gyf.barlibrary.OSUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import java.util.HashMap;

public abstract class BaseActivity extends AutoLayoutActivity {

	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Volume keys adjust the media stream instead of the ringer while this activity is
		// focused.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// On API 23+ the status bar is made white and switched to light mode, so its icons have to
		// be dark to stay visible.
		if (Build.VERSION.SDK_INT >= 23) {
			setStatusBar(Color.WHITE);
			hindStatusBarBack();
		}

		// creatView runs before ImmersionBar setup, so subclasses setting their layout here have
		// it in place when the bars are configured.
		creatView();
		ActivityControlUtils.addActivity(this);
		if (isImmersionBarEnabled()) {
			initImmersionBar();
		}
		// The observer is only registered on EMUI 3.1, where the navigation bar can be minimised
		// by the user.
		if (OSUtils.isEMUI3_1()) {
			// 适配华为EMUI 3.1：注册content监听，针对导航栏的改变进行界面的更新。
			getContentResolver().registerContentObserver(
					Settings.System.getUriFor(NAVIGATIONBAR_IS_MIN),
					true, mNavigationStatusObserver);
		}
	}

	protected void initImmersionBar() {
		// onDestroy and the EMUI observer both call into mImmersionBar, so an override must still
		// assign it, as WelcomeActivity does by calling super.
		mImmersionBar = ImmersionBar.with(this);
		mImmersionBar
				.navigationBarColor(R.color.colorPrimary)
				.navigationBarWithKitkatEnable(false)
				.statusBarDarkFont(true, 0.2f)
				.init();
	}

	private static final String NAVIGATIONBAR_IS_MIN = "navigationbar_is_min";
	public ImmersionBar mImmersionBar;

	private ContentObserver mNavigationStatusObserver = new ContentObserver(new Handler()) {

		@Override
		public void onChange(boolean selfChange) {
			// The setting is read with default 0, so a missing value is treated as a visible
			// navigation bar; 1 means minimised and makes it transparent.
			int navigationBarIsMin = Settings.System.getInt(getContentResolver(),
					NAVIGATIONBAR_IS_MIN, 0);
			if (navigationBarIsMin == 1) {
				// 隐藏虚拟按键，并且全屏
				mImmersionBar.transparentNavigationBar().init();
			} else {
				// 显示虚拟按键
				mImmersionBar
						.navigationBarColor(android.R.color.black)
						.fullScreen(false)
						.init();
			}

		}
	};


	protected void creatView() {

	}

	protected boolean isImmersionBarEnabled() {
		return true;
	}

	Boolean login = false;

	/**
	 * Default page size of 4 available to subclasses.
	 */
	public int PAGE_SIZE = 4;


	/**
	 * 初始化分享dialog
	 */
	protected void initShareDialog(final String url, final String title,
								   final String content, final String imgUrl) {
		// Each call replaces any earlier dialog; the url, title, content and image URL are
		// captured by the listener and used for every share or copy it triggers.
		mShareDialog = new ShareDialog(this);
		mShareDialog.setStirDialogListener(new ShareDialog.StirDialogListener() {
			@Override
			public void weiChat() {
				plat = ShareSDK.getPlatform(Wechat.NAME);
				showShare(plat.getName(), url, title, content, imgUrl);
			}

			@Override
			public void weichatCircle() {
				plat = ShareSDK.getPlatform(WechatMoments.NAME);
				showShare(plat.getName(), url, title, content, imgUrl);
			}

			@Override
			public void qq() {
				plat = ShareSDK.getPlatform(QQ.NAME);
				showShare(plat.getName(), url, title, content, imgUrl);
			}

			@Override
			public void zone() {
				plat = ShareSDK.getPlatform(QZone.NAME);
				showShare(plat.getName(), url, title, content, imgUrl);
			}

			@Override
			public void copyLink() {
				//获取剪贴板管理器：
				ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				// 创建URI型ClipData
				ClipData mClipData = ClipData.newRawUri("Label", Uri.parse(url));
				// 将ClipData内容放到系统剪贴板里。
				cm.setPrimaryClip(mClipData);
				ToastUtil.showToasts("已复制到剪贴板");

			}
		});
	}

	/**
	 * 显示分享dialog
	 */
	public void share() {
		// share() before initShareDialog does nothing rather than failing.
		if (mShareDialog != null) {
			mShareDialog.show();
		}
	}

	private Platform plat;
	ShareDialog mShareDialog;

	private void showShare(String platform, String url, String title,
						   String content, String imgUrl) {
		// Same OnekeyShare setup as a fixed share, but all shared values come from the arguments,
		// and url fills title URL, Wechat URL and site URL alike.
		OnekeyShare oks = new OnekeyShare();
		if (platform != null) {
			oks.setPlatform(platform);
		}
		//关闭sso授权
		oks.disableSSOWhenAuthorize();
		// title标题，印象笔记、邮箱、信息、微信、人人网和QQ空间使用
		oks.setTitle(title);
		oks.setTitleUrl(url);
		// text是分享文本，所有平台都需要这个字段
		oks.setText(content);
		//网络图片的url:
		//腾讯微博和twitter用此处的图片作为缩略图，微信和QQ空间用此处的图片作为图片消息的图片，其他的微信好友、朋友圈、豆瓣、QQ和Linked-In用此处的图片作为缩略图
		oks.setImageUrl(imgUrl);
		// url仅在微信（包括好友和朋友圈）中使用
		oks.setUrl(url);
		// comment是我对这条分享的评论，仅在人人网和QQ空间使用
		oks.setComment("");
		// site是分享此内容的网站名称，仅在QQ空间使用
		oks.setSite("ShareSDK");
		// siteUrl是分享此内容的网站地址，仅在QQ空间使用
		oks.setSiteUrl(url);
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
	 * 隐藏输入键盘
	 *
	 */
	public void hideInputMethod(Activity activity) {
		// No focused view means no keyboard window to dismiss, so nothing is done; errors from the
		// hide call are printed and swallowed.
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getApplicationContext().getSystemService(
							Context.INPUT_METHOD_SERVICE);
			try {
				imm.hideSoftInputFromWindow(activity.getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}


	public void startActivity(Class<? extends BaseActivity> clazz, boolean isFinish) {
		// Starts the target with a null bundle.
		startActivity(clazz, isFinish, null);
	}

	public void startActivity(Class<? extends BaseActivity> clazz, boolean isFinish, Bundle bundle) {
		Intent intent = new Intent(this, clazz);
		// The bundle is stored under CommNames.BUNDLE even when null, so receivers must handle a
		// missing value.
		intent.putExtra(CommNames.BUNDLE, bundle);
		startActivity(intent);
		if (isFinish) {
			// Finishing after startActivity closes the current screen so back navigation skips it.
			finish();
		}
	}


	protected void setMiddleLine(TextView view) {
		Utils.setMidleLine(view);
	}

	/**
	 * 通过页面跳转返回
	 *
	 * @param view
	 */
	public void back(View view) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mImmersionBar.destroy();  //在BaseActivity里销毁
		// Removes the instance registered in onCreate so ActivityControlUtils does not keep
		// destroyed activities.
		ActivityControlUtils.removeActivity(BaseActivity.this);
	}

	/**
	 * 设置状态栏颜色
	 *
	 * @param color 状态栏颜色
	 */
	public void setStatusBar(int color) {
		setStatusBar(color, false);
	}

	protected void setStatusBar() {
		// Colour 0 is fully transparent, and flag true lets content lay out under the status bar.
		setStatusBar(0, true);
	}

	protected void setStatusBar(int color, boolean flag) {
		// Below API 21 this does nothing. Clearing the translucent flag and enabling system bar
		// backgrounds are both needed for setStatusBarColor to take effect.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(color);
			if (flag) {
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			}
		}
	}

	/**
	 * 设置状态栏浅色模式
	 */
	public void hindStatusBarBack() {
		// The value returned by the first StatusBarUtils call is passed into the second.
		int state = StatusBarUtils.StatusBarLightMode(this);
		StatusBarUtils.StatusBarLightMode(this, state);
	}

	/**
	 * 状态栏透明，内容延伸到状态栏下
	 */
	public void hindStatusBarWrite() {
		if (Build.VERSION.SDK_INT >= 21) {
			View decorView = getWindow().getDecorView();
			// Content is laid out under a transparent status bar while layout stays stable when
			// bars change.
			int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
			decorView.setSystemUiVisibility(option);
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		}
	}


	/**
	 * 是否已登录，未登录时跳转登录页
	 *
	 * @return
	 */

	public boolean isLogin() {
		boolean result = false;
		// An empty or null id and the id 0 both count as logged out; the login screen opens on top
		// without finishing the current activity, and false is returned.
		if (TextUtils.isEmpty(MeiDaDaApp.sUser_id) || MeiDaDaApp.sUser_id.equals("0")) {
			startActivity(LoginFirstActivity.class, false);
		} else {
			result = true;
		}
		return result;
	}

	LoadingDialogTwo dialog;

	/**
	 * 显示框
	 *
	 * @param type
	 */
	public void showTip(TipType type, String text) {
		// SUCCESS, ERROR and NONE share one lazily created TipToast; LOADING creates its dialog
		// only when none exists, so the text of a later LOADING call is ignored until endLoading
		// clears it. Any other value does nothing.
		switch (type) {
			case SUCCESS:
			case ERROR:
			case NONE:
				if (mTipToast == null) {
					mTipToast = new TipToast(this);
				}
				mTipToast.showToast(type, text);
				break;
			case LOADING:
				if (dialog == null) {
					dialog = new LoadingDialogTwo(this, text);
				}
				dialog.show();
				break;
		}

	}


	private TipToast mTipToast;

	public void endLoading() {
		if (dialog != null) {
			dialog.dismiss();
			// Clearing the reference lets the next LOADING tip build a new dialog with its own
			// text.
			dialog = null;
		}
	}


}
