package com.brirotix.driver

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.navigation.DriveRedirectEffect
import app.navigation.MainNavLambda
import app.theme.AppTheme
import app.viewmodel.AuthViewModel
import app.viewmodel.DriveViewModel

/** The launcher: the app's theme around the main nav graph, its sign-in redirect and lifecycle effect. */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                val navController = rememberNavController()
                val authViewModel: AuthViewModel = viewModel()
                val driveViewModel: DriveViewModel = viewModel()
                val loggedIn by authViewModel.loggedInState.collectAsState()
                // One signed-in flag: the redirect reads it, the foreground observer refreshes it.
                val signedIn = remember { mutableStateOf(false) }
                signedIn.value = loggedIn
                NavHost(navController, startDestination = "welcome") {
                    MainNavLambda.graph(navController, authViewModel, driveViewModel).invoke(this)
                }
                LaunchedEffect(loggedIn) { DriveRedirectEffect(signedIn, navController) }
                val owner = LocalLifecycleOwner.current
                DisposableEffect(owner) {
                    MainNavLambda.lifecycleEffect(owner, driveViewModel, signedIn).invoke(this) as DisposableEffectResult
                }
            }
        }
    }
}
