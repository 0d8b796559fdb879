/*
 * Shows the driver's home screen for the "drive" route and turns its menu entries into navigation
 * calls on the given NavController.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.driver.screens.DriverHomeScreen
import app.viewmodel.AuthViewModel
import app.viewmodel.DriveViewModel

/** The "drive" route: the driver's home screen, its menu leading to the other routes. */
@Composable
fun DriveScreen(navController: NavController, authViewModel: AuthViewModel, driveViewModel: DriveViewModel) {
    // Logout first runs the auth view model's action of kind 1, then navigates to "welcome"; the
    // other entries use NavigationAction codes 10 to 12.
    DriverHomeScreen(
        onNavigateToEarnings = NavigationAction(navController, 10),
        onNavigateToAccount = NavigationAction(navController, 11),
        onNavigateToSupport = NavigationAction(navController, 12),
        onLogout = {
            MapLoadAction(authViewModel, 1)()
            navController.navigate("welcome")
        },
        authViewModel = authViewModel,
        driveViewModel = driveViewModel,
    )
}
