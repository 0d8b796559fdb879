package app.work

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * WorkManager is one per process, while Robolectric makes a new Application (with its own files)
 * for each test: drop the instance an earlier test bound (both of WorkManagerImpl's), so the next
 * one starts on this test's Application, as the app starts it on first use.
 */
fun dropWorkManager() {
    WorkManagerImpl.setDelegate(null)
    WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
}

/** Drops the instance an earlier test bound and starts one on [app], running workers inline. */
fun startWorkManagerFor(app: Application) {
    dropWorkManager()
    WorkManager.initialize(app, Configuration.Builder().setExecutor { it.run() }.build())
}

/**
 * Says the active network is up and validated, as a device does once it is online: WorkManager's
 * CONNECTED constraint waits for that, and Robolectric never sends it by itself.
 */
fun announceValidatedNetwork(app: Application) {
    val cm = app.getSystemService(ConnectivityManager::class.java)
    val caps = ShadowNetworkCapabilities.newInstance().also {
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, caps) }
}
