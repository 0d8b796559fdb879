package app.driver.ui

import androidx.compose.ui.graphics.Color

/** Compose colours kept as their packed 64-bit value (a [Color]'s value), e.g. by MapMarker. */
object Colors {
    @JvmStatic
    fun colorEquals(a: Long, b: Long): Boolean = a == b

    @JvmStatic
    fun toColorString(packed: Long): String = Color(packed.toULong()).toString()
}
