package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.navigation2.NavManager

@Composable
internal fun NavigationStateCollector(handler: NavManager) {
    // Keyed on handler, so a new handler cancels and restarts collection.
    LaunchedEffect(handler) {
        // Keeps the navigation state flow collected while the effect is active.
        handler.navigationState.collect { }
    }
}
