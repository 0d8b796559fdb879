/*
 * Turn-by-turn guidance is exercised with guidance already running when each test begins. start
 * marks NavigationService active, initializes it, completes text-to-speech start-up by hand,
 * computes the route and waits for a GPS listener. The tests then read NavigationManager's route,
 * its progress and speed limit, and the last text given to the shadow text-to-speech. stop shuts
 * the manager down and clears the paused flag and the listener that tests set. await polls the
 * main looper against a 5 s wall-clock deadline.
 */
package app.navigation

import android.Manifest
import android.app.Application
import android.location.LocationManager
import android.os.Looper
import android.speech.tts.TextToSpeech
import androidx.test.core.app.ApplicationProvider
import backend.BackendRule
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowTextToSpeech
import uniffi.ferrostar.TripState

/**
 * Turn-by-turn guidance as the drive screen starts it (navigation enabled, then a route to the
 * pickup), against the stand-in's route service, with fixes fed through the GPS provider. The
 * stand-in routes 33.500,36.300 -> 33.505,36.306 north along "Main Street", then right onto
 * "Harbour Road".
 */
@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    @get:Rule
    val backendRule = BackendRule()
    private val gps = GpsDrive(app)

    @Before
    fun start() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // As NavigationSessionUpdater does when the drive screen enables navigation.
        NavigationService.isActive = true
        NavigationService.initialize(app, "en", true)
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
        // The init listener is called with SUCCESS, so the voice is ready before the first
        // instruction; the spoken-instruction test expects that first line.
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        val route = runBlocking { NavigationService.calculateRoute(app, 33.500, 36.300, 33.505, 36.306, null) }
        // lastError serves as the message when no route comes back.
        assertNotNull(NavigationManager.lastError, route)
        // Guidance listens to the GPS provider from its own coroutine; fixes count once it does.
        val manager = app.getSystemService(LocationManager::class.java)
        await { shadowOf(manager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isNotEmpty() }
    }

    @After
    fun stop() {
        NavigationManager.shutdown()
        // Reset here so that the muting test does not silence the tests after it.
        NavigationManager.navigationPaused = false
        NavigationManager.stateListener = null
    }

    @Test
    fun routeToThePointIsComputedAndGuidanceStarts() {
        val route = NavigationManager.activeRoute!!
        assertEquals(3, route.steps.size)
        // About 556 m north along Main Street plus about 557 m east along Harbour Road, 0.006° of
        // longitude at 33.5°, gives roughly 1113 m.
        assertEquals(1113.0, route.distance, 15.0)
        val progress = awaitProgress { it.currentInstruction?.text == "Main Street" }
        assertEquals(1113.0, progress.distanceRemainingMeters, 15.0)
    }

    @Test
    fun movingAlongTheRouteAdvancesTheStepsAndTheProgress() {
        gps.drive(33.5025, 36.300)
        // At 33.5025 the remaining distance is about 278 + 557 = 835 m, under 900.
        val halfway = awaitProgress { it.distanceRemainingMeters < 900 }
        assertEquals("Main Street", halfway.currentInstruction?.text)
        gps.drive(33.5049, 36.300)
        gps.drive(33.505, 36.3001)
        val turned = awaitProgress { it.currentInstruction?.text == "Harbour Road" }
        // Only Harbour Road is left, at about 557 m; the fix 0.0001° along it brings that to about
        // 548 m.
        assertTrue(turned.distanceRemainingMeters < 560)
        assertEquals("right", turned.lanes.first().activeDirection)
    }

    @Test
    fun leavingTheRouteReroutesFromWhereTheDriverIs() {
        var reported = 0
        NavigationManager.stateListener = { reported++ }
        gps.drive(33.5025, 36.3015)
        // The new geometry starts at the driver's longitude, 36.3015, which shows the route was
        // computed from the off-route fix.
        await { NavigationManager.controller!!.navigationState.value.routeGeometry.firstOrNull()?.lng == 36.3015 }
        // By the time the new geometry shows, the listener has been called exactly once.
        assertEquals(1, reported)
    }

    @Test
    fun theSpeedLimitOfTheRoadIsFetched() {
        // The limit is looked up at most every 10 s.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(11))
        gps.drive(33.501, 36.300)
        await { NavigationManager.speedLimitKmph == 50 }
        gps.drive(33.502, 36.300)
        // The limit first appears on NavigationManager, then in the progress sent after a later
        // fix.
        assertEquals(50, awaitProgress { it.speedLimitKmph != null }.speedLimitKmph)
    }

    @Test
    fun theSpokenInstructionIsHandedToTextToSpeech() {
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        assertEquals("Head along Main Street", tts.lastSpokenText)
        gps.drive(33.5049, 36.300)
        gps.drive(33.505, 36.3001)
        await { tts.lastSpokenText == "Turn right onto Harbour Road" }
    }

    @Test
    fun voiceIsMutedWhileTheDriveScreenIsPaused() {
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        NavigationManager.navigationPaused = true
        // applyVoiceState puts the paused flag into effect. Progress still advances, but nothing
        // new is spoken.
        NavigationManager.applyVoiceState()
        gps.drive(33.5049, 36.300)
        gps.drive(33.505, 36.3001)
        awaitProgress { it.currentInstruction?.text == "Harbour Road" }
        assertEquals("Head along Main Street", tts.lastSpokenText)
    }

    private fun awaitProgress(condition: (NavProgress) -> Boolean): NavProgress {
        // A null state counts as not met.
        await { NavigationManager.navigationState?.let(condition) == true }
        return NavigationManager.navigationState!!
    }

    private fun await(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            // Idling runs the work posted to the main looper, and the sleep gives background
            // coroutines time to deliver.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // On timeout the message names the controller's trip state class to help diagnose the
        // failure.
        assertTrue("condition not met in 5 s (trip ${NavigationManager.controller?.navigationState?.value?.tripState?.javaClass?.simpleName})", condition())
    }
}
