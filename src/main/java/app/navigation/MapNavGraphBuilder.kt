/*
 * Supplies the composable body of one navigation destination, chosen by the index fixed at
 * construction. Indexes 0 to 3 show authentication screens with the dependency cast to
 * AuthViewModel, and any other index shows the driver home screen with it cast to DriveViewModel.
 * Each screen's callbacks are NavAction or MapLoadAction objects, remembered so they survive
 * recomposition and are rebuilt only when the navController or view model changes.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.driver.screens.AuthEntryScreen
import app.driver.screens.DriverHomeScreen
import app.driver.screens.LoginScreen
import app.driver.screens.RegisterScreen
import app.driver.screens.TopupScreen
import app.viewmodel.AuthViewModel
import app.viewmodel.DriveViewModel

// Each index is the content of one navigation destination.
class MapNavGraphBuilder(
  val navController: NavController,
  val dependency: androidx.lifecycle.a_2,
  val index: Int,
) : @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit {
  @Composable
  override fun invoke(
    scope: AnimatedContentScope,
    entry: NavBackStackEntry,
  ) {
    // The cast must match the index; a dependency of the other view model type throws
    // ClassCastException when the destination is composed.
    when (index) {
      0 -> {
        val onLoadingAction = remember(navController) { NavAction(navController, 0) }
        val onLoginAction = remember(navController) { NavAction(navController, 1) }
        LoginScreen(onLoadingAction, onLoginAction, dependency as AuthViewModel, null)
      }

      1 -> {
        val onLoginAction = remember(navController) { NavAction(navController, 6) }
        TopupScreen(onLoginAction, dependency as AuthViewModel, null, null)
      }

      2 -> {
        val onAuthAction = remember(navController) { NavAction(navController, 5) }
        val vm = dependency as AuthViewModel
        // This action is keyed on the view model instead of the navController, since it wraps the
        // view model.
        val onAuthenticationFlowAction = remember(vm) { MapLoadAction(vm, 0) }
        AuthEntryScreen(onAuthAction, onAuthenticationFlowAction, vm, null, null, null)
      }

      3 -> {
        val onAuthenticationFlowAction = remember(navController) { NavAction(navController, 2) }
        val onAuthAction = remember(navController) { NavAction(navController, 3) }
        RegisterScreen(onAuthenticationFlowAction, onAuthAction, dependency as AuthViewModel, null)
      }

      else -> {
        val onRecoverAction = remember(navController) { NavAction(navController, 7) }
        DriverHomeScreen(onRecoverAction, dependency as DriveViewModel, null)
      }
    }
  }
}
