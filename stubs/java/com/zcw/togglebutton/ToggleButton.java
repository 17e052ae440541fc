/* Stand-in for zcw ToggleButton (com.zcw.togglebutton): an on/off switch view drawn in code (a
 * rounded track, green when on and grey when off, with a white knob at the matching end). A tap
 * toggles it (unless the app sets its own click listener) and tells the OnToggleChanged listener;
 * setToggleOn/Off set the state without telling it. */
package com.zcw.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ToggleButton extends View {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private static final int ON_COLOR = Color.rgb(0x4e, 0xbb, 0x7f);
    private static final int OFF_COLOR = Color.rgb(0xda, 0xda, 0xda);

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean mOn;
    private OnToggleChanged mListener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A tap toggles; a click listener the app sets replaces this one.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        mListener = listener;
    }

    public void setToggleOn() {
        mOn = true;
        invalidate();
    }

    public void setToggleOff() {
        mOn = false;
        invalidate();
    }

    /** Flips the state and tells the listener. */
    public void toggle() {
        mOn = !mOn;
        invalidate();
        if (mListener != null) {
            mListener.onToggle(mOn);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2f;
        mPaint.setColor(mOn ? ON_COLOR : OFF_COLOR);
        mRect.set(0, 0, w, h);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        float knob = radius - Math.max(2f, h / 15f);
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(mOn ? w - radius : radius, radius, knob, mPaint);
    }
}
