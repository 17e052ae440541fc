/*
 * Bottom-anchored menu of up to three action buttons plus cancel, each closing the dialog after
 * calling its listener. The constructor inflates the layout before looking up the buttons, and the
 * setters then label the buttons and store their listeners. Top and bottom clicks go through
 * onClick, while setMiddleListener gives the middle button its own handler. setBottomListener with
 * showBottom true reduces the menu to the bottom button and cancel.
 */
package com.ralnevio.meidada.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ralnevio.meidada.R;

public class SelectDialog extends Dialog implements View.OnClickListener {


    private Context mContext;
    private TopListener mTopListener;
    private BottomListener mBottomListener;
    private MiddleListener mMiddleListener;

    /**
     * initView must run before setOnClick, because findViewById finds the buttons only once the
     * content view is set.
     */
    public SelectDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.mContext = context;
        initView();
        setOnClick();

    }

    private Button mBtn_top;
    private Button mBtn_bottom;
    private Button btn_cancel;
    private Button mBtn_middle;
    /**
     * Last labels given to the top and bottom buttons; bottomName is reapplied by
     * setMiddleListener.
     */
    private String topName;
    private String bottomName;

    private void setOnClick() {
        mBtn_top = findViewById(R.id.btn_top);
        mBtn_bottom = findViewById(R.id.btn_bottom);
        btn_cancel = findViewById(R.id.btn_cancel);
        mBtn_middle = findViewById(R.id.btn_middle);
        mBtn_top.setOnClickListener(this);
        mBtn_bottom.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        mBtn_middle.setOnClickListener(this);
    }

    private void initView() {
        setContentView(R.layout.dialog_avatar);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = 0;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        onWindowAttributesChanged(attributes);
        setCanceledOnTouchOutside(true);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_top:

                // Top and bottom close the dialog only when their listener is set; cancel always
                // closes it.
                if (mTopListener != null) {
                    mTopListener.topClick();
                    dismiss();
                }
                break;
            case R.id.btn_bottom:
                if (mBottomListener != null) {
                    mBottomListener.bottomClick();
                    dismiss();
                }

                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }

    }

    public SelectDialog setTopListener(String topName, TopListener topListener) {
        this.topName = topName;
        mBtn_top.setText(topName);
        mTopListener = topListener;
        return this;
    }

    /**
     * Keeps the top and middle buttons visible by passing false to the three-argument form.
     */
    public SelectDialog setBottomListener(String bottomName, BottomListener bottomListener) {
        setBottomListener(false, bottomName, bottomListener);
        return this;
    }

    /**
     * showBottom true hides the top and middle buttons, leaving bottom and cancel; false shows
     * them. The bottom button is made visible either way.
     */
    public SelectDialog setBottomListener(boolean showBottom, String bottomName, BottomListener bottomListener) {
        mBtn_top.setVisibility(showBottom ? View.GONE : View.VISIBLE);
        mBtn_middle.setVisibility(showBottom ? View.GONE : View.VISIBLE);
        mBtn_bottom.setVisibility(View.VISIBLE);
        this.bottomName = bottomName;
        mBtn_bottom.setText(bottomName);
        mBottomListener = bottomListener;
        return this;
    }



    /**
     * Shows the ll_middle container and replaces the middle button's click handler with one that
     * calls middleListener when it is not null and then dismisses. It also resets the bottom label
     * from bottomName, which is null until setBottomListener runs, so call that first to keep a
     * bottom label.
     */
    public SelectDialog setMiddleListener(String middleName, final MiddleListener middleListener) {
        LinearLayout linearLayout = findViewById(R.id.ll_middle);
        linearLayout.setVisibility(View.VISIBLE);
        mBtn_middle = findViewById(R.id.btn_middle);
        mBtn_middle.setText(middleName);
        mBtn_middle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (middleListener != null) {
                    middleListener.middleClick();
                }
                dismiss();
            }
        });
        mBtn_bottom.setText(bottomName);
        mMiddleListener = middleListener;
        return this;
    }

    /**
     * Changes only the label; the click handler is whichever one setOnClick or setMiddleListener
     * last installed.
     */
    public SelectDialog setMiddle(String middleName) {
        mBtn_middle.setText(middleName);
        return this;
    }

    public interface TopListener {
        void topClick();
    }

    public interface BottomListener {
        void bottomClick();
    }

    public interface MiddleListener {
        void middleClick();
    }
}
