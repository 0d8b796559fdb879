package app.viewmodel

import backend.pointAppHere
import backend.resetAppBackend
import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.work.Configuration
import androidx.work.WorkManager
import backend.BackendState
import backend.DispatchBackend
import com.brirotix.driver.LocationForegroundService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A fix given to the device while online travels service -> view model -> reporter -> backend. */
@RunWith(RobolectricTestRunner::class)
class DriveLocationReportTest {
    @Test
    fun fixFedToTheDeviceWhileOnlineReachesTheBackend() {
        val backend = DispatchBackend(heartbeatMs = 200).start()
        backend.pointAppHere()
        val app = RuntimeEnvironment.getApplication()
        try { WorkManager.initialize(app, Configuration.Builder().setExecutor { it.run() }.build()) } catch (_: IllegalStateException) {}
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        backend.state.addDriver(BackendState.Driver("d1", "pw"))
        backend.state.setLocation("d1", 33.51, 36.29)
        val vm = DriveViewModel(app)
        vm.initialize("d1", "token-d1")
        try {
            vm.goOnline()
            idleUntil { vm.isOnline.value && !vm.transitioning.value }
            // Robolectric records startForegroundService; the service runs from that intent.
            Robolectric.buildService(LocationForegroundService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)

            shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 33.52; longitude = 36.31; time = System.currentTimeMillis()
            })
            idleUntil { backend.state.driver("d1").let { it.lat == 33.52 && it.lng == 36.31 } }
        } finally {
            vm.grpcClient.shutdown()
            backend.stop()
            resetAppBackend()
        }
    }

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
        }
    }
}
