/*
 * Renders a colored, padded box. Its content is either a 24 dp spinner while loading, or a row of
 * an icon from p0.c_2.v, a 10 dp gap and 20 sp text, all in the theme content color.
 */
package app.trip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeColors

class StatusLabelLambda(
    val loading: Boolean,
    val text: String,
    val color: Color
) {
    @Composable
    operator fun invoke() {
        // The background is applied before the padding, so the color also fills the 36 dp
        // horizontal and 18 dp vertical padding around the content.
        Box(
            modifier = Modifier.background(color).padding(horizontal = 36.dp, vertical = 18.dp),
            contentAlignment = Z.c_2.h
        ) {
            // While loading, neither icon nor text is drawn, so the box is sized by the spinner
            // plus padding.
            if (loading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = ThemeColors.contentColor,
                    strokeWidth = 2.dp
                )
            } else {
                Row(horizontalArrangement = w.m_2.a, verticalAlignment = Z.c_2.n) {
                    Icon(
                        imageVector = p0.c_2.v(),
                        contentDescription = null,
                        modifier = Modifier.size(22.dp),
                        tint = ThemeColors.contentColor
                    )
                    Spacer(Modifier.width(10.dp))
                    Text(
                        text = text,
                        color = ThemeColors.contentColor,
                        fontSize = 20.sp,
                        fontWeight = M0.z_2.k
                    )
                }
            }
        }
    }
}
