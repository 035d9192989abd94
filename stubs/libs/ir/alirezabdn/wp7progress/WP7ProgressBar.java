// Stand-in for the ir.alirezabdn:wp7progress library (not served here): an indeterminate progress
// bar in the Windows Phone style, a row of dots that run across the view, slowing down in the
// middle, while it is shown.
package ir.alirezabdn.wp7progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class WP7ProgressBar extends View {

    private static final int DOTS = 5;
    private static final long CYCLE_MILLIS = 2400;
    private static final long DOT_DELAY_MILLIS = 160;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private boolean running;
    private long startTime;

    public WP7ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        dotRadius = 3 * getResources().getDisplayMetrics().density;
    }

    public void showProgressBar() {
        running = true;
        startTime = SystemClock.uptimeMillis();
        setVisibility(VISIBLE);
        invalidate();
    }

    public void hideProgressBar() {
        running = false;
        setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (4 * dotRadius) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!running) {
            return;
        }
        long elapsed = SystemClock.uptimeMillis() - startTime;
        float width = getWidth() + 2 * dotRadius;
        float y = getHeight() / 2f;
        for (int i = 0; i < DOTS; i++) {
            long dotTime = elapsed - i * DOT_DELAY_MILLIS;
            if (dotTime < 0) {
                continue;
            }
            float t = (dotTime % CYCLE_MILLIS) / (float) CYCLE_MILLIS;
            // Fast in from the left, slow through the middle, fast out to the right.
            float d = t - 0.5f;
            float x = (4 * d * d * d + 0.5f) * width - dotRadius;
            canvas.drawCircle(x, y, dotRadius, paint);
        }
        postInvalidateOnAnimation();
    }
}
