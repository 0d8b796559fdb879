/*
 * Checks end to end that a device location fix reaches the backend while the driver is online and
 * heading to a pickup. The test starts a DispatchBackend and WorkManager, grants fine location,
 * takes the driver online and accepts a streamed offer. It then sets navigation progress, starts
 * the location service from the intent that going online recorded, and feeds it a GPS fix. The
 * backend's record must then show the fix's coordinates together with the navigation's remaining
 * distance, duration and the to_pickup phase. The finally block clears the shared
 * NavigationManager state and stops the client and backend, so later tests start clean.
 */
package app.viewmodel

import backend.pointAppHere
import backend.resetAppBackend
import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import app.work.startWorkManagerFor
import backend.BackendState
import backend.DispatchBackend
import app.navigation.NavProgress
import app.navigation.NavigationManager
import com.brirotix.driver.LocationForegroundService
import com.brirotix.driver.shared.models.TripRequest
import org.junit.Assert.assertEquals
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
        // Binds WorkManager to this test's Application, running its workers inline.
        startWorkManagerFor(app)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        backend.state.addDriver(BackendState.Driver("d1", "pw"))
        // The starting position differs from the fix fed later, so the wait on the coordinates can
        // only pass once a new report has arrived.
        backend.state.setLocation("d1", 33.51, 36.29)
        val vm = DriveViewModel(app)
        vm.initialize("d1", "token-d1")
        try {
            vm.goOnline()
            idleUntil { vm.isOnline.value && !vm.transitioning.value }
            // On the way to a pickup with guidance running, the report carries both.
            backend.state.requestRide(TripRequest("r1", "Rana Haddad", 4.8, "Umayyad Square", 33.513, 36.292, "Mezzeh", 33.50, 36.25))
            idleUntil { vm.offerState.value != null }
            vm.acceptOffer(vm.offerState.value!!)
            idleUntil { vm.activeRide.value?.status == "accepted" }
            // Only the first two values are checked: 1200 m and 180 s must come back from the
            // backend as the remaining distance and duration.
            NavigationManager.navigationState = NavProgress(1200.0, 180, null, null, null, 0.0, null, null, null, null, null, null, null, null, emptyList(), ArrayList())
            // Robolectric records startForegroundService; the service runs from that intent.
            Robolectric.buildService(LocationForegroundService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)

            // Fed through the shadow LocationManager, as the GPS provider would deliver it to the
            // running service.
            shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
                latitude = 33.52; longitude = 36.31; time = System.currentTimeMillis()
            })
            idleUntil { backend.state.driver("d1").let { it.lat == 33.52 && it.lng == 36.31 } }
            // The duration comes back as 180.0, a Double, although NavProgress was given 180.
            backend.state.driver("d1").let { assertEquals(Triple(1200.0, 180.0, "to_pickup"), Triple(it.remainingDistanceM, it.remainingDurationS, it.tripPhase)) }
        } finally {
            NavigationManager.navigationState = null
            vm.grpcClient.shutdown()
            backend.stop()
            resetAppBackend()
        }
    }

    /**
     * Runs the main looper's queued work, sleeps 20 ms and checks again, failing with an
     * AssertionError after 10 s.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
        }
    }
}
