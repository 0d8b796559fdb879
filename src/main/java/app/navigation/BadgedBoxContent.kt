package app.navigation

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.viewmodel.LanguageViewModel

/**
 * Icon content of a tab's `BadgedBox`: the item's selected or unselected
 * icon, described by the translated label of the [TabItem].
 */
class BadgedBoxContent(
    private val selected: Boolean,
    private val item: TabItem,
    private val iconMapper: LanguageViewModel,
) {
    @Composable
    fun BoxScope.Content() {
        // The icon follows selection, while the description stays the translated label, so it
        // reads the same in both states.
        val icon = if (selected) item.selectedIcon else item.unselectedIcon
        // The icon is fixed at 22dp whatever the source vector's size.
        Icon(
            imageVector = icon,
            contentDescription = iconMapper.t(item.labelKey),
            modifier = Modifier.size(22.dp),
        )
    }
}
