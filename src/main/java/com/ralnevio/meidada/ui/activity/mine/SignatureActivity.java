/*
 * Lets the user edit a personal signature, shows how many characters remain, saves it to the
 * server, and returns the saved text to the caller. The starting text comes from the "signature"
 * intent extra. On a 200 response the activity finishes with result code 222, putting the new text
 * under the same extra key.
 */
package com.ralnevio.meidada.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import okhttp3.Call;
import okhttp3.Response;

public class SignatureActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_signature_desc)
    EditText mEtSignatureDesc;
    @BindView(R.id.tv_max_length)
    TextView tvMaxLength;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_signature);
        ButterKnife.bind(this);

        mTvTitle.setText("个性签名");
        String signature = getIntent().getStringExtra("signature");
        if (!TextUtils.isEmpty(signature)) {
            mEtSignatureDesc.setText(signature);
            // Puts the cursor after the prefilled text so typing continues at its end.
            mEtSignatureDesc.setSelection(signature.length());
        }

        // Run once before the watcher is attached so the counter is correct for prefilled text
        // too.
        setLength();
        mEtSignatureDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setLength();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void setLength() {
        // Remaining count is 100 minus the current length; a 30-character signature shows 70.
        int length = 100 - mEtSignatureDesc.getText().toString().length();
        tvMaxLength.setText("" + length);
    }

    @OnClick(R.id.btn_save)
    public void onViewClicked() {
        // Captured as final so the result sent back is exactly the text posted, even if the field
        // changes while the request runs.
        final String desc = mEtSignatureDesc.getText().toString();
        OkGo.post("http://app.shop.example:89/Home/Center/altersignature")
                .tag(this)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("user_signature", desc)
                .execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody baseResponseBody, Call call, Response response) {
                        if (baseResponseBody != null && baseResponseBody.getCode() == 200) {
                            Intent intent = new Intent();
                            intent.putExtra("signature", desc);
                            // The caller must check for result code 222 and read the "signature"
                            // extra to pick up the new text.
                            SignatureActivity.this.setResult(222, intent);
                            finish();
                        } else if (baseResponseBody != null) {
                            ToastUtil.showToasts(baseResponseBody.getMsg());
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }
}
