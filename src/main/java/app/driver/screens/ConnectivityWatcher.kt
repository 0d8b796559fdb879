/*
 * Polls the device's active network every five seconds and writes into onlineState whether that
 * network reports internet capability.
 */
package app.driver.screens

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class ConnectivityWatcher(
  private val context: Context,
  private val onlineState: MutableState<Boolean>,
) {
  suspend fun watch() {
    while (true) {
      val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
      // With no active network, or no capabilities for it, the value is false.
      onlineState.value =
        cm.activeNetwork?.let { net: Network ->
          cm.getNetworkCapabilities(net)?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } ?: false
      // The loop ends only when the calling coroutine is cancelled, which this delay observes.
      delay(5000)
    }
  }
}
