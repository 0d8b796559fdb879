/*
 * Groups a phase label, color, address and the address caption.
 */
package app.trip

import androidx.compose.ui.graphics.Color

data class PhaseInfo(
    val label: String,
    val color: Color,
    val address: String,
    val addressLabel: String
)
