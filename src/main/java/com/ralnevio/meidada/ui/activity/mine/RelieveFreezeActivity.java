/*
 * Shows the deposit a user can have returned and lets them return it to their wallet. On creation,
 * getRelieveFreeze() loads the amounts and stores the refundable sum in the shared money field.
 * The button then opens a MultiDialog whose wording depends on that field. Confirming a non-zero
 * amount calls relieveFreeze(), which posts the amount and closes the screen on success.
 */
package com.ralnevio.meidada.ui.activity.mine;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.meidada.MeiDaDaApp;
import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.BaseResponseBody;
import com.ralnevio.meidada.bean.RelieveFreezeBean;
import com.ralnevio.meidada.network.JsonCallback;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.utils.ToastUtil;
import com.ralnevio.meidada.wedgit.dialog.MultiDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.math.BigDecimal;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 解除冻结
 */
public class RelieveFreezeActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_relieve_freeze)
    TextView tvRelieveFreeze;
    @BindView(R.id.bt_withdrawals)
    Button btWithdrawals;

    /**
     * Refundable deposit as text. It starts at "0", so a tap before the load finishes shows the
     * no-deposit dialog.
     */
    String money = "0";

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_relieve_freeze);
        ButterKnife.bind(this);
        tvTitle.setText("退还保证金");
        getRelieveFreeze();
    }

    @OnClick(R.id.bt_withdrawals)
    public void onViewClicked() {
        // The checks run in order, so the BigDecimal parse never sees empty or null text. A value
        // such as "0.00" passes the string checks but compares equal to zero, so it still gets the
        // no-deposit dialog.
        if (TextUtils.isEmpty(money) || money.equals("0") || new BigDecimal(money).compareTo(BigDecimal.ZERO) == 0) {
            // Both listeners are empty, so neither button in this dialog sends any request.
            sureGoodsDialog = new MultiDialog(this)
                    .setTitle("您暂无保证金可退还")
                    .setConfirmListener("确定", new MultiDialog.ConfirmListener() {
                        @Override
                        public void confirm() {
                        }
                    }).setCancelListener("没有", new MultiDialog.CancelListener() {
                        @Override
                        public void cancel() {
                        }
                    });
            sureGoodsDialog.show();
        } else {
            sureGoodsDialog = new MultiDialog(this)
                    .setTitle("您有" + money + "元保证金可退还")
                    .setConfirmListener("确定", new MultiDialog.ConfirmListener() {
                        @Override
                        public void confirm() {
                            // Only this confirm button sends the return request, using the same
                            // amount shown in the title.
                            relieveFreeze();
                        }
                    }).setCancelListener("没有", new MultiDialog.CancelListener() {
                        @Override
                        public void cancel() {
                        }
                    });
            sureGoodsDialog.show();
        }
    }

    MultiDialog sureGoodsDialog;


    /**
     * 获取可退还的保证金
     */
    private void getRelieveFreeze() {
        String url = "http://app.shop.example:89/Home/Withdrawal/JudgeThaw";
        PostRequest request = OkGo.post(url)
                .params("user_id", MeiDaDaApp.sUser_id);
        request.execute(new JsonCallback<RelieveFreezeBean>() {
            @Override
            public void onSuccess(RelieveFreezeBean body, Call call, Response response) {
                // On any failure the texts keep their defaults and money stays at its earlier
                // value.
                if (body == null || body.getCode() != 200 || body.getData() == null) {
                    return;
                }

                RelieveFreezeBean.RelieveFreeze rf = body.getData();

                // tvMoney shows the withdrawable amount. The refundable deposit goes both into
                // money and into the label.
                tvMoney.setText(rf.getCanCarry());
                money = rf.getSpareMoney();
                tvRelieveFreeze.setText("可退还保证金" + rf.getSpareMoney() + "元");
            }
        });
    }

    /**
     * 退还保证金
     */
    private void relieveFreeze() {
        String url = "http://app.shop.example:89/Home/Withdrawal/thaw";
        PostRequest request = OkGo.post(url)
                .params("user_id", MeiDaDaApp.sUser_id)
                .params("money", money);
        request.execute(new JsonCallback<BaseResponseBody>() {
            @Override
            public void onSuccess(BaseResponseBody body, Call call, Response response) {
                // Only a 200 code counts as success, after which the screen finishes. On any other
                // result it stays open with a toast.
                if (body == null || body.getCode() != 200) {
                    ToastUtil.showToasts("保证金暂时无法退还");
                    return;
                }
                ToastUtil.showToasts("保证金已退还至您的钱包中");
                finish();
            }
        });
    }
}
