package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavController

/** The offline_maps route: the region download screen, whose back arrow pops the route. */
@Composable
fun OfflineMapsScreen(navController: NavController) {
    OfflineRegionScreen(onBack = { navController.popBackStack() })
}
