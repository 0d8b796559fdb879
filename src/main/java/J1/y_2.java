/*
 * Measures and draws a span that replaces its text with one glyph from the rasterizer b. getSize
 * scales entries 12 and 14 of the table from rasterizer.c() to the paint's font height, and caches
 * the factor in d and the width in c. draw uses c from an earlier getSize as the background width,
 * merges the other character styles into a reused paint, and draws two chars of rasterizer.b.f
 * with the typeface rasterizer.b.h.
 */
package J1;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;
import android.text.style.ReplacementSpan;

import java.nio.ByteBuffer;

public final class y_2 extends ReplacementSpan {
    /**
     * Reused scratch paint for draw; it is created on first need and reset from the incoming paint
     * on every styled draw.
     */
    public TextPaint e;
    /**
     * Scratch metrics that getSize fills from the paint, so no new object is made for each
     * measure.
     */
    public final Paint.FontMetricsInt a = new Paint.FontMetricsInt();
    /**
     * Span width from the last getSize call, in the same units as the font metrics; it is -1 until
     * then, and draw uses it as the background width.
     */
    public short c;
    /**
     * Scale factor from the last getSize: the font height divided by entry 14.
     */
    public float d;
    public final x_2 b;

    public y_2(x_2 rasterizer) {
        this.c = -1;
        this.d = 1.0f;
        Z0.n_2.j(rasterizer, "rasterizer cannot be null");
        this.b = rasterizer;
    }

    @Override
    public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        final Paint.FontMetricsInt fontMetrics = this.a;
        paint.getFontMetricsInt(fontMetrics);
        // The height is descent minus ascent, taken as an absolute value; for example ascent -40
        // and descent 10 give 50.
        final float fontHeight = Math.abs(fontMetrics.descent - fontMetrics.ascent) * 1.0f;
        final x_2 rasterizer = this.b;

        // Scale the glyph's metadata height (entry 14) to the paint's font height.
        final D4.f_2 heightMetadata = rasterizer.c();
        final int heightOffset = heightMetadata.a(14);
        this.d = fontHeight / (heightOffset != 0 ? ((ByteBuffer) heightMetadata.g).getShort(heightOffset + heightMetadata.c) : (short) 0);

        final D4.f_2 heightMetadataAgain = rasterizer.c();
        final int heightOffsetAgain = heightMetadataAgain.a(14);
        if (heightOffsetAgain != 0) {
            ((ByteBuffer) heightMetadataAgain.g).getShort(heightOffsetAgain + heightMetadataAgain.c);
        }

        // The span width is the glyph's metadata width (entry 12) scaled the same way.
        final D4.f_2 widthMetadata = rasterizer.c();
        final int widthOffset = widthMetadata.a(12);
        // Entry 12 times d, truncated to a short. With a font height of 50, entry 14 at 100 and
        // entry 12 at 80, d is 0.5 and the width is 40. An entry whose offset is 0 reads as 0, so
        // the width is 0.
        final short spanWidth = this.c = (short) (int) ((widthOffset != 0 ? ((ByteBuffer) widthMetadata.g).getShort(widthOffset + widthMetadata.c) : (short) 0) * this.d);
        // Callers may pass null when they only want the width; otherwise the line gets the paint's
        // own vertical metrics.
        if (fontMetricsInt != null) {
            fontMetricsInt.ascent = fontMetrics.ascent;
            fontMetricsInt.descent = fontMetrics.descent;
            fontMetricsInt.top = fontMetrics.top;
            fontMetricsInt.bottom = fontMetrics.bottom;
        }
        return spanWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint drawPaint = paint;
        TextPaint textPaint = null;
        applyStyles: {
            if (charSequence instanceof Spanned) {
                final Spanned spanned = (Spanned) charSequence;
                final CharacterStyle[] spans = spanned.getSpans(start, end, CharacterStyle.class);
                // If this span is the only one on the range, the incoming paint is used as it is.
                // MetricAffectingSpans are skipped in the merge, and that also leaves out this
                // span, since ReplacementSpan extends MetricAffectingSpan.
                if (spans.length != 0 && (spans.length != 1 || spans[0] != this)) {
                    textPaint = this.e;
                    if (textPaint == null) {
                        textPaint = new TextPaint();
                        this.e = textPaint;
                    }
                    // The paint is reset from the incoming paint each time, so styles from an
                    // earlier draw do not carry over.
                    textPaint.set(paint);
                    for (int i = 0; i < spans.length; ++i) {
                        final CharacterStyle characterStyle = spans[i];
                        if (!(characterStyle instanceof MetricAffectingSpan)) {
                            characterStyle.updateDrawState(textPaint);
                        }
                    }
                    break applyStyles;
                }
            }
            if (paint instanceof TextPaint) {
                textPaint = (TextPaint) paint;
            }
        }

        // A bgColor of 0 means no background. Otherwise the code fills from x to x + c between top
        // and bottom, then restores the color and style so the text draws with the original
        // settings.
        if (textPaint != null && textPaint.bgColor != 0) {
            final float right = x + this.c;
            final int color = textPaint.getColor();
            final Paint.Style style = textPaint.getStyle();
            textPaint.setColor(textPaint.bgColor);
            textPaint.setStyle(Paint.Style.FILL);
            canvas.drawRect(x, top, right, bottom, textPaint);
            textPaint.setStyle(style);
            textPaint.setColor(color);
        }

        h.a();

        if (textPaint != null) {
            drawPaint = textPaint;
        }
        final x_2 rasterizer = this.b;
        final D1.m_2 metadataRepo = rasterizer.b;
        final Typeface typeface = (Typeface) metadataRepo.h;
        // The typeface is swapped only for this drawText and then restored, because drawPaint may
        // be the caller's own paint.
        final Typeface previousTypeface = drawPaint.getTypeface();
        drawPaint.setTypeface(typeface);
        // Draws two chars starting at index rasterizer.a * 2, on the baseline y.
        canvas.drawText((char[]) metadataRepo.f, rasterizer.a * 2, 2, x, (float) y, drawPaint);
        drawPaint.setTypeface(previousTypeface);
    }
}
