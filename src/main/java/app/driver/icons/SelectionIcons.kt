package app.driver.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.ui.graphics.vector.ImageVector

/** Icons of a selectable row. */
object SelectionIcons {
    /** Marks the selected row. */
    fun checked(): ImageVector = Icons.Filled.Check
}
