package app.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.DirectionsCar
import androidx.compose.material.icons.filled.Map
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.SupportAgent
import androidx.compose.material.icons.outlined.AccountBalanceWallet
import androidx.compose.material.icons.outlined.DirectionsCar
import androidx.compose.material.icons.outlined.Map
import androidx.compose.material.icons.outlined.Person
import androidx.compose.material.icons.outlined.SupportAgent
import androidx.navigation.NavHostController

/** The bottom bar's tabs, one per signed-in route of [MainNavLambda]'s graph. */
object NavigationScreen {
    val navItems: List<TabItem> = listOf(
        TabItem("drive", "nav.drive", Icons.Filled.DirectionsCar, Icons.Outlined.DirectionsCar),
        TabItem("earnings", "earnings.title", Icons.Filled.AccountBalanceWallet, Icons.Outlined.AccountBalanceWallet),
        TabItem("account", "account.title", Icons.Filled.Person, Icons.Outlined.Person),
        TabItem("support", "nav.support", Icons.Filled.SupportAgent, Icons.Outlined.SupportAgent),
        TabItem("offline_maps", "nav.maps", Icons.Filled.Map, Icons.Outlined.Map),
    )
}

/** A tab's click: goes to its route unless it is already the current one. */
class ActionLambda(
    private val selected: Boolean,
    private val navController: NavHostController,
    private val tab: TabItem,
) : () -> Unit {
    override fun invoke() {
        if (selected) return
        navController.navigate(tab.route) {
            // One copy of each tab on the stack, with the graph's start kept underneath.
            popUpTo(navController.graph.startDestinationId) { saveState = true }
            launchSingleTop = true
            restoreState = true
        }
    }
}
