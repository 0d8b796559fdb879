package app.navigation

import app.awaitOnMainLooper
import android.Manifest
import android.view.View
import android.view.ViewGroup
import androidx.datastore.preferences.core.edit
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import androidx.lifecycle.ViewModelProvider
import app.trip.MapSyncTask
import app.viewmodel.AuthViewModel
import app.viewmodel.DriverState
import app.viewmodel.DriveViewModel
import app.viewmodel.dataStore
import app.work.announceValidatedNetwork
import app.work.dropWorkManager
import com.brirotix.driver.LocationForegroundService
import com.brirotix.driver.MainActivity
import kotlinx.coroutines.runBlocking
import backend.BackendState
import backend.DispatchBackend
import backend.pointAppHere
import backend.resetAppBackend
import com.brirotix.driver.shared.models.TripRequest
import com.brirotix.driver.shared.models.VehicleDetail
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.android.maps.MapView
import org.maplibre.android.style.sources.GeoJsonSource
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** The drive route through the launcher activity, against the stand-in backend started in-process. */
@RunWith(RobolectricTestRunner::class)
class DriveScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var backend: DispatchBackend
    private lateinit var activity: MainActivity
    private lateinit var drive: DriveViewModel

    @Before
    fun start() {
        backend = DispatchBackend(heartbeatMs = 200).start()
        backend.pointAppHere()
        MapSyncTask.mapSynced = false
        // No fix yet: the process-wide last fix an earlier test's drive left would stand in for one.
        LocationForegroundService.locationStateFlow.value = null
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // WorkManager as the app starts it on first use, not one an earlier test left.
        dropWorkManager()
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        backend.state.addDriver(BackendState.Driver("d1", "pw", vehicles = mutableListOf(
            VehicleDetail("car-d1", "Kia", "Rio", 2019, "blue", "P-d1", "approved"))).apply { email = "d1@example.com" })
        backend.state.setLocation("d1", 33.51, 36.29)

        // The launcher's view models: signed in, the app's redirect opens the drive route.
        val auth = ViewModelProvider(activity)[AuthViewModel::class.java]
        drive = ViewModelProvider(activity)[DriveViewModel::class.java]
        auth.login("d1@example.com", "pw")
        await("login") { auth.loggedInState.value && auth.token.value != null }
        await("connected") { drive.driverId == "d1" }
        drive.goOnline()
        await("online") { drive.isOnline.value && !drive.transitioning.value }
    }

    @After
    fun stop() {
        drive.grpcClient.shutdown()
        runBlocking { activity.dataStore.edit { it.clear() } }
        backend.stop()
        resetAppBackend()
    }

    private fun await(what: String, condition: () -> Boolean) = awaitOnMainLooper(what, 15_000, condition)

    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** A passenger asks for a ride near the driver; the stand-in offers it to d1. */
    private fun requestRide(id: String) {
        backend.state.requestRide(TripRequest(id, "Rana Haddad", 4.8, "Umayyad Square", 33.513, 36.292, "Mezzeh", 33.50, 36.25, price = 12.5))
    }

    /** The GeoJSON the app last put in [id] of the map stand-in's loaded style. */
    private fun source(id: String): String? {
        fun find(v: View): MapView? = v as? MapView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var geoJson: String? = null
        find(activity.window.decorView)!!.getMapAsync { geoJson = (it.style?.getSource(id) as? GeoJsonSource)?.geoJson }
        return geoJson
    }

    private fun acceptOffer() {
        requestRide("r1")
        compose.waitUntil(10_000) { shows("Rana Haddad") }
        compose.onNodeWithText("Accept").performClick()
        compose.waitUntil(10_000) { drive.activeRide.value?.status == "accepted" }
    }

    @Test
    fun offerShowsAsCardAndAcceptingDrawsTheRouteToThePickup() {
        acceptOffer()
        assertEquals("d1", backend.state.activeRide("d1")!!.driverId)
        compose.waitUntil(10_000) { source("route-src")?.contains("[36.292,33.513]") == true }
        // From the driver's position to the pickup.
        assertTrue(source("route-src")!!.contains("[36.29,33.51]"))
    }

    /** "Arrived" slid while the backend is down is kept, and replayed by the app's WorkManager once it is back. */
    @Test
    fun rideStepMadeWhileTheBackendIsDownIsReplayedWhenItIsBack() {
        acceptOffer()
        compose.waitUntil(10_000) { shows("Arrived") }
        val (grpcPort, httpPort) = backend.grpcPort to backend.httpPort
        backend.stop()
        compose.onNodeWithTag("slide:Arrived").performTouchInput { swipeRight() }
        awaitOnMainLooper("queued", 30_000) { drive.sendStatus.value == DriverState.SavedOffline }

        // Back on the same ports with the same rides, and the network validated: the worker runs.
        backend = DispatchBackend(backend.state, grpcPort, httpPort, heartbeatMs = 200).start()
        announceValidatedNetwork(activity.application)
        awaitOnMainLooper("replayed", 30_000) { backend.state.rides["r1"]!!.status == "arrived" }
    }

    @Test
    fun arriveStartAndCompleteMoveTheRideCard() {
        acceptOffer()
        completeRide()
        assertNull(drive.activeRide.value)
        compose.waitUntil(10_000) { shows("Go Offline") }
    }

    private fun completeRide() {
        for ((slide, status) in listOf("Arrived" to "arrived", "Start trip" to "started")) {
            compose.waitUntil(10_000) { shows(slide) }
            compose.onNodeWithTag("slide:$slide").performTouchInput { swipeRight() }
            compose.waitUntil(10_000) { drive.activeRide.value?.status == status && backend.state.rides["r1"]!!.status == status }
        }
        compose.waitUntil(10_000) { shows("Complete trip") }
        compose.onNodeWithTag("slide:Complete trip").performTouchInput { swipeRight() }
        compose.waitUntil(10_000) { backend.state.rides["r1"]!!.status == "completed" }
    }

    /** "Go offline after this trip", switched on in the expanded ride sheet, takes the driver offline once the trip completes. */
    @Test
    @Config(qualifiers = "w360dp-h780dp") // a phone's height, so the expanded sheet fits the options
    fun goOfflineAfterThisTripEndsTheShiftWithTheTrip() {
        acceptOffer()
        compose.onNodeWithText("Standard").performClick()
        compose.waitUntil(10_000) { shows("Go offline after this trip") }
        compose.onNode(isToggleable()).performClick()
        assertTrue(drive.goOfflineAfterTrip.value)
        completeRide()
        compose.waitUntil(10_000) { !drive.isOnline.value && !backend.state.driver("d1").online }
        compose.waitUntil(10_000) { shows("Go Online") }
    }

    /** Accepting guides the driver to the pickup: the card names the street ahead and follows the driver round the turn. */
    @Test
    fun guidanceCardFollowsTheDriverToThePickup() {
        // Road speeds the app learnt on earlier tests' drives would weigh in the route choice.
        NavigationManager.stepLearned.clear()
        // Market Street, the shorter way, is slowed to twice its time.
        backend.state.navigation.roadFactors["Market Street"] = 2.0
        acceptOffer()
        // The app asked for its location service on going online; Robolectric runs it as the system would.
        val service = Robolectric.buildService(LocationForegroundService::class.java).create()
        compose.mainClock.autoAdvance = false
        val gps = GpsDrive(activity)
        // While navigating the camera follows the driver frame by frame, so Compose never idles
        // on its own: the test moves the clock.
        fun step(what: String, c: () -> Boolean) = awaitOnMainLooper(what, 15_000) { compose.mainClock.advanceTimeBy(50); c() }
        // Traffic picks the stand-in's route round the slow road: north up Main Street, then right along Harbour Road.
        gps.drive(33.51, 36.29)
        step("the first street") { shows("Main Street") }
        gps.drive(33.5129, 36.29)
        gps.drive(33.513, 36.2901)
        step("the turn") { shows("Harbour Road") && !shows("Main Street") }
        service.destroy()
    }

    /** Online and idle, the first fix brings the demand heatmap and the other online drivers around. */
    @Test
    fun heatmapAndNearbyDriversShowSoonAfterTheFirstFix() {
        backend.state.addDriver(BackendState.Driver("d2", "pw"))
        backend.state.setStatus("d2", online = true, available = true)
        backend.state.setLocation("d2", 33.5113, 36.29)
        // A passenger where d2 stands, who is offered the ride: the heatmap counts the pickup.
        backend.state.requestRide(TripRequest("r1", "Rana Haddad", 4.8, "Umayyad Square", 33.5113, 36.29, "Mezzeh", 33.50, 36.25))
        val service = Robolectric.buildService(LocationForegroundService::class.java).create()
        activity.simulateGpsFix(33.51, 36.29, System.currentTimeMillis())
        // What the map draws into markers-src and heatmap-src (the sources exist only once the
        // map's style has loaded, which an idle screen may still be waiting for).
        compose.waitUntil(15_000) { drive.nearbyDrivers.value.any { it.lat == 33.5113 && it.lng == 36.29 } }
        compose.waitUntil(15_000) { (drive.vehicleChoiceState.value as? String)?.contains("\"count\":1") == true }
        service.destroy()
    }

    /** A driver who reports a position inside a venue is told their place in its line. */
    @Test
    fun driverAtAVenueSeesTheirPlaceInItsLine() {
        backend.state.venues += BackendState.Venue("Damascus Airport", 33.51, 36.29, radiusKm = 1.0)
        val service = Robolectric.buildService(LocationForegroundService::class.java).create()
        activity.simulateGpsFix(33.511, 36.291, System.currentTimeMillis())
        compose.waitUntil(15_000) { shows("In line at Damascus Airport · #1 of 1 · ~0 min") }
        service.destroy()
    }

    /** The countdown runs on the wall clock (System.currentTimeMillis), so this waits the 15 s out. */
    @Test
    fun offerNotAnsweredIn15SecondsGoesAway() {
        requestRide("r1")
        compose.waitUntil(10_000) { shows("Rana Haddad") }
        val shownAt = System.currentTimeMillis()
        compose.waitUntil(25_000) { !shows("Rana Haddad") }
        assertTrue(System.currentTimeMillis() - shownAt >= 14_000)
        assertNull(drive.offerState.value)
    }
}
