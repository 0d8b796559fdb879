package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.driver.screens.AuthEntryScreen
import app.driver.screens.DriverHomeScreen
import app.driver.screens.PageListScreen
import app.driver.screens.TopupScreen
import app.viewmodel.AuthViewModel
import app.viewmodel.DriveViewModel

// The main graph's account-side destinations (MainNavLambda), each the screen the code holds for
// it, wired to the routes the NavigationAction codes name: back pops, a new session lands on
// "drive" with nothing left behind it, as DriveRedirectEffect does.

@Composable
fun WelcomeScreen(navController: NavController) =
    PageListScreen({ navController.navigate("login") }, { navController.navigate("register") }, null)

@Composable
fun LoginScreen(navController: NavController, authViewModel: AuthViewModel) =
    app.driver.screens.LoginScreen({ navController.toDrive() }, { navController.popBackStack() }, authViewModel, null)

@Composable
fun RegisterScreen(navController: NavController, authViewModel: AuthViewModel) =
    app.driver.screens.RegisterScreen({ navController.toDrive() }, { navController.popBackStack() }, authViewModel, null)

@Composable
fun EarningsScreen(navController: NavController, authViewModel: AuthViewModel, driveViewModel: DriveViewModel) =
    TopupScreen({ navController.popBackStack() }, authViewModel, driveViewModel, null)

@Composable
fun AccountScreen(navController: NavController, authViewModel: AuthViewModel) =
    AuthEntryScreen({ navController.popBackStack() }, { MapLoadAction(authViewModel, 0)() }, authViewModel, null)

@Composable
fun SupportScreen(navController: NavController, driveViewModel: DriveViewModel) =
    DriverHomeScreen({ navController.popBackStack() }, driveViewModel, null)

private fun NavController.toDrive() {
    if (currentDestination?.route != "drive") navigate("drive") { popUpTo(0) { inclusive = true } }
}
