package text.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Paint.FontMetricsInt
import android.text.style.ReplacementSpan
import checks.illegalArgument
import checks.illegalState
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/** A span that reserves space in the text layout and draws nothing. */
class PlaceholderSpan : ReplacementSpan() {
  /**
   * This is reassigned from the paint on every getSize call, and reading it before the first call
   * throws.
   */
  lateinit var fontMetrics: FontMetricsInt
    private set
  private val requireFontMetrics: FontMetricsInt
    get() = fontMetrics
  private var width = 0
  private var height = 0
  /**
   * This stays false until the first getSize call, and layoutHeight throws until then.
   */
  private var laidOut = false

  fun layoutHeight(): Int {
    if (!laidOut) {
      illegalState("PlaceholderSpan is not laid out yet.")
    }
    return height
  }

  /** Draws nothing; the span only reserves space. */
  override fun draw(
    canvas: Canvas,
    text: CharSequence?,
    start: Int,
    end: Int,
    x: Float,
    top: Int,
    y: Int,
    bottom: Int,
    paint: Paint,
  ) {}

  /**
   * Returns the reserved width. [fm] takes the metrics of [paint], with its ascent raised so that it
   * covers the reserved height, and its top and bottom widened to enclose ascent and descent.
   */
  override fun getSize(
    paint: Paint,
    text: CharSequence?,
    start: Int,
    end: Int,
    fm: FontMetricsInt?,
  ): Int {
    // This must be set before the layoutHeight calls below, or those calls would throw.
    laidOut = true

    val scaleFactor = paint.textSize
    fontMetrics = paint.fontMetricsInt

    // Ascent lies above the baseline as a negative value, so descent must be greater than ascent.
    if (requireFontMetrics.descent <= requireFontMetrics.ascent) {
      illegalArgument("Invalid fontMetrics: line height can not be negative.")
    }
    width = ceil(0f * scaleFactor).toInt()
    height = ceil(0f * scaleFactor).toInt()

    if (fm != null) {
      fm.ascent = requireFontMetrics.ascent
      fm.descent = requireFontMetrics.descent
      fm.leading = requireFontMetrics.leading

      // The ascent is raised so the line is at least the reserved height tall. For example, an
      // ascent of -10 with a height of 14 becomes -14.
      if (fm.ascent > -layoutHeight()) {
        fm.ascent = -layoutHeight()
      }
      // top and bottom must enclose ascent and descent
      fm.top = min(requireFontMetrics.top, fm.ascent)
      fm.bottom = max(requireFontMetrics.bottom, fm.descent)
    }

    if (!laidOut) {
      illegalState("PlaceholderSpan is not laid out yet.")
    }
    return width
  }
}
