/*
 * Holds a tab's route, label key, and selected and unselected icons.
 */
package app.navigation

import androidx.compose.ui.graphics.vector.ImageVector

data class TabItem(
    val route: String,
    val labelKey: String,
    val selectedIcon: ImageVector,
    val unselectedIcon: ImageVector,
)
