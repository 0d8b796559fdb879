package app.navigation

import app.awaitOnMainLooper
import android.Manifest
import android.content.Intent
import android.view.View
import android.location.Address
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextReplacement
import com.brirotix.driver.overlay.NavigationOverlayService
import com.brirotix.driver.shared.models.RideLocation
import java.util.Locale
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
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.onRoot
import app.trip.MapSyncTask
import app.viewmodel.AuthViewModel
import app.viewmodel.DriveViewModel
import app.viewmodel.dataStore
import app.work.announceValidatedNetwork
import app.work.dropWorkManager
import com.brirotix.driver.LocationForegroundService
import com.brirotix.driver.MainActivity
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import backend.BackendState
import backend.DispatchBackend
import backend.listening
import backend.pointAppHere
import backend.resetAppBackend
import com.brirotix.driver.shared.models.TripRequest
import com.brirotix.driver.shared.models.VehicleDetail
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** The drive route through the launcher activity, against the stand-in backend started in-process. */
@RunWith(RobolectricTestRunner::class)
class DriveScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private lateinit var backend: DispatchBackend
    private lateinit var launcher: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var drive: DriveViewModel

    @Before
    fun start() {
        backend = DispatchBackend(heartbeatMs = 200).start()
        backend.pointAppHere()
        MapSyncTask.mapSynced = false
        // No fix yet: the process-wide last fix an earlier test's drive left would stand in for one.
        LocationForegroundService.locationStateFlow.value = null
        launcher = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = launcher.get()
        // WorkManager as the app starts it on first use, not one an earlier test left.
        dropWorkManager()
        shadowOf(activity.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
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
        // Closed, so its screen (a map following a ride) does not keep the next test's Compose busy.
        launcher.pause().stop().destroy()
        drive.grpcClient.shutdown()
        // Process-wide: the next test starts from no fix, as a fresh process would.
        LocationForegroundService.locationStateFlow.value = null
        runBlocking { activity.dataStore.edit { it.clear() } }
        backend.stop()
        resetAppBackend()
    }

    private fun await(what: String, condition: () -> Boolean) = awaitOnMainLooper(what, 15_000, condition)

    private fun shows(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /**
     * While navigating the camera follows the driver frame by frame, so Compose never idles on its
     * own: with the clock's auto-advance off, the test moves it.
     */
    private fun step(what: String, c: () -> Boolean) = awaitOnMainLooper(what, 15_000) { compose.mainClock.advanceTimeBy(50); c() }

    /** A passenger asks for a ride near the driver; the stand-in offers it to d1. */
    private fun requestRide(id: String, price: Double = 12.5) {
        backend.state.requestRide(TripRequest(id, "Rana Haddad", 4.8, "Umayyad Square", 33.513, 36.292, "Mezzeh", 33.50, 36.25, price = price), passengerPhone = "+963944123456")
    }

    /** The GeoJSON the app last put in [id] of the map stand-in's loaded style. */
    private fun source(id: String): String? {
        fun find(v: View): MapView? = v as? MapView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var geoJson: String? = null
        find(activity.window.decorView)!!.getMapAsync { geoJson = (it.style?.getSource(id) as? GeoJsonSource)?.geoJson }
        return geoJson
    }

    /** The clickable nodes whose bounds in the window [where] holds, in the tree's order (for unlabelled icon buttons). */
    private fun clickableWhere(where: (Rect) -> Boolean) = compose.onAllNodes(hasClickAction() and SemanticsMatcher("placed") { where(it.boundsInRoot) })

    private fun acceptOffer(price: Double = 12.5) {
        requestRide("r1", price)
        compose.waitUntil(10_000) { shows("Rana Haddad") }
        compose.onNodeWithText("Accept").performClick()
        compose.waitUntil(10_000) { drive.activeRide.value?.status == "accepted" }
    }

    @Test
    fun offerShowsAsCardAndAcceptingDrawsTheRouteToThePickup() {
        acceptOffer()
        assertEquals("d1", backend.state.activeRide("d1")!!.driverId)
        // From the driver's position to the pickup, in whichever frame the map's follow loop last drew.
        compose.waitUntil(10_000) { source("route-src")?.let { "[36.29,33.51]" in it && "[36.292,33.513]" in it } == true }
        // The passenger's phone, given with the request, is dialled from the call button.
        compose.onNode(hasClickAction() and hasAnySibling(hasText("Rana Haddad"))).performClick()
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL to "tel:+963944123456", dial.action to dial.dataString)
    }

    /** Arrival slid while the backend is down is saved offline, replayed once it is back, and the banner goes. */
    @Test
    fun arrivalSavedOfflineIsReplayedAndTheBannerClears() {
        acceptOffer()
        val events = backend.state.events("d1") as MutableSharedFlow<*>
        val (grpcPort, httpPort) = backend.grpcPort to backend.httpPort
        backend.stop()
        await("the stream closed") { events.subscriptionCount.value == 0 }
        compose.mainClock.autoAdvance = false
        step("the slide") { shows("Arrived") }
        compose.onNodeWithTag("slide:Arrived").performTouchInput { swipeRight() }
        val savedOffline = "Saved offline \u2014 will sync when connected"
        step("saved offline") { shows(savedOffline) }

        // Back on the same ports with the network up at once: the replay lands while the app's stream
        // still waits to retry, so the stream brings no new status; its reconnect polls the ride.
        backend = DispatchBackend(backend.state, grpcPort, httpPort, heartbeatMs = 200).start()
        announceValidatedNetwork(activity.application)
        step("replayed") { backend.state.rides["r1"]!!.status == "arrived" }
        // The stream, broken at the stop, retries no sooner than 2 s later: it hears no new status.
        assertEquals(0, events.subscriptionCount.value)
        // The app retries its stream with a growing pause, so this may take a while.
        awaitOnMainLooper("the banner gone", 40_000) { compose.mainClock.advanceTimeBy(50); !shows(savedOffline) && shows("Start trip") }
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
        // The ride sheet stands at the bottom of the screen, under the banners at the top.
        assertTrue(compose.onNodeWithText("Rana Haddad").getBoundsInRoot().top > compose.onRoot().getBoundsInRoot().bottom / 2)
        compose.onNodeWithText("Standard").performClick()
        compose.waitUntil(10_000) { shows("Go offline after this trip") }
        compose.onNode(isToggleable()).performClick()
        assertTrue(drive.goOfflineAfterTrip.value)
        completeRide()
        compose.waitUntil(10_000) { !drive.isOnline.value && !backend.state.driver("d1").online }
        compose.waitUntil(10_000) { shows("Go Online") }
    }

    /**
     * A trip whose commission takes the prepaid balance under the floor ends the shift: the stand-in
     * takes the driver offline and says why, the app shows the top-up popup, and going online
     * again is refused with it.
     */
    @Test
    fun balanceUnderTheFloorTakesTheDriverOfflineAndRefusesGoingOnline() {
        acceptOffer(price = 150.0)
        completeRide()
        compose.waitUntil(10_000) { shows("Top up required") && !drive.isOnline.value }
        assertFalse(backend.state.driver("d1").online)
        compose.onNodeWithText("OK").performClick()
        compose.waitUntil(10_000) { !shows("Top up required") }
        compose.onNodeWithTag("slide:Go Online").performTouchInput { swipeRight() }
        compose.waitUntil(10_000) { shows("Top up required") }
        assertFalse(drive.isOnline.value || backend.state.driver("d1").online)
    }

    /** Support's alert written at the backend reaches the online driver on the stream as the popup. */
    @Test
    fun supportAlertWrittenAtTheBackendShowsThePopup() {
        // Just signed in and online, as in the rename test below: the test moves the clock.
        compose.mainClock.autoAdvance = false
        await("stream") { backend.listening("d1") }
        backend.state.addMessage("d1", "outbound", "alert", "Your licence expires next week")
        // Once: screens still in the NavHost's transition would each show it.
        step("the popup") { compose.onAllNodesWithText("New message from support").fetchSemanticsNodes().size == 1 && shows("Your licence expires next week") }
        compose.onNodeWithText("Close").performClick()
        step("the popup closed") { !shows("New message from support") }
    }

    /** The driver renamed at the backend: the stream says the profile changed and Account shows the new name. */
    @Test
    fun profileRenamedAtTheBackendShowsOnAccount() {
        // Just signed in and online, the screen at times keeps asking for frames for minutes (not
        // yet explained), so Compose never idles on its own: the test moves the clock.
        compose.mainClock.autoAdvance = false
        await("stream") { backend.listening("d1") }
        step("the tabs") { compose.onAllNodes(hasText("Account") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("Account") and hasClickAction()).performClick()
        step("the account") { shows("d1@example.com") }
        // The loads Account starts on opening run off the main thread: one still under way would put back the old name.
        Thread.sleep(3_000)
        backend.state.changeProfile("d1") { firstName = "Samir"; lastName = "Khoury" }
        step("the new name") { shows("Samir Khoury") }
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

    /** Past the pickup, the guidance card's settings open the change-destination dialog; a place the geocoder finds becomes the drop-off. */
    @Test
    // A phone's height, so the expanded card's buttons fit; not its width, as Robolectric then never
    // idles with a text field in a dialog (robolectric/robolectric#8460).
    @Config(qualifiers = "h780dp")
    fun destinationChangedThroughTheGuidanceCard() {
        acceptOffer()
        for ((slide, status) in listOf("Arrived" to "arrived", "Start trip" to "started")) {
            compose.waitUntil(10_000) { shows(slide) }
            compose.onNodeWithTag("slide:$slide").performTouchInput { swipeRight() }
            compose.waitUntil(10_000) { backend.state.rides["r1"]!!.status == status }
        }
        fun place(line: String, lat: Double, lng: Double) = Address(Locale.ROOT).apply { setAddressLine(0, line); latitude = lat; longitude = lng }
        shadowOf(drive.searchClient.geocoder).setFromLocation(listOf(place("Bab Touma, Damascus", 33.513, 36.316)))
        // Guidance to the drop-off starts with the first fix; the camera then follows frame by frame.
        val service = Robolectric.buildService(LocationForegroundService::class.java).create()
        compose.mainClock.autoAdvance = false
        GpsDrive(activity).drive(33.513, 36.292)
        step("guidance") { compose.onAllNodes(hasText("Street", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasText("Street", substring = true))[0].performClick()
        step("the expanded card") { shows("Dropoff Location") }
        // The card's unlabelled voice toggle, then settings and close under the expanded steps, beside
        // its destination line (the ride sheet's call button may stand at the same height under the card).
        compose.onAllNodes(hasClickAction() and hasAnySibling(hasText("Dropoff Location")))[1].performClick()
        step("the dialog") { shows("Change destination") }
        compose.onNode(hasSetTextAction()).performTextReplacement("Bab T")
        step("the suggestion") { shows("Bab Touma, Damascus") }
        compose.onNodeWithText("Bab Touma, Damascus").performClick()
        step("the dialog closed") { !shows("Change destination") }
        assertEquals(RideLocation(33.513, 36.316, "Bab Touma, Damascus"), drive.activeRide.value!!.dropoff)
        step("the new drop-off at the stand-in") { backend.state.rides["r1"]!!.trip.dropoffAddress == "Bab Touma, Damascus" }
        service.destroy()
    }

    /**
     * While in-app guidance runs, the ride card's navigation button hands the trip to Waze or Google
     * Maps with the overlay over them, which stops the guidance, and takes it back.
     */
    @Test
    fun externalNavigationFromTheRideSheet() {
        acceptOffer()
        // The first fix starts guidance; the camera then follows frame by frame, so the test moves the clock.
        val service = Robolectric.buildService(LocationForegroundService::class.java).create()
        compose.mainClock.autoAdvance = false
        GpsDrive(activity).drive(33.51, 36.29)
        fun guiding() = compose.onAllNodes(hasText("Street", substring = true)).fetchSemanticsNodes().isNotEmpty()
        step("guidance and the ride card") { guiding() && shows("Arrived") }
        val app = shadowOf(activity.application)
        fun overlayStarted() = generateSequence { app.nextStartedService }.any { it.component!!.className == NavigationOverlayService::class.java.name }
        fun choose(option: String) {
            // The card's unlabelled cancel and navigation buttons stand before the slide.
            val slide = compose.onNodeWithTag("slide:Arrived").fetchSemanticsNode().boundsInRoot
            clickableWhere { it.center.y in slide.top..slide.bottom && it.right <= slide.left }[1].performClick()
            step(option) { shows(option) }
            compose.onNodeWithText(option).performClick()
        }
        choose("Waze")
        assertEquals("waze://?ll=33.513,36.292&navigate=yes", app.nextStartedActivity.dataString)
        assertTrue(overlayStarted())
        step("guidance stopped") { !guiding() }
        choose("Google Maps")
        assertEquals("google.navigation:q=33.513,36.292&mode=d", app.nextStartedActivity.dataString)
        assertTrue(overlayStarted())
        choose("Stop External Navigation")
        step("the overlay stopped") { app.nextStoppedService?.component?.className == NavigationOverlayService::class.java.name }
        step("guidance back") { guiding() }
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
        assertTrue(shows("Pays via cash"))
        val shownAt = System.currentTimeMillis()
        compose.waitUntil(25_000) { !shows("Rana Haddad") }
        assertTrue(System.currentTimeMillis() - shownAt >= 14_000)
        assertNull(drive.offerState.value)
    }
}
