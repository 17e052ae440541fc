/*
 * Shows the deposit a swap requires, with the amount enlarged and coloured red, plus a note of
 * what has already been paid when that is not zero. The Deposit and changeId are read once from
 * the launching intent's bundle in initView. The pay button then hands the Deposit's total, order
 * number and changeId on to PerfectPayActivity.
 */
package com.ralnevio.meidada.ui.activity.change.perfect;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.bean.change.DepositBean;
import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;

import java.math.BigDecimal;

public class ContributeCashActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_contribute_cash_money)
    TextView tvContributeCashMoney;
    @BindView(R.id.tv_contribute_cash)
    TextView tvContributeCash;

    /**
     * Set in initView and read again by onViewClicked, so it must be filled before the pay button
     * is usable.
     */
    DepositBean.Deposit deposit;
    String changeId = "";

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_contribute_cash);
        ButterKnife.bind(this);
        mTvTitle.setText("缴纳保证金");

        initView();
    }

    private void initView() {
        Bundle bundle = getIntent().getBundleExtra(CommNames.BUNDLE);
        // Expects the launching intent to carry the CommNames.BUNDLE extra with a "Deposit" entry;
        // both are dereferenced without a check.
        deposit = (DepositBean.Deposit) bundle.getSerializable("Deposit");
        changeId = bundle.getString("changeId");
        tvContributeCashMoney.setText("保证金：￥" + deposit.getMoney());
        //金钱大小变化
        initTextSpannable();

        BigDecimal have = new BigDecimal(deposit.getHave());

        // compareTo ignores scale where equals would not, so a value such as 0.00 still counts as
        // nothing paid and hides the note.
        if (have.compareTo(BigDecimal.ZERO) == 0) {
            tvContributeCash.setVisibility(View.GONE);
        } else {
            tvContributeCash.setVisibility(View.VISIBLE);
            tvContributeCash.setText("已缴纳" + deposit.getHave() + "元保证金，还需提交" + deposit.getTotal() + "元");
        }

    }


    @OnClick(R.id.tv_contribute_pay)
    public void onViewClicked() {
        Bundle bundle = new Bundle();
        // The amount passed on is getTotal, the figure the note shows as still to pay, not
        // getMoney.
        bundle.putString("money", deposit.getTotal());
        bundle.putString("orderNo", deposit.getOrder_no());
        bundle.putString("changeId", changeId);
        startActivity(PerfectPayActivity.class, false, bundle);
    }

    /**
     * The prefix 保证金：￥ fills indices 0 to 4, so the colour span from 4 covers the currency sign
     * and the digits, and the 70-pixel size span from 5 covers only the digits. For a money of 500
     * the text has length 8, so colour covers 4 to 8 and size covers 5 to 8.
     */
    private void initTextSpannable() {
        String text = tvContributeCashMoney.getText().toString();
        SpannableString spEx = new SpannableString(text);
        AbsoluteSizeSpan sp = new AbsoluteSizeSpan(70);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.redTextColor));
        spEx.setSpan(sp, 5, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spEx.setSpan(colorSpan, 4, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvContributeCashMoney.setText(spEx);

    }


}
