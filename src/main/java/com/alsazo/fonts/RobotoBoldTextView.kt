package com.alsazo.fonts

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * TextView in Roboto Bold: the plain typeface of that weight, with no font file.
 */
class RobotoBoldTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    init {
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    }
}
