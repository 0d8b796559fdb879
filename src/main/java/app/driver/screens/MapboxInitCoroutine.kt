/*
 * Initializes the navigation speech engine with the given context when run, then writes into a
 * Compose state whether that engine ended up with a controller.
 */
package app.driver.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import app.navigation.NavigationService

/**
 * Initializes the NavigationService and reports whether its controller is available.
 */
class MapboxInitCoroutine(private val context: Context, private val mapboxReady: MutableState<Boolean>) : Runnable {
    override fun run() {
        try {
            val engine = NavigationService.speechEngine
            engine.initialize(context)
            mapboxReady.value = engine.controller != null
        } catch (e: Exception) {
            // A failure is only logged, so mapboxReady keeps whatever value it already held.
            android.util.Log.e("DriveScreen", "Mapbox init failed: ${e.message}", e)
        }
    }
}
