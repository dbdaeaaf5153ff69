/*
 * Draws a text label inside the left edge of the field and widens the left padding so typed text
 * starts after it. The label comes from the first styled attribute or from setLeftText, and each
 * change recomputes the padding.
 */
package com.quadalio.hjf.ui.view

import android.content.Context
import android.graphics.Canvas
import android.text.TextPaint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import com.quadalio.hjf.R.styleable
import com.quadalio.hjf.util.DensityUtil
import com.code.haijiefu.R

class LeftContentEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.editTextStyle,
    defStyleRes: Int = 0
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * When null, the padding is left alone. When blank, padding is still added but nothing is
     * drawn.
     */
    private var leftText: String? = null

    // Amount the label currently adds to the left padding
    private var appliedLeftPadding = 0

    init {
        context.theme.obtainStyledAttributes(
            attrs, styleable.LeftContentEditText, defStyleAttr, defStyleRes
        ).apply {
            leftText = getString(0)
        }.recycle()

        updatePadding()
    }

    /**
     * This paint is used only to draw the label and is built on first draw. The padding width is
     * measured with the field's own paint instead.
     */
    private val leftPaint = lazy {
        TextPaint().apply {
            color = ContextCompat.getColor(context, R.color.c_666666)
            textSize = DensityUtil.dp2px(context, 14f).toFloat()
        }
    }

    // Shifts the input text right so it starts after the drawn label
    private fun updatePadding() {
        leftText?.let { text ->
            val textWidth = paint.measureText(text)
            // Removes the label's previous share of the padding so that repeated calls don't
            // stack. Example: paddingLeft 10 and width 50 give padding 80 and store 70; a later
            // width of 30 gives base 10 and padding 60.
            val basePadding = paddingLeft - appliedLeftPadding
            val padding = 20 + (basePadding + textWidth).toInt()
            appliedLeftPadding = padding - basePadding
            setPadding(padding, paddingTop, paddingRight, paddingBottom)
        }
    }

    override fun onDraw(canvas: Canvas?) {
        if (!leftText.isNullOrBlank() && canvas != null) {
            // The label starts 15dp from the left, and its baseline is centred vertically then
            // raised 5px. For example, height 100 and textSize 40 give a baseline of 65.
            canvas.drawText(
                leftText!!,
                DensityUtil.dp2px(context, 15f).toFloat(),
                textSize + (measuredHeight - textSize) / 2 - 5,
                leftPaint.value
            )
        }
        super.onDraw(canvas)
    }

    /**
     * Repadding moves the typed text, and invalidate redraws the new label.
     */
    fun setLeftText(content: String) {
        leftText = content
        updatePadding()
        invalidate()
    }
}
