package com.brirotix.driver

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.driver.screens.SyncSettingsCoroutine
import app.navigation.DriveRedirectEffect
import app.navigation.MainNavLambda
import app.navigation.NavigationScreen
import app.navigation.OfflineLambda
import app.theme.AppTheme
import app.viewmodel.AuthViewModel
import app.viewmodel.DriveViewModel
import app.viewmodel.LanguageViewModel
import app.viewmodel.reloadRouteState

/**
 * The launcher: the app's theme around a scaffold whose body is the main nav graph (OfflineLambda
 * kind 0) and whose bottom bar holds the signed-in tabs (kind 1), with the sign-in redirect, the
 * session bootstrap (SyncSettingsCoroutine) and the lifecycle effect.
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                val navController = rememberNavController()
                val authViewModel: AuthViewModel = viewModel()
                val driveViewModel: DriveViewModel = viewModel()
                val strings: LanguageViewModel = viewModel()
                val loggedIn by authViewModel.loggedInState.collectAsState()
                // One signed-in flag: the redirect reads it, the foreground observer refreshes it.
                val signedIn = remember { mutableStateOf(loggedIn) }
                val unread = remember { mutableStateOf(0) }
                unread.value = driveViewModel.unreadCount.collectAsState().value
                val driverId = remember { mutableStateOf<String?>(null) }
                driverId.value = authViewModel.driverId.collectAsState().value
                val route = navController.currentBackStackEntryAsState().value?.destination?.route
                Scaffold(
                    bottomBar = {
                        if (loggedIn && NavigationScreen.navItems.any { it.route == route }) {
                            NavigationBar { OfflineLambda(route!!, navController, strings, unread).invoke(this) }
                        }
                    },
                ) { padding ->
                    OfflineLambda(navController, signedIn, authViewModel, driveViewModel, 0).invoke(padding)
                    // After the NavHost, which sets its graph as it composes: the redirect navigates in it.
                    // The flag follows a change of loggedIn here, not every recomposition, which would put back
                    // a stale value over the observer's and flip the NavHost's start destination (its graph).
                    LaunchedEffect(loggedIn) { signedIn.value = loggedIn; DriveRedirectEffect(signedIn, navController) }
                }
                // The session bootstrap once a session is restored or signed in, then the ride the
                // backend still holds for the driver comes back (pollActiveRideOnce).
                LaunchedEffect(driverId.value) {
                    SyncSettingsCoroutine(driverId, authViewModel, driveViewModel)(this)
                    if (driverId.value != null) reloadRouteState(driveViewModel)
                }
                val owner = LocalLifecycleOwner.current
                DisposableEffect(owner) {
                    MainNavLambda.lifecycleEffect(owner, driveViewModel, signedIn).invoke(this) as DisposableEffectResult
                }
            }
        }
    }
}
