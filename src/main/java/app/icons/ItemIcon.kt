package app.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.ui.graphics.vector.ImageVector

/** The icon beside a list footer's title. */
fun itemIcon(): ImageVector = Icons.Filled.Warning
