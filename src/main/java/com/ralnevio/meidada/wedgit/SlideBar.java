/*
 * Draws 28 labels in equal cells down the padded height and highlights the one under the finger. A
 * touch down or move maps Y to a cell index and reports that label only when the index changes.
 * Release or cancel clears the highlight without a callback. Drawing and touch share mSelectIndex
 * and use the same cell arithmetic.
 */
package com.ralnevio.meidada.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖向字母索引条（☆ A-Z #），按下或滑动到某个字母时回调 SlideBarListener.getTitle(字母)
 */
public class SlideBar extends View {

    /**
     * A label's position in this array is both its drawn row and the cell a touch maps to.
     */
    private static final String[] LETTERS = {"☆", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_SELECT = Color.parseColor("#FF4A4A");

    private Paint mPaint;
    //当前按住的字母，-1 表示没有
    private int mSelectIndex = -1;
    private SlideBarListener mSlideBarListener;

    public SlideBar(Context context) {
        this(context, null);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setSlideBarListener(SlideBarListener slideBarListener) {
        mSlideBarListener = slideBarListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (height <= 0) {
            return;
        }
        // For example, a padded height of 560 px gives 560 / 28 = 20 px per cell.
        float cellHeight = height / (float) LETTERS.length;
        // The text is 80% of the smaller of cell height and view width, so each glyph fits both
        // ways.
        mPaint.setTextSize(Math.min(cellHeight * 0.8f, getWidth() * 0.8f));
        float x = getWidth() / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mSelectIndex ? COLOR_SELECT : COLOR_NORMAL);
            float centerY = getPaddingTop() + cellHeight * i + cellHeight / 2;
            // Ascent is negative and descent positive, so subtracting their mean moves the
            // baseline so that the glyph is centred on centerY.
            float baseline = centerY - (fm.ascent + fm.descent) / 2;
            canvas.drawText(LETTERS[i], x, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int height = getHeight() - getPaddingTop() - getPaddingBottom();
                if (height <= 0) {
                    return true;
                }
                // For example, height 560, top padding 0 and y 95 give 95 / 560 × 28 = 4.75,
                // truncated to index 4 ("D"). A touch above or below the bar gives an index
                // outside 0..27, which the next line clamps.
                int index = (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                // This fires once per cell entered, not once per move event.
                if (index != mSelectIndex) {
                    mSelectIndex = index;
                    invalidate();
                    if (mSlideBarListener != null) {
                        mSlideBarListener.getTitle(LETTERS[index]);
                    }
                }
                // Returning true for DOWN keeps the following MOVE and UP events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mSelectIndex = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 选中字母的回调
     */
    public interface SlideBarListener {
        void getTitle(String title);
    }
}
