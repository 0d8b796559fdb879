/*
 * Each tab builds one StepContent and calls it like a composable, so the unread count is read
 * again on every recomposition.
 */
package app.navigation

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.viewmodel.LanguageViewModel

/** A tab's icon in the bottom bar: the support tab carries a badge with the unread count. */
class StepContent(
    val tab: TabItem,
    val selected: Boolean,
    val stringsManager: LanguageViewModel,
    val unreadCount: MutableState<*>,
) {
    @Composable
    operator fun invoke() {
        // The state is untyped and must hold a number; an Int or a Long both convert here.
        val count = (unreadCount.value as Number).toInt()
        // A count of zero or less gets the plain icon and never an empty badge; a count of 3 on
        // the support tab shows a badge reading 3.
        if (tab.route == "support" && count > 0) {
            BadgedBox(badge = { Badge { Text(count.toString()) } }) {
                with(BadgedBoxContent(selected, tab, stringsManager)) { Content() }
            }
        } else {
            // The translated label serves as the icon's content description.
            Icon(
                if (selected) tab.selectedIcon else tab.unselectedIcon,
                stringsManager.translate(tab.labelKey),
                Modifier.size(22.dp),
            )
        }
    }
}
