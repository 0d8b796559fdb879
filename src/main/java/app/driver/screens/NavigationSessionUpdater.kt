/*
 * Syncs the shared NavigationService with navigationEnabled. When enabled, it marks the service
 * active, re-attaches and refreshes a manager that is already ready, initializes the service and
 * forwards route progress into listenerState. When disabled, it detaches the callback, shuts the
 * manager down and clears the screen's guidance state.
 */
package app.driver.screens

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import app.navigation.NavProgress
import app.navigation.NavigationManager
import app.navigation.NavigationService

class NavigationSessionUpdater(
  private val context: Context,
  private val language: String,
  private val navigationEnabled: MutableState<Boolean>,
  private val routeState: MutableState<Boolean>,
  private val listenerState: MutableState<NavProgress?>,
  private val guidanceActive: MutableState<Boolean>,
  private val routeStatus: MutableState<String?>,
) {
  suspend fun update() {
    if (navigationEnabled.value) {
      try {
        NavigationService.isActive = true
        NavigationService.appContext = context.applicationContext
        NavigationService.language = language
        if (NavigationService.isReady) {
          val appContext = NavigationService.appContext
          if (appContext != null) {
            val manager = NavigationService.manager
            val currentLanguage = NavigationService.language
            NavigationManager.voiceEnabled = true
            NavigationManager.language = currentLanguage
            manager.attach(appContext)
            NavigationManager.refresh()
          }
        }
        // This also runs after the ready branch, so a ready service is both refreshed and
        // initialized; routeState decides whether voice is on.
        NavigationService.initialize(
          context = context,
          language = language,
          voiceEnabled = routeState.value,
        )
      } catch (e: Exception) {
        Log.e("DriveScreen", "Failed to start navigation: ${e.message}", e)
      }
      // Set outside the try, so progress is forwarded even when startup threw; the active flag is
      // ignored.
      NavigationService.manager.onRouteReady = { active, current -> listenerState.value = current }
      return
    }
    // Clearing the callback first means any call to it during shutdown no longer reaches
    // listenerState.
    NavigationService.manager.onRouteReady = null
    NavigationService.isActive = false
    NavigationService.isReady = false
    NavigationService.manager.shutdown()
    guidanceActive.value = false
    listenerState.value = null
    routeStatus.value = null
  }
}
