/* Stand-in for AutoLayout (com.zhy.autolayout): the activity base the app's BaseActivity extends.
 * It is a support AppCompatActivity, so screens get getSupportFragmentManager() and pass as a
 * FragmentActivity. Layouts here are sized in dp, so no view swapping or scaling is done. */
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
