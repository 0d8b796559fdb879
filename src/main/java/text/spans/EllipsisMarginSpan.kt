package text.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan
import textlayout.ellipsisStart
import textlayout.ellipsisWidth

/**
 * A [LeadingMarginSpan] that, on an ellipsized last line, moves the canvas horizontally by the
 * ellipsis start plus the ellipsis width. It adds no leading margin.
 */
class EllipsisMarginSpan : LeadingMarginSpan {

  override fun drawLeadingMargin(
    c: Canvas?,
    p: Paint?,
    x: Int,
    dir: Int,
    top: Int,
    baseline: Int,
    bottom: Int,
    text: CharSequence?,
    start: Int,
    end: Int,
    first: Boolean,
    layout: Layout?,
  ) {
    layout ?: return
    p ?: return
    // The span's start offset picks the line, and only the layout's last line goes on past this
    // point.
    val lineNum = layout.getLineForOffset(start)
    // Only the last line is handled
    if (lineNum != layout.lineCount - 1) return

    val ellipsisCount = layout.getEllipsisCount(lineNum)
    // A line with no ellipsis leaves the canvas unmoved.
    if (ellipsisCount <= 0) return

    val ellipsisStart = layout.ellipsisStart(lineNum, p)
    val ellipsisWidth = layout.ellipsisWidth(lineNum, p)
    // For example, an ellipsis starting at 120f with a width of 12f shifts the canvas 132 to the
    // right.
    val startX = ellipsisStart + ellipsisWidth
    val leading = startX
    // A zero offset skips the translate call.
    if (leading != 0f) {
      c!!.translate(leading, 0f)
    }
  }

  override fun getLeadingMargin(first: Boolean): Int = 0
}
