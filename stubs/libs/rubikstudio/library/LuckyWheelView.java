// Stand-in for the rubikstudio LuckyWheel library (not served here): a wheel drawn as one
// coloured segment per item, each with its text written along its outer edge.
package rubikstudio.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import rubikstudio.library.model.LuckyItem;

public class LuckyWheelView extends View {

    private final Paint segmentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF wheel = new RectF();
    private final RectF textArc = new RectF();
    private final Path textPath = new Path();
    private List<LuckyItem> items = new ArrayList<>();

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(13 * density);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * density);
    }

    /** Takes a copy of the items, in the order the segments run clockwise from the top. */
    public void setData(List<LuckyItem> data) {
        items = new ArrayList<>(data);
        invalidate();
    }

    /** Full turns a spin makes before it stops (this app shows the wheel but never spins it). */
    public void setRound(int round) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int size = Math.min(width, height) > 0 ? Math.min(width, height) : Math.max(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = borderPaint.getStrokeWidth();
        wheel.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        float sweep = 360f / items.size();
        float textInset = textPaint.getTextSize() * 1.5f;
        textArc.set(wheel.left + textInset, wheel.top + textInset,
                wheel.right - textInset, wheel.bottom - textInset);
        for (int i = 0; i < items.size(); i++) {
            LuckyItem item = items.get(i);
            float start = -90f + i * sweep;
            segmentPaint.setColor(item.color);
            canvas.drawArc(wheel, start, sweep, true, segmentPaint);
            canvas.drawArc(wheel, start, sweep, true, borderPaint);
            if (item.secondaryText != null && !item.secondaryText.isEmpty()) {
                textPath.reset();
                textPath.addArc(textArc, start, sweep);
                // Centred along the segment's arc.
                float arcLength = (float) (Math.PI * textArc.width() * sweep / 360f);
                float offset = (arcLength - textPaint.measureText(item.secondaryText)) / 2f;
                canvas.drawTextOnPath(item.secondaryText, textPath, offset, 0, textPaint);
            }
        }
        canvas.drawOval(wheel, borderPaint);
    }
}
