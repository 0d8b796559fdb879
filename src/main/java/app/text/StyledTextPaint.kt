/*
 * Extends TextPaint with remembered copies of Compose-level styling (brush, solid color, shadow,
 * draw style, decoration, blend mode), so each setter can return early when the same value is
 * applied again. Some attributes are written through a lazily created Compose Paint wrapper around
 * this same paint, others through TextPaint setters directly. A solid color and a shader brush
 * exclude each other: setting one clears the other's remembered state and the paint's shader.
 */
package app.text

import android.graphics.Shader
import android.text.TextPaint
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asComposePaint
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.style.TextDecoration
import app.color.ColorModulation

/**
 * A [TextPaint] that keeps the drawing attributes last applied to it.
 */
class StyledTextPaint(flags: Int) : TextPaint(flags) {
    /**
     * Created on first access and reused afterwards.
     */
    private var cachedDelegate: Paint? = null
    private val delegate: Paint
        get() {
            var delegate = cachedDelegate
            if (delegate != null) {
                return delegate
            }

            delegate = asComposePaint()
            cachedDelegate = delegate
            return delegate
        }

    var textDecoration: TextDecoration? = null
        private set

    /**
     * The setter skips the write when the value is unchanged.
     */
    var blendMode: BlendMode = BlendMode.SrcOver
        set(value) {
            if (value == field) {
                return
            }
            delegate.blendMode = value
            field = value
        }

    // use properties that are not part of [TextPaint] for compares to avoid recreates

    var shadow: Shadow? = null
        private set
    var solidColor: Color? = null
        private set

    /**
     * The brush to paint the text.
     *
     * The shader of a [ShaderBrush] is cached for the brush and size it was created with.
     */
    var brush: Brush? = null
        private set
    /**
     * The shader is read through .value each time setBrush applies a ShaderBrush.
     */
    private var shaderState: State<Shader>? = null
    var brushSize: Size? = null
        private set
    var drawStyle: DrawStyle? = null
        private set

    /**
     * A null brush clears the stored brush, size, shader state and the paint's shader. A
     * SolidColor goes to setSolidColor with its color modulated by alpha. For a ShaderBrush,
     * applying the same brush twice at 100x50 reuses the shader, while a new size such as 200x50
     * creates a new shader state.
     */
    fun setBrush(
        brush: Brush?,
        size: Size,
        alpha: Float,
    ) {
        if (brush == null) {
            this.shaderState = null
            this.brush = this.shaderState?.let { null }
            this.brushSize = this.brush?.let { null }
            setShader(if (this.brush is ShaderBrush) shaderState?.value else null)
            return
        }
        when (brush) {
            is SolidColor -> {
                setSolidColor(ColorModulation.modulate(brush.value, alpha))
            }

            is ShaderBrush -> {
                // The shader is only recreated when the brush or the size changes.
                var cachedShader = brush == this.brush && brushSize == size
                if (!cachedShader) {
                    // With an unspecified size, the stored brush, size and shader state stay as
                    // they were.
                    if (size != Size.Unspecified) {
                        this.brush = brush
                        brushSize = size
                        shaderState = derivedStateOf { brush.createShader(size) }
                    }
                }

                val shader = shaderState?.value
                delegate.shader = shader

                // Clearing solidColor makes a later setSolidColor with the same color apply again
                // instead of returning early.
                solidColor = null

                BrushAlpha.setAlpha(this, alpha)
            }
        }
    }

    /**
     * Solid colors are kept in the 'color' field of TextPaint.
     */
    fun setSolidColor(color: Color) {
        if (solidColor != null && solidColor == color) return

        // An unspecified color leaves the paint unchanged.
        if (color == Color.Unspecified) return
        solidColor = color
        setColor(color.toArgb())

        // A solid color replaces any shader brush, so the brush, size and shader state are dropped
        // and the paint's shader is cleared.
        shaderState = null
        brush = shaderState?.let { null }
        brushSize = brush?.let { null }
        setShader(if (brush is ShaderBrush) shaderState?.value else null)
    }

    /**
     * Applies a fill or stroke draw style to the paint.
     */
    fun setDrawStyle(newDrawStyle: DrawStyle?) {
        // A null style leaves the current style unchanged.
        if (newDrawStyle == null) {
            return
        }
        if (drawStyle != newDrawStyle) {
            drawStyle = newDrawStyle

            // Fill sets the platform FILL style. A Stroke writes width, join and cap through the
            // delegate, sets the miter directly and clears any path effect.
            if (newDrawStyle == Fill) {
                style = android.graphics.Paint.Style.FILL
            } else if (newDrawStyle is Stroke) {
                delegate.style = PaintingStyle.Stroke
                delegate.strokeWidth = newDrawStyle.width
                strokeMiter = newDrawStyle.miter
                delegate.strokeJoin = newDrawStyle.join
                delegate.strokeCap = newDrawStyle.cap

                pathEffect = null
            }
        }
    }

    /**
     * A null shadow is ignored; Shadow.None removes the shadow layer.
     */
    fun setShadow(newShadow: Shadow?) {
        if (newShadow == null) return
        if (shadow != newShadow) {
            shadow = newShadow

            if (shadow == Shadow.None) {
                clearShadowLayer()
            } else {
                setShadowLayer(
                    // A zero radius would remove the shadow layer.
                    shadow!!.blurRadius.let { if (it == 0.0f) Float.MIN_VALUE else it },
                    shadow!!.offset.x,
                    shadow!!.offset.y,
                    newShadow.color.toArgb(),
                )
            }
        }
    }

    /**
     * Checks bit 1 for underline and bit 2 for strike-through; for example, a mask of 3 turns both
     * on, and a mask of 2 turns on only strike-through.
     */
    fun setTextDecoration(newTextDecoration: TextDecoration?) {
        if (newTextDecoration == null) return
        if (textDecoration != newTextDecoration) {
            textDecoration = newTextDecoration
            isUnderlineText = textDecoration!!.mask.or(1) == textDecoration!!.mask
            isStrikeThruText = textDecoration!!.mask.or(2) == textDecoration!!.mask
        }
    }

}
