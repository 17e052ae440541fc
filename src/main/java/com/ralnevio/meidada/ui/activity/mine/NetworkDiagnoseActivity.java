/*
 * Shows whether the device has a network connection with an icon and a status message. The check
 * runs once when the view is created and again each time the diagnose button is pressed. Both
 * paths go through isNetwork, which reads Utils.isNetworkConnected and swaps the image and the
 * text together so they always agree.
 */
package com.ralnevio.meidada.ui.activity.mine;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnevio.meidada.R;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.utils.Utils;

/*网络诊断*/
public class NetworkDiagnoseActivity extends BaseActivity {

    @BindView(R.id.iv_net)
    ImageView ivNet;
    @BindView(R.id.tv_net)
    TextView tvNet;

    @Override
    protected void creatView() {
        setContentView(R.layout.activity_network_diagnose);
        // Binding must happen before isNetwork runs, because it writes to ivNet and tvNet, which
        // are null until bound.
        ButterKnife.bind(this);
        isNetwork();
    }

    /*判断网络是否连接*/
    @OnClick(R.id.btn_net)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_net:  //网络诊断
                isNetwork();
                break;
        }
    }

    void isNetwork() {
        boolean b = Utils.isNetworkConnected(this);
        if (b) {
            Drawable img_wifi = ContextCompat.getDrawable(this, R.mipmap.img_wifi);
            ivNet.setImageDrawable(img_wifi);
            tvNet.setText("网络连接正常");
        } else {
            Drawable img_wifi2 = ContextCompat.getDrawable(this, R.mipmap.img_wifi2);
            ivNet.setImageDrawable(img_wifi2);
            tvNet.setText("网络未连接");
        }
    }
}
