/* Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.listener.CustomListener): given the
 * app's own picker layout once it is inflated, to wire its buttons to returnData()/dismiss(). */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
