/*
 * Draws a full-size box filled with the given background color. Centered in it is either a 20 dp
 * spinner, while loading is true, or the text in semibold with the theme content color.
 */
package app.trip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeColors

/**
 * Holds the four inputs fixed at construction; invoke reads them on each composition and keeps no
 * other state.
 */
class FillTextLambda(
    val background: Color,
    val loading: Boolean,
    val text: String,
    val large: Boolean
) {
    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier.fillMaxSize().background(background),
            contentAlignment = Alignment.Center
        ) {
            if (loading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = ThemeColors.contentColor,
                    strokeWidth = 2.dp
                )
            } else {
                // The large flag picks 19 sp instead of 17 sp; while loading, the text is not
                // drawn at all.
                Text(
                    text = text,
                    color = ThemeColors.contentColor,
                    fontSize = (if (large) 19 else 17).sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
        }
    }
}
