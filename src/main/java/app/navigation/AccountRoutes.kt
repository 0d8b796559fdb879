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
// it, wired through NavigationAction under the codes MapNavGraphBuilder gives each: back pops, a
// new session lands on "drive" with nothing left behind it.

@Composable
fun WelcomeScreen(navController: NavController) =
    PageListScreen(NavigationAction(navController, 8), NavigationAction(navController, 9), null)

@Composable
fun LoginScreen(navController: NavController, authViewModel: AuthViewModel) =
    app.driver.screens.LoginScreen(NavigationAction(navController, 0), NavigationAction(navController, 1), authViewModel, null)

@Composable
fun RegisterScreen(navController: NavController, authViewModel: AuthViewModel) =
    app.driver.screens.RegisterScreen(NavigationAction(navController, 2), NavigationAction(navController, 3), authViewModel, null)

@Composable
fun EarningsScreen(navController: NavController, authViewModel: AuthViewModel, driveViewModel: DriveViewModel) =
    TopupScreen(NavigationAction(navController, 6), authViewModel, driveViewModel, null)

@Composable
fun AccountScreen(navController: NavController, authViewModel: AuthViewModel) =
    AuthEntryScreen(NavigationAction(navController, 5), { MapLoadAction(authViewModel, 0)() }, authViewModel, null)

@Composable
fun SupportScreen(navController: NavController, driveViewModel: DriveViewModel) =
    DriverHomeScreen(NavigationAction(navController, 7), driveViewModel, null)
