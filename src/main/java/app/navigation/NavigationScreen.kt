/*
 * Lists the bottom bar's tabs in display order, each pairing a route with a translation key for
 * its label and a filled and an outlined icon.
 */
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

/** The bottom bar's tabs, one per signed-in route of [MainNavLambda]'s graph. */
object NavigationScreen {
    /**
     * These route strings must match the graph's routes exactly. StepContent gives a badge only to
     * the tab whose route is exactly "support", so renaming that route removes its unread badge.
     */
    val navItems: List<TabItem> = listOf(
        TabItem("drive", "nav.drive", Icons.Filled.DirectionsCar, Icons.Outlined.DirectionsCar),
        TabItem("earnings", "earnings.title", Icons.Filled.AccountBalanceWallet, Icons.Outlined.AccountBalanceWallet),
        TabItem("account", "account.title", Icons.Filled.Person, Icons.Outlined.Person),
        TabItem("support", "nav.support", Icons.Filled.SupportAgent, Icons.Outlined.SupportAgent),
        TabItem("offline_maps", "nav.maps", Icons.Filled.Map, Icons.Outlined.Map),
    )
}
