/*
 * Links a third-party sign-in to an existing phone-number account. creatView takes the identifier
 * and source passed on by BindAccountActivity and subscribes this screen to EventBus. bindAccount
 * checks the phone number and password, then posts them with the identifier and source to the
 * login endpoint. On a 200 reply it saves the returned data as the user id, posts "login_finish"
 * and closes. Any subscribed screen that gets that string finishes too, and onDestroy unsubscribes
 * this one.
 */
package com.ralnevio.meidada.ui.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.network.ui.TipType;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.utils.SPUtils;
import com.ralnevio.meidada.utils.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BindPhoneActivity extends BaseActivity {

    @BindView(R.id.et_user)
    EditText mEtUser;
    @BindView(R.id.et_passward)
    EditText mEtPassward;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    String thrid = "";
    int thridFrom = 0;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_bind_phone);
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getBundleExtra(CommNames.BUNDLE);
        // EventBus throws if one subscriber is registered twice, so it checks before registering.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        thrid = bundle.getString("thrid");
        // Bundle.getInt gives 0 when the key is absent.
        thridFrom = bundle.getInt("thridFrom");
        tvTitle.setText("绑定已有账号");
    }

    @OnClick({R.id.btn_bind_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_bind_phone:
                bindAccount();
                break;
            default:
                break;
        }
    }

    /**
     * 绑定已有的账号
     */
    private void bindAccount() {
        String user = mEtUser.getText().toString();
        String passWord = mEtPassward.getText().toString();
        // Each check returns early on bad input, so no request goes out until both pass.
        if (!Utils.isPhoneNumber(user, mEtUser)) {
            return;
        }
        // The third argument, 6, goes to the password check unchanged.
        if (!Utils.isPassWard(passWord, mEtPassward, 6)) {
            return;
        }
        // The type and third params carry the source and identifier, so the server can tie the
        // third-party login to this account.
        PostRequest request = (PostRequest) OkGo.post("http://api.example:89/Home/Login/login")
                .params("whether","1")
                .params("name", user)
                .params("pwd", passWord)
                .params("type",thridFrom)
                .params("third",thrid);
        request.execute(new JsonCallback<BaseResponseBody>() {
            @Override
            public void onSuccess(BaseResponseBody baseBean, Call call, Response response) {
                // A null body gets a generic message, and a non-200 code shows the server's own
                // message.
                if(baseBean!=null){
                    if(baseBean.getCode()==200){
                        // The id is kept both in preferences and in the app-wide static field, so
                        // later reads of either find it.
                        SPUtils.putString(CommNames.USER_ID,baseBean.getData());
                        MeiDaDaApp.sUser_id = baseBean.getData();
                        // The broadcast lets other subscribed screens in the login flow close as
                        // well.
                        EventBus.getDefault().post("login_finish");
                        finish();
                    }else{
                        showTip(TipType.ERROR,baseBean.getMsg()+"");
                    }
                }else{
                    showTip(TipType.ERROR,"绑定出错，请重新绑定");
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void change(String change){
        // Any other string posted on the bus is ignored here.
        if(change.equals("login_finish")){
            finish();
        }
    }
}
