/*
 * A five-star rating view. Each star is drawn grey first, then redrawn in red clipped to the
 * filled fraction of the mark. onMeasure gives a default size, and getStarSize fits the stars into
 * whatever size results. Drawing and touch share the same 1.5-star-size step between stars. Touch
 * sets whole marks from 1 to 5, and only when a listener is set.
 */
package com.ralnevio.meidada.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 5 颗星的评分条：setStarMark 显示分数（可有小数，星星按比例填色）；
 * 设置了 OnStarChangeListener 后可点击/滑动打分（整颗星，1~5），并回调分数
 */
public class StarBar extends View {

    private static final int STAR_COUNT = 5;
    private static final int COLOR_ON = Color.parseColor("#FF4A4A");
    private static final int COLOR_OFF = Color.parseColor("#DDDDDD");

    /**
     * Always within 0..5, because only setStarMark writes it.
     */
    private float mStarMark = 0;
    private OnStarChangeListener mOnStarChangeListener;
    private Paint mPaint;
    /**
     * A single path object, rebuilt for each star by buildStar.
     */
    private Path mStarPath = new Path();

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 设置分数（0~5）
     */
    public void setStarMark(float mark) {
        // Values out of range are clamped, e.g. 7 becomes 5 and -1 becomes 0.
        mStarMark = Math.max(0, Math.min(STAR_COUNT, mark));
        invalidate();
    }

    public void setOnStarChangeListener(OnStarChangeListener onStarChangeListener) {
        mOnStarChangeListener = onStarChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //默认星星边长 20dp，间距为边长的一半
        int defaultStar = (int) (20 * getResources().getDisplayMetrics().density);
        // For example, at density 2: star 40 px, width 5 × 40 + 20 × 4 = 280 plus horizontal
        // padding, height 40 plus vertical padding. resolveSize lets an EXACTLY spec win and caps
        // the size at an AT_MOST limit.
        int defaultWidth = defaultStar * STAR_COUNT + defaultStar / 2 * (STAR_COUNT - 1) + getPaddingLeft() + getPaddingRight();
        int defaultHeight = defaultStar + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(defaultWidth, widthMeasureSpec), resolveSize(defaultHeight, heightMeasureSpec));
    }

    /**
     * 星星边长：按高度，宽度不够时按宽度缩小
     */
    private float getStarSize() {
        float byHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Five stars and four half-star gaps take 7 star sides, so 280 px of width allows 40 px
        // stars.
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (STAR_COUNT + (STAR_COUNT - 1) * 0.5f);
        return Math.max(0, Math.min(byHeight, byWidth));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = getStarSize();
        if (size <= 0) {
            return;
        }
        // The star row is centred vertically when the padded height is more than the star size.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * size * 1.5f;
            buildStar(left, top, size);
            // For example, a mark of 3.4 gives fills of 1, 1, 1, 0.4 and 0, so the fourth star is
            // red on its left 40%.
            float fill = Math.max(0, Math.min(1, mStarMark - i));
            mPaint.setColor(COLOR_OFF);
            canvas.drawPath(mStarPath, mPaint);
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(left, top, left + size * fill, top + size);
                mPaint.setColor(COLOR_ON);
                canvas.drawPath(mStarPath, mPaint);
                canvas.restore();
            }
        }
    }

    /**
     * 在 (left, top, size) 的正方形内生成五角星路径
     */
    private void buildStar(float left, float top, float size) {
        mStarPath.reset();
        float cx = left + size / 2;
        // The centre is lowered by 5% of the size. The ten vertices are 36° apart, starting
        // straight up at -90°. Even vertices sit on the outer radius and odd ones on the inner
        // radius (0.382 of it).
        float cy = top + size / 2 + size * 0.05f;
        float outer = size / 2;
        float inner = outer * 0.382f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.toRadians(-90 + i * 36);
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                mStarPath.moveTo(x, y);
            } else {
                mStarPath.lineTo(x, y);
            }
        }
        mStarPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //只读的评分条（没有监听）不响应触摸
        if (mOnStarChangeListener == null) {
            // With no listener, touches get the default View handling.
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                float size = getStarSize();
                if (size <= 0) {
                    return true;
                }
                float x = event.getX() - getPaddingLeft();
                // Each star owns a slot of size × 1.5 that ends at the end of its gap. For size 40
                // the slot is 60 px, so x = 50 gives ceil(0.83) = 1 and x = 70 gives ceil(1.17) =
                // 2. The small epsilon makes x = 0 count as star 1, and a point exactly on a
                // boundary count as the next star.
                int mark = (int) Math.ceil(x / (size * 1.5f) + 0.0001f);
                mark = Math.max(1, Math.min(STAR_COUNT, mark));
                // The listener is called only when the whole mark differs from the current one,
                // and it receives the clamped value.
                if (mark != mStarMark) {
                    setStarMark(mark);
                    mOnStarChangeListener.onStarChange(mStarMark);
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // On DOWN, parent views are asked not to take the gesture, so a drag across
                    // the stars stays here.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 分数变化的回调
     */
    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }
}
