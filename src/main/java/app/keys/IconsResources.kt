package app.keys

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Timer
import androidx.compose.ui.graphics.vector.ImageVector

/** The screens' icons, by what they show. */
object IconsResources {
    /** The trip option "go offline after this trip". */
    fun offlineTimer(): ImageVector = Icons.Filled.Timer
}
