package app.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import app.viewmodel.AuthViewModel
import app.viewmodel.DriveViewModel

/** The NavHost's graph builder (kind 0, the only one): [MainNavLambda]'s main graph for these view models. */
@Suppress("UNUSED_PARAMETER")
fun NavGraphLambda(
    navController: NavHostController,
    kind: Int,
    authViewModel: AuthViewModel,
    driveViewModel: DriveViewModel,
): NavGraphBuilder.() -> Unit {
    val graph = MainNavLambda.graph(navController, authViewModel, driveViewModel)
    return { graph(this) }
}
