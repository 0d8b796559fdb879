/*
 * Tests drive guidance end to end through the pieces the drive screen uses. startGuidance runs
 * NavigationSessionUpdater.update, which writes its output into progress, then asks
 * NavigationService for the route from 33.500,36.300 to 33.505,36.306 and waits until a listener
 * sits on the GPS provider, so that fixes from GpsDrive count. The first test renders
 * NavigationCard from progress and checks the step and distance as fixes move along Main Street
 * and round the corner. The second test puts a DriveViewModel online with an accepted ride, drives
 * off the route, and checks the rerouted route the backend receives. stop clears
 * NavigationManager's callbacks and shuts it down, so the next test starts without them.
 */
package app.navigation

import app.awaitOnMainLooper
import backend.requestRide
import android.Manifest
import android.app.Application
import android.location.LocationManager
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.driver.screens.NavigationSessionUpdater
import app.viewmodel.DriveViewModel
import app.viewmodel.Translations
import backend.BackendState
import backend.BackendRule
import com.brirotix.driver.shared.models.TripRequest
import com.brirotix.driver.shared.models.VehicleDetail
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Guidance as the drive screen runs it: NavigationSessionUpdater enables navigation and feeds the
 * guidance card, a route to the point comes from the stand-in (north along "Main Street" from
 * 33.500,36.300, then right onto "Harbour Road" to 33.505,36.306), and fixes come from the GPS
 * provider.
 */
@RunWith(RobolectricTestRunner::class)
class GuidanceTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val compose = createComposeRule()

    /**
     * compose carries no rule annotation of its own; it is passed to hostedInComponentActivity,
     * and JUnit runs the RuleChain that call returns.
     */
    @get:Rule
    val rules: RuleChain = hostedInComponentActivity(app, compose)

    @get:Rule
    val backendRule = BackendRule()
    /**
     * This is a getter, so each use reads whatever backend BackendRule holds at that moment.
     */
    private val backend get() = backendRule.backend
    /**
     * NavigationSessionUpdater writes into this state and the card reads progress.value; it stays
     * null until the first progress arrives.
     */
    private val progress = mutableStateOf<NavProgress?>(null)
    private val gps = GpsDrive(app)

    @Before
    fun start() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    @After
    fun stop() {
        NavigationManager.onRouteReady = null
        NavigationManager.shutdown()
        NavigationManager.stateListener = null
        NavigationManager.onStateUpdate = null
    }

    /** As the drive screen does once navigation is enabled and the ride's point is known. */
    private fun startGuidance() {
        runBlocking {
            // update is a suspend call, so runBlocking makes navigation enabled before the route
            // is requested.
            NavigationSessionUpdater(app, "en", mutableStateOf(true), mutableStateOf(true), progress, mutableStateOf(false), mutableStateOf(null)).update()
            // NavigationManager.lastError is the assertion message, so a failed route reports why
            // it failed.
            assertTrue(NavigationManager.lastError, NavigationService.calculateRoute(app, 33.500, 36.300, 33.505, 36.306, null) != null)
        }
        val manager = app.getSystemService(LocationManager::class.java)
        // Fixes sent before this listener exists would reach nothing.
        await { shadowOf(manager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isNotEmpty() }
    }

    @Test
    fun guidanceCardShowsTheStepAndFollowsTheDriverAlongTheRoute() {
        startGuidance()
        compose.setContent {
            NavigationCard(progress.value, null, true, {}, {}, "", "", {}) { Translations.t("en", it) }
        }
        gps.drive(33.5025, 36.300)
        // The 1e9 fallback treats missing progress as far away. Halfway up Main Street, 0.0025° of
        // latitude short of the corner, this is about 278 m, which is under 300.
        compose.waitUntil(5_000) { (progress.value?.distanceToNextInstructionMeters ?: 1e9) < 300 }
        compose.onNodeWithText("Main Street").assertExists()
        // The card shows the distance as whole metres, truncated by toInt, followed by " m".
        compose.onNodeWithText("${progress.value!!.distanceToNextInstructionMeters.toInt()} m").assertExists()

        gps.drive(33.5049, 36.300)
        // One fix is just short of the corner and one is just past it to the east, so the current
        // step becomes Harbour Road.
        gps.drive(33.505, 36.3001)
        compose.waitUntil(5_000) { progress.value?.currentInstruction?.text == "Harbour Road" }
        // The road of the current step is also drawn as its shield.
        compose.onAllNodesWithText("Harbour Road").onFirst().assertExists()
        compose.onNodeWithText("Main Street").assertDoesNotExist()
    }

    @Test
    fun leavingTheRouteReroutesAndReportsWhereTheDriverIsToTheBackend() {
        // The executor runs work inline. initialize throws IllegalStateException once WorkManager
        // is already set up, and in that case the earlier setup stays.
        try { WorkManager.initialize(app, Configuration.Builder().setExecutor { it.run() }.build()) } catch (_: IllegalStateException) {}
        backend.state.addDriver(BackendState.Driver("d1", "pw", vehicles = mutableListOf(
            VehicleDetail("car-d1", "Kia", "Rio", 2019, "blue", "P-d1", "approved"))))
        backend.state.setLocation("d1", 33.50, 36.30)
        // As a login hands it out: the REST side wants the driver's bearer token.
        backend.state.tokens["token-d1"] = "d1"
        val vm = DriveViewModel(app)
        // Given the driver id and the token directly, the view model skips login.
        vm.initialize("d1", "token-d1")
        vm.goOnline()
        await { vm.isOnline.value && !vm.transitioning.value }
        // The pickup is the route's end point, 33.505,36.306.
        backend.requestRide(TripRequest("r1", "Rana Haddad", 4.8, "Harbour Road", 33.505, 36.306, "Mezzeh", 33.50, 36.25, price = 12.5))
        await { vm.offerState.value != null }
        vm.acceptOffer(vm.offerState.value!!)
        await { vm.activeRide.value?.status == "accepted" }

        startGuidance()
        // The geometry is kept so that a reroute shows up as any change to it.
        val routeBefore = NavigationManager.controller!!.navigationState.value.routeGeometry
        // This fix is 0.0015° east of Main Street, about 139 m at this latitude, which is off the
        // route.
        gps.drive(33.5025, 36.3015)
        await { NavigationManager.controller!!.navigationState.value.routeGeometry != routeBefore }
        gps.drive(33.5026, 36.3015)
        // The report carries the new route, from where the driver is to the point.
        await { backend.state.rides["r1"]!!.route != null }
        val report = backend.state.rides["r1"]!!.route!!
        // A tolerance of 0.001° allows about 111 m north or south.
        assertEquals(33.5025, report.latitude, 0.001)
        assertEquals(36.3015, report.longitude, 0.001)
        // Each route point is read as [latitude, longitude], and the last one must be the pickup.
        report.route!!.last().let { assertEquals(33.505, it[0], 1e-6); assertEquals(36.306, it[1], 1e-6) }
        vm.grpcClient.shutdown()
    }

    private fun await(condition: () -> Boolean) = awaitOnMainLooper("the condition", 10_000, condition)
}
