/*
 * Lets the user pick a province and city and save it as their profile city. The screen starts with
 * the address passed by the caller under mine_address, and a two-level picker built on first use
 * replaces that text. The save button posts whatever the label shows. A save with code 200 returns
 * result 222 with the saved text under mine_address, which MaterialActivity reads after its
 * request 111.
 */
package com.ralnevio.meidada.ui.activity.mine;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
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

public class MineLocationActivity extends BaseActivity {

    @BindView(R.id.tv_mine_location_address)
    TextView mTvMineLocationAddress;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.btn_save)
    TextView mBtnSave;

    private OptionsPickerView mPvOptions;
    /**
     * Raw city name from the last pick, still carrying any 市 suffix.
     */
    String city = "";

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_mine_location);
        ButterKnife.bind(this);
        initView();

        // The caller's address prefills the label; an empty or missing extra leaves the layout's
        // default text.
        String mine_address = getIntent().getStringExtra("mine_address");
        if (!TextUtils.isEmpty(mine_address)) {
            mTvMineLocationAddress.setText(mine_address);
        }

        setStatusBar();
        hindStatusBarBack();

    }

    private void initView() {
        mTvTitle.setText("所在城市");
        mBtnSave.setText("完成");

    }

    //城市选择
    private void ShowPickerView() {// 弹出选择器
        // The picker is built and fed its three item lists only on the first click, then reused on
        // later clicks.
        if (mPvOptions == null) {
            mPvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {

                    // The first column's entry is used as the province and the second column's
                    // entry under the same index as the city; the third column's choice is
                    // ignored. For example, 广东省 and 广州市 become 广东 广州: 省 is removed first, then 市
                    // from both parts.
                    String province = MeiDaDaApp.options1Items.get(options1).replace("省", "");
                    city = MeiDaDaApp.options2Items.get(options1).get(options2);

                    String locationText = province.replace("市", "") + " " + city.replace("市", "");
                    mTvMineLocationAddress.setText(locationText);
                }
            }).setTitleText("所在地设置")
                    .setSubmitColor(getResources().getColor(R.color.redTextColor))
                    .setCancelColor(getResources().getColor(R.color.blackTextColor))
                    .setTitleBgColor(Color.WHITE)
                    .build();
            mPvOptions.setPicker(MeiDaDaApp.options1Items, MeiDaDaApp.options2Items, MeiDaDaApp.options3Items);
        }
        mPvOptions.show();
    }

    @OnClick({R.id.rl_mine_location, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_mine_location:
                ShowPickerView();
                break;
            case R.id.btn_save:
                // The label text is captured before posting, so the result extra matches exactly
                // what was sent.
                final String mineAddress = mTvMineLocationAddress.getText().toString();

                PostRequest request = OkGo.post("http://app.backend.example:89/Home/Center/altercity")
                        .tag(this)
                        .params("user_id", MeiDaDaApp.sUser_id)
                        .params("user_city", mineAddress);
                request.execute(new JsonCallback<BaseResponseBody>() {
                    @Override
                    public void onSuccess(BaseResponseBody baseResponseBody, Call call, Response response) {
                        if (baseResponseBody != null) {
                            ToastUtil.showToasts(baseResponseBody.getMsg());
                            // Only code 200 closes the screen with a result; other codes show the
                            // server message and keep the screen open for another try.
                            if (baseResponseBody.getCode() == 200) {
                                Intent intent = new Intent();
                                intent.putExtra("mine_address", mineAddress);
                                setResult(222, intent);
                                finish();
                            }
                        }
                    }

                    // On a network error the screen closes without setting a result, so the
                    // caller's label stays unchanged.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        ToastUtil.showToasts("当前无网络，保存失败");
                        finish();
                    }
                });

                break;
        }
    }
}
