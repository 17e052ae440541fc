/*
 * Lets the user edit their nickname: the current one arrives in the "nick_name" intent extra and
 * is prefilled, and saving validates the input before posting it with the user id to the server. A
 * successful response returns the new name to the caller with result code 222, posts the
 * "alter_detail" event on the default EventBus and closes the screen. A failed request shows a
 * toast and also closes it.
 */
package com.ralnevio.meidada.ui.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改昵称
 */
public class NickNameActivity extends BaseActivity {
    @BindView(R.id.et_nick_name_name)
    EditText mEtNickNameName;

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    /**
     * Name passed in by the caller, used to detect an unchanged save; when the extra is absent it
     * is null and the equality check never matches.
     */
    private String mNickName;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_nick_name);
        ButterKnife.bind(this);
        mTvTitle.setText("修改昵称");
        mNickName = getIntent().getStringExtra("nick_name");
        if (!TextUtils.isEmpty(mNickName)) {
            mEtNickNameName.setText(mNickName);
            // Puts the cursor after the last character so typing appends to the existing name.
            mEtNickNameName.setSelection(mNickName.length());
        }
    }

    @OnClick({R.id.iv_nick_name_delete, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_nick_name_delete:
                mEtNickNameName.setText("");
                break;
            case R.id.btn_save:
                String nick_name = mEtNickNameName.getText().toString();
                // Checks run in order: blank after removing spaces (so "   " counts as empty),
                // equal to the original name, longer than 8 characters, then the pattern; only the
                // first failing one shows a toast.
                if (TextUtils.isEmpty(nick_name.replace(" ", ""))) {
                    ToastUtil.showToasts("昵称不能为空");
                } else if (nick_name.equals(mNickName)) {
                    ToastUtil.showToasts("亲，您还没有修改名字呢!");
                } else if (nick_name.length() > 8) {
                    ToastUtil.showToasts("亲，您的名字怎么长，伦家记不住啊！");
                } else {
                    // The pattern accepts 1 to 8 word characters, which in Java's default mode
                    // means ASCII letters, digits and underscore only; e.g. "ab cd" passes the
                    // checks above but fails here because of the space.
                    String regPassWard = "^\\w{1,8}$";
                    if (!nick_name.matches(regPassWard)) {
                        ToastUtil.showToasts("昵称中不能包含特殊字符");
                    } else {
                        alertNickName(nick_name.trim());
                    }
                }
                break;
        }
    }

    private void alertNickName(final String nickName) {
        PostRequest baseResponseBodyPostRequest = (PostRequest) OkGo.post("http://api.shop.example:89/Home/Center/altername")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("user_name", nickName)
        ;
        baseResponseBodyPostRequest.execute(new JsonCallback<BaseResponseBody>() {

            @Override
            public void onSuccess(BaseResponseBody baseResponseBody, Call call, Response response) {
                // A null body shows no message and leaves the screen open.
                if (baseResponseBody != null) {
                    ToastUtil.showToasts(baseResponseBody.getMsg());
                    Intent intent = new Intent();
                    intent.putExtra("nick_name", nickName);
                    // The caller reads the new name from the "nick_name" extra of this result.
                    setResult(222, intent);
                    EventBus.getDefault().post("alter_detail");
                    finish();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.showToasts("当前无网络，保存失败");
                finish();
            }
        });
    }
}
