package app.navigation

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import androidx.navigation.navOptions

/**
 * The `LaunchedEffect` body in `MainNavigation`: sends a signed-in user to
 * the drive screen, and a signed-out user on a protected route to welcome.
 */
internal suspend fun DriveRedirectEffect(isAuthenticated: MutableState<Boolean>, navController: NavController) {
    if (isAuthenticated.value) {
        val currentRoute = navController.currentDestination?.route
        if (currentRoute != "drive") {
            // popUpTo(0) with inclusive is used so earlier screens are not left on the back stack.
            navController.navigate("drive", navOptions { popUpTo(0) { inclusive = true } })
            return
        }
    }
    // A signed-in user already on "drive" passes both checks unchanged.
    if (!isAuthenticated.value) {
        // "support" and "offline_maps" stay reachable while signed out.
        val protectedRoutes = listOf("drive", "earnings", "account")
        val route = navController.currentDestination?.route
        if (route in protectedRoutes) {
            navController.navigate("welcome", navOptions { popUpTo(0) { inclusive = true } })
        }
    }
}
