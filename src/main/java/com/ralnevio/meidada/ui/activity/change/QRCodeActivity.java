package com.ralnevio.meidada.ui.activity.change;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;

/**
 * 扫一扫: the scan screen opened by CategoryActivity for result. No decoder is built in, so a
 * scan never completes here; leaving the screen answers "result_type" 2 (解析失败). The lamp
 * button switches the torch flag and its label.
 */
public class QRCodeActivity extends BaseActivity {

    private boolean isLampOpen = false;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_qr_code);
        ButterKnife.bind(this);
        // Until a scan succeeds, any way out (back key or the title's back) reports failure.
        Bundle bundle = new Bundle();
        bundle.putInt("result_type", 2);
        bundle.putString("result_string", "");
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
    }

    @OnClick(R.id.tv_lamp)
    public void onViewClicked() {
        isLampOpen = !isLampOpen;
        ((TextView) findViewById(R.id.tv_lamp)).setText(isLampOpen ? "关闭闪光灯" : "打开闪光灯");
    }
}
