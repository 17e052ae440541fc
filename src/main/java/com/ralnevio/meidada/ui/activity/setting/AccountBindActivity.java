/*
 * Shows the phone number and the WeChat, Weibo and QQ accounts linked to the current user, and
 * lets the user link or unlink the three third-party accounts. creatView builds the unlink
 * confirmation dialog and loads the current links from the server. Each name field holds either an
 * account name or the unBind text, and that value decides whether a row click starts authorization
 * or asks to unlink. Linking runs ShareSDK authorization on a new thread; onComplete posts the
 * exported platform data through mHandler, and bindThrid sends it to the server. thridFrom is
 * shared state telling the requests and their callbacks which platform and which row to update.
 */
package com.ralnevio.meidada.ui.activity.setting;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.mine.AccountBindBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.network.ui.TipType;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.wedgit.dialog.MultiDialog;
import com.lzy.okgo.OkGo;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class AccountBindActivity extends BaseActivity {
    /**
     * 账号绑定界面 提供绑定的功能
     */
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_account_bound_phone)
    TextView mTvAccountBindPhone;
    @BindView(R.id.tv_account_bound_weixin)
    TextView mTvAccountBindWeixin;
    @BindView(R.id.tv_account_bound_weibo)
    TextView mTvAccountBindWeibo;
    @BindView(R.id.tv_account_bind_qq)
    TextView mTvAccountBindQq;
    private MultiDialog mDialog;
    /**
     * unBind is both the text shown for an unlinked account and the value the click handler
     * compares with equals.
     */
    private String unBind = "未绑定";
    private String user_weixinname = unBind;
    private String user_weiboname = unBind;
    private String user_qqname = unBind;
    /**
     * Sent as the "type" parameter; it is -1 until a row is clicked.
     */
    int thridFrom=-1;//0qq ；1wx  2wb

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_account_bind);
        ButterKnife.bind(this);

        mTvTitle.setText("账号绑定");

        // One dialog serves all three rows. Its confirm calls unBindThrid, which uses the
        // thridFrom set by the row click that opened the dialog.
        mDialog = new MultiDialog(this).setTitle("是否解绑该账号？");
        mDialog.setCancelListener(new MultiDialog.CancelListener() {
            @Override
            public void cancel() {

            }
        }).setConfirmListener(new MultiDialog.ConfirmListener() {
            @Override
            public void confirm() {
                unBindThrid();
            }
        });
        getBindThrid();
    }

    private void getBindThrid() {
        // The request is tagged with the activity and sends only the user id.
        OkGo.<AccountBindBean>post("http://backend.example:89/Home/Personal/accountlist")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .execute(new JsonCallback<AccountBindBean>() {
                    @Override
                    public void onSuccess(AccountBindBean accountBindBean, Call call, Response response) {
                        if (accountBindBean != null && accountBindBean.getCode() == 200) {
                            AccountBindBean.AccountBindData data = accountBindBean.getData();
                            if (data != null) {
                                String user_phone=data.getUser_phone();
                                // Empty server values are mapped to unBind, so the equals checks
                                // in onViewClicked treat them as unlinked.
                                mTvAccountBindPhone.setText(TextUtils.isEmpty(user_phone) ? unBind : user_phone);
                                if (TextUtils.isEmpty(data.getUser_weixinname())) {
                                    user_weixinname=unBind;
                                } else {
                                    user_weixinname=data.getUser_weixinname();
                                }
                                mTvAccountBindWeixin.setText(user_weixinname);
                                if (TextUtils.isEmpty(data.getUser_weiboname())) {
                                    user_weiboname=unBind;
                                } else {
                                    user_weiboname=data.getUser_weiboname();
                                }
                                mTvAccountBindWeibo.setText(user_weiboname);
                                if (TextUtils.isEmpty(data.getUser_qqname())) {
                                    user_qqname=unBind;
                                } else {
                                    user_qqname=data.getUser_qqname();
                                }
                                mTvAccountBindQq.setText(user_qqname);
                            }
                        }
                    }
                });

    }

    @OnClick({R.id.rl_wx, R.id.rl_wb, R.id.rl_qq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_wx:
                thridFrom=1;
                // An unlinked row shows a loading tip and starts authorization on a new thread; a
                // linked row opens the unlink dialog instead.
                if (user_weixinname.equals(unBind))
                {
                    showTip(TipType.LOADING,"");
                    new Thread() {
                        @Override
                        public void run() {
                            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                            ThreeSingUp(wechat);
                        }
                    }.start();
                }
                else {
                    mDialog.show();
                }
                break;
            case R.id.rl_wb:
                thridFrom=2;
                if (user_weiboname.equals(unBind)) {
                    showTip(TipType.LOADING,"");
                    new Thread() {
                        @Override
                        public void run() {
                            Platform sinaWeiBo = ShareSDK.getPlatform(SinaWeibo.NAME);
                            ThreeSingUp(sinaWeiBo);
                        }
                    }.start();
                }
                else {
                    mDialog.show();
                }
                break;

            case R.id.rl_qq:
                thridFrom=0;
                if (user_qqname.equals(unBind)) {
                    showTip(TipType.LOADING,"");
                    new Thread() {
                        @Override
                        public void run() {
                            Platform qq = ShareSDK.getPlatform(QQ.NAME);
                            ThreeSingUp(qq);
                        }
                    }.start();
                }
                else {
                    mDialog.show();
                }

                break;

        }
    }

    /**
     * 第三方登录
     */
    private void ThreeSingUp(Platform platform) {

        if (platform != null) {
            // Any existing valid authorization is removed first, so authorize runs again and
            // produces fresh data.
            if (platform.isAuthValid()) {
                platform.removeAccount(true);
            }

            platform.setPlatformActionListener(new PlatformActionListener() {

                @Override
                public void onError(Platform arg0, int arg1, Throwable arg2) {
                    endLoading();
                    ToastUtil.showToasts("登录出错");
                }

                @Override
                public void onComplete(Platform arg0, int arg1,
                                       HashMap<String, Object> arg2) {
                    // thridFrom is worked out again from the completing platform's name, so the
                    // bind request matches the platform that actually finished.
                    if (arg0.getName().equals("QQ")) {//qq登录
                        thridFrom = 0;
                    }
                    else if (arg0.getName().equals("Wechat")) {//微信登录
                        thridFrom = 1;
                    }
                    else if (arg0.getName().equals("SinaWeibo")) {//新浪微博登录
                        thridFrom = 2;
                    }
                    Message obtain = Message.obtain();
                    // The exported platform data string becomes the "third" parameter of the bind
                    // request.
                    obtain.obj = arg0.getDb().exportData();
                    obtain.what = 1;
                    // The handler sends the result on to bindThrid, so the request and the view
                    // updates in its callbacks start from the handler.
                    mHandler.sendMessage(obtain);
                }

                @Override
                public void onCancel(Platform arg0, int arg1) {
                   endLoading();
                }
            });

            platform.SSOSetting(false);

            platform.authorize();

            platform.showUser(null);
        }
    }

    /**
     * Created with the no-argument constructor while the activity is being built, so it handles
     * messages on that thread's Looper. Only what == 1 is acted on.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    String obj = (String) msg.obj;
                    bindThrid(obj);
                    break;
            }
        }
    };

    //绑定三方
    private void  bindThrid(String thrid)
    {
        // Sends the user id, the exported data and thridFrom. Every response ends the loading tip.
        // Code 400 shows the server's data text and an error tip, and a network error shows only
        // the error tip. Other codes show nothing more.
        OkGo.<BaseResponseBody>post("http://backend.example:89/Home/Login/bindthird")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("third", thrid)
                .params("type", thridFrom)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        endLoading();
                        if (body != null && body.getCode() == 200) {
                            showTip(TipType.SUCCESS,"绑定成功");
                            // The returned name is stored in the matching field as well as shown,
                            // so the next click on that row opens the unlink dialog.
                            String name=body.getData();
                            if (thridFrom == 0) {
                                mTvAccountBindQq.setText(user_qqname = name);
                            }
                            else if(thridFrom==1)
                            {
                                mTvAccountBindWeixin.setText(user_weixinname = name);
                            }
                            else if(thridFrom==2)
                            {
                                mTvAccountBindWeibo.setText(user_weiboname = name);
                            }
                        }
                        else if(body != null && body.getCode() == 400)
                        {
                            ToastUtil.showToasts(body.getData());
                            showTip(TipType.ERROR,"绑定失败");
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        endLoading();
                        showTip(TipType.ERROR,"绑定失败");
                    }
                });

    }

    //解绑
    private  void unBindThrid()
    {
        // On code 200 the matching row is reset to unBind, so its next click starts linking again.
        // Any other result leaves the rows unchanged.
        OkGo.<BaseResponseBody>post("http://backend.example:89/Home/Login/removethird")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("type", thridFrom)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody body, Call call, Response response) {
                        if (body != null && body.getCode() == 200) {
                            if (thridFrom == 0) {
                               user_qqname=unBind;
                                mTvAccountBindQq.setText(user_qqname);
                            }
                            else if(thridFrom==1)
                            {
                                user_weixinname=unBind;
                                mTvAccountBindWeixin.setText(user_weixinname);
                            }
                            else if(thridFrom==2)
                            {
                                user_weiboname=unBind;
                                mTvAccountBindWeibo.setText(user_weiboname);
                            }

                        }
                    }
                });

    }
}
