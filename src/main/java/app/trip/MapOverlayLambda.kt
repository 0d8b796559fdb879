/*
 * Shows the given vector icon at 20 dp with the given tint, centered in a box and with a null
 * content description, so accessibility services get no label for it.
 */
package app.trip

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

class MapOverlayLambda(
    val content: ImageVector,
    val tint: Color
) {
    @Composable
    operator fun invoke() {
        Box(contentAlignment = Alignment.Center) {
            Icon(content, null, Modifier.size(20.dp), tint)
        }
    }
}
