/*
 * Draws one of four direction glyphs, chosen by shape.ordinal, as two paths: a shaft (body) and a
 * head (mark). Every point is a fraction of the canvas width and height, so the glyph scales with
 * the canvas. Both paths then go to i0.d.Q with the same tint and stroke, so the shaft and the
 * head match.
 */
package app.navigation

class StatusIconDrawer(
    val shape: IconShape,
    val tint: Long,
) : (i0.d) -> Unit {
    override fun invoke(draw: i0.d) {
        // The canvas size is packed: width in the high 32 bits, height in the low 32 bits.
        val stroke = i0.h(Float.fromBits((draw.h() shr 32).toInt()) * 0.15f, 0.0f, 1, 1, 18)
        val w = Float.fromBits((draw.h() shr 32).toInt())
        val h = Float.fromBits((draw.h() and 4294967295L).toInt())
        val body = g0.j_2.a()
        val mark = g0.j_2.a()
        // Every shaft starts at 94% of the height, so all four glyphs share a baseline.
        when (shape.ordinal) {
            // Ordinal 0 has a straight vertical shaft whose top, (0.5w, 0.14h), is also the head's
            // tip, so the arrow points up.
            0 -> {
                body.e(w * 0.5f, h * 0.94f)
                body.d(w * 0.5f, h * 0.14f)
                mark.e(w * 0.3f, h * 0.36f)
                mark.d(w * 0.5f, h * 0.14f)
                mark.d(w * 0.7f, h * 0.36f)
            }
            // Ordinal 1 rises at 0.40w and curves through (0.40w, 0.32h) into a level run to
            // 0.86w. The head's tip sits there, so the arrow points right.
            1 -> {
                body.e(w * 0.40f, h * 0.94f)
                body.d(w * 0.40f, h * 0.55f)
                body.a.quadTo(w * 0.40f, h * 0.32f, w * 0.62f, h * 0.32f)
                body.d(w * 0.86f, h * 0.32f)
                mark.e(w * 0.62f, h * 0.13f)
                mark.d(w * 0.86f, h * 0.32f)
                mark.d(w * 0.62f, h * 0.51f)
            }
            // Ordinal 2 works like ordinal 1, but its run climbs to (0.74w, 0.12h). The head
            // points up and to the right.
            2 -> {
                body.e(w * 0.34f, h * 0.94f)
                body.d(w * 0.34f, h * 0.52f)
                body.a.quadTo(w * 0.34f, h * 0.34f, w * 0.52f, h * 0.24f)
                body.d(w * 0.74f, h * 0.12f)
                mark.e(w * 0.50f, h * 0.16f)
                mark.d(w * 0.74f, h * 0.12f)
                mark.d(w * 0.70f, h * 0.38f)
            }
            // Ordinal 3 rises at 0.70w, arcs over to 0.30w and comes back down to 0.60h. The
            // head's tip sits at that end pointing down, giving a U-turn shape.
            3 -> {
                body.e(w * 0.70f, h * 0.94f)
                body.d(w * 0.70f, h * 0.44f)
                body.a.cubicTo(w * 0.70f, h * 0.14f, w * 0.30f, h * 0.14f, w * 0.30f, h * 0.44f)
                body.d(w * 0.30f, h * 0.60f)
                mark.e(w * 0.15f, h * 0.44f)
                mark.d(w * 0.30f, h * 0.60f)
                mark.d(w * 0.45f, h * 0.44f)
            }
            else -> throw NoWhenBranchMatchedException()
        }
        i0.d.Q(draw, body, tint, stroke, 52)
        i0.d.Q(draw, mark, tint, stroke, 52)
    }
}
