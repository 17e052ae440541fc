/*
 * Receives push broadcasts; onReceive takes no action, so incoming intents change nothing here.
 */
package com.ralnevio.meidada.adapter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 推送广播
 */
public class JpushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
