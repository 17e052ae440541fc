package com.ralnevio.meidada.ui.activity.mine;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;

/**
 * 银行卡账户: shows the bank card that WithdrawalsActivity hands over (bundle "tvUserYlString" holder,
 * "tvYlAccountString" number). Withdrawals go to Alipay only and no request of the app binds a bank card
 * (none is among its URLs), so this screen binds none.
 */
public class BankCardBindActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_card_name)
    TextView tvCardName;
    @BindView(R.id.tv_card_account)
    TextView tvCardAccount;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_bank_card_bind);
        ButterKnife.bind(this);
        tvTitle.setText("银行卡账户");
        Bundle bundle = getIntent().getBundleExtra(CommNames.BUNDLE);
        if (bundle != null) {
            tvCardName.setText(bundle.getString("tvUserYlString"));
            tvCardAccount.setText(bundle.getString("tvYlAccountString"));
        }
    }
}
