/*
 * Draws line series scaled into the view's padded area. setLines stores the series, colours and
 * labels and then invalidates, which leads to onDraw. There x runs from 0 to the largest x, and y
 * from 0 to the largest y, across all series. Colours are indexed by series position, so they need
 * at least as many entries as there are series.
 */
package com.alsazo.gmbperformance.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.data.Entry

/**
 * A plain line chart: each series is drawn as a line in its colour over the day labels, the first
 * and last label under the lines and the highest value at the top. An empty series draws nothing.
 */
class LinesView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    var lines: List<ArrayList<Entry>> = emptyList()
        private set
    var labels: List<String> = emptyList()
        private set
    private var colors: IntArray = IntArray(0)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setLines(lines: List<ArrayList<Entry>>, colors: IntArray, labels: List<String>) {
        this.lines = lines
        this.colors = colors
        this.labels = labels
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Each text line is 12 scaled pixels tall. The top keeps one line for the maximum, and the
        // bottom keeps one and a half for the labels.
        val text = 12 * resources.displayMetrics.scaledDensity
        val left = paddingLeft.toFloat()
        val top = paddingTop + text
        val bottom = height - paddingBottom - 1.5f * text
        val width = width - paddingRight - left
        // Both maxima are at least 1, which avoids dividing by zero: all-zero data gives 1 and
        // draws on the baseline.
        val maxX = lines.flatten().maxOfOrNull { it.x }?.coerceAtLeast(1f) ?: 1f
        val maxY = lines.flatten().maxOfOrNull { it.y }?.coerceAtLeast(1f) ?: 1f
        paint.textSize = text
        paint.color = Color.DKGRAY
        paint.style = Paint.Style.FILL
        canvas.drawText(maxY.toInt().toString(), left, top - text / 4, paint)
        if (labels.isNotEmpty()) {
            canvas.drawText(labels.first(), left, height - paddingBottom - text / 4, paint)
            canvas.drawText(labels.last(), left + width - paint.measureText(labels.last()), height - paddingBottom - text / 4, paint)
        }
        canvas.drawLine(left, bottom, left + width, bottom, paint)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 2 * resources.displayMetrics.density
        lines.forEachIndexed { i, line ->
            paint.color = colors[i]
            // Starting at 1, a series of one point draws no segment either.
            for (j in 1 until line.size) {
                // Example: with maxY 40, top 20 and bottom 220, y 10 is drawn at 220 - 10/40 × 200
                // = 170.
                canvas.drawLine(left + line[j - 1].x / maxX * width, bottom - line[j - 1].y / maxY * (bottom - top),
                    left + line[j].x / maxX * width, bottom - line[j].y / maxY * (bottom - top), paint)
            }
        }
    }
}
