/*
 * Provides the composable body of the region spec destination. It builds three remembered
 * navigation actions and one view model action and hands them, with both view models, to
 * RegionSpecScreen.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.driver.screens.RegionSpecScreen
import app.viewmodel.AuthViewModel
import app.viewmodel.DriveViewModel

class OfflineMapComposable(
  val navController: NavController,
  val mapState: AuthViewModel,
  val regionState: DriveViewModel,
) : @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
  @Composable
  override fun invoke(
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
  ) {
    val onReportAction = remember(navController) { NavAction(navController, 10) }
    val onVerticalPadding = remember(navController) { NavAction(navController, 11) }
    val onSurf = remember(navController) { NavAction(navController, 12) }
    // Keyed on mapState, so this action is rebuilt only when that view model instance changes, not
    // when navController does.
    val onDecline = remember(mapState) { MapLoadAction(mapState, 1) }
    RegionSpecScreen(onReportAction, onVerticalPadding, onSurf, onDecline, mapState, regionState, null)
  }
}
