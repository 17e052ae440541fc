/*
 * Handles JPush broadcasts by branching on the intent action. Registration IDs and custom messages
 * are only logged. A notification that arrives with type "4" in its extra JSON clears the saved
 * login and opens the login screen. A tapped notification opens a screen chosen by its type. In
 * both notification cases the extra payload is read as JSON from the EXTRA_EXTRA string, and the
 * same bundle, with added keys, is passed to the started activity through startActivity below.
 */
package com.ralnevio.meidada;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.ralnevio.meidada.common.CommNames;
import com.ralnevio.meidada.ui.activity.ChangeOrderDetailActivity;
import com.ralnevio.meidada.ui.activity.base.BaseActivity;
import com.ralnevio.meidada.ui.activity.buy.TimeUpActivity;
import com.ralnevio.meidada.ui.activity.change.ChangeShopActivity;
import com.ralnevio.meidada.ui.activity.login.LoginFirstActivity;
import com.ralnevio.meidada.utils.ActivityControlUtils;
import com.ralnevio.meidada.utils.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPushReceiver";

    private NotificationManager nm;
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "收到了自定义消息。消息内容是：" + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "收到了通知");
            // The extra JSON must have a "type" key. If the key is missing or the string is not
            // JSON, the JSONException below is caught and nothing else happens.
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            try {
                JSONObject jsonObject = new JSONObject(extra);
                String type_code = jsonObject.getString("type");
                if (type_code.equals("4")) {
                    /**清除登录状态并跳转登录页*/
                    SPUtils.putString(CommNames.USER_ID,"0");
                    MeiDaDaApp.sUser_id="0";
                    bundle.putString("type",type_code);
                    // The open screens are finished first, then the login page is started with the
                    // type added to the bundle.
                    ActivityControlUtils.finishAll();
                    startActivity(context, LoginFirstActivity.class, bundle);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            try {
                JSONObject jsonObject = new JSONObject(extra);
                String type = jsonObject.getString("type");
                // Both "type" and "json" are required here. The "json" value is passed on unparsed
                // under the "json" key.
                String json = jsonObject.getString("json");
                Log.d(TAG, "type" + type + "\tjson" + json);
                Log.d(TAG, "用户点击打开了通知");
                bundle.putString("json", json);
                //按通知类型打开对应页面
                if (type.equals("1")) {
                    startActivity(context, ChangeShopActivity.class, bundle);
                } else if (type.equals("2")) {
                    startActivity(context, ChangeOrderDetailActivity.class, bundle);
                }else if (type.equals("5")){
                    startActivity(context, ChangeOrderDetailActivity.class, bundle);
                }else if (type.equals("8")){
                    startActivity(context, TimeUpActivity.class, bundle);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    //打开指定的Activity
    public void startActivity(Context context, Class<? extends BaseActivity> cls, Bundle bundle) {
        // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an activity. The
        // bundle is passed twice: nested as an extra under CommNames.BUNDLE, and as the options
        // argument of startActivity.
        Intent intent = new Intent(context, cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(CommNames.BUNDLE, bundle);
        context.startActivity(intent, bundle);
    }
}
