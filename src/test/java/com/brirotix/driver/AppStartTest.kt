package com.brirotix.driver

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import backend.BackendRule
import app.navigation.signInFromWelcome
import backend.BackendState
import androidx.datastore.preferences.core.edit
import app.navigation.NavigationManager
import app.viewmodel.DriveViewModel
import app.viewmodel.ThemeViewModel
import app.viewmodel.dataStore
import app.viewmodel.themeDataStore
import com.brirotix.driver.shared.models.TripRequest
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start: the launcher activity against the stand-in backend. It also writes a PNG of the
 * first screen to the path in the system property `driver.screenshot`, which is how the README's
 * start command shows the app.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    private val backend = BackendRule()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(compose)

    /** The session and the theme are kept in DataStore files that outlive the test; the next one starts signed out. */
    @After
    fun signOut() = runBlocking<Unit> {
        RuntimeEnvironment.getApplication().dataStore.edit { it.clear() }
        RuntimeEnvironment.getApplication().themeDataStore.edit { it.clear() }
    }

    @Test
    fun opensOnTheWelcomeScreen() {
        compose.waitForIdle()
        System.getProperty("driver.screenshot")?.let { path ->
            val png = File(path).apply { parentFile?.mkdirs() }
            // The window drawn in software (Robolectric's native graphics), as a person would see it.
            val view = compose.activity.window.decorView
            val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            compose.runOnUiThread { view.draw(Canvas(shot)) }
            png.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        compose.onNodeWithText("Driver App").assertIsDisplayed()
    }

    @Test
    fun signedInDriverMovesBetweenTheTabsAndARelaunchBringsBackTheRide() {
        val state = backend.backend.state
        state.addDriver(BackendState.Driver("d1", "s3cret", "Sami", "Khoury").apply { email = "sami@example.com" })
        // Signed in, the redirect lands on drive and the bottom bar shows the tabs.
        compose.signInFromWelcome("sami@example.com", "s3cret")
        compose.onNode(hasText("Earnings") and hasClickAction()).performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Today's Earnings")).fetchSemanticsNodes().isNotEmpty() }
        // Earnings works with the launcher's DriveViewModel: the navigation callbacks stay with it.
        compose.waitForIdle()
        compose.runOnUiThread {
            NavigationManager.stateListener!!.invoke()
            assertNotNull(ViewModelProvider(compose.activity)[DriveViewModel::class.java].rerouteJob)
        }
        compose.onNode(hasText("Account") and hasClickAction()).performClick()
        compose.onNode(hasText("Dark") and hasClickAction()).performScrollTo().performClick()
        // While the app is away, a ride is accepted for the driver at the backend.
        state.setStatus("d1", online = true, available = true)
        state.setLocation("d1", 33.51, 36.29)
        state.requestRide(TripRequest("r1", "Rana Haddad", 4.8, "Umayyad Square", 33.513, 36.292, "Mezzeh", 33.50, 36.25, price = 12.5))
        state.accept("d1", "r1")
        // Each start (recreated, launched anew, built) lands on drive with the tabs and the ride,
        // still offline, in the dark theme.
        fun landsOnDriveWithTheRide(activity: MainActivity) {
            compose.waitUntil(20_000) { compose.onAllNodes(hasText("Umayyad Square")).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(hasText("Earnings") and hasClickAction()).assertIsDisplayed()
            compose.runOnUiThread { assertEquals("dark", ViewModelProvider(activity)[ThemeViewModel::class.java].themeFlow.value) }
        }
        compose.activityRule.scenario.recreate()
        landsOnDriveWithTheRide(compose.activity)
        compose.activityRule.scenario.close()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            lateinit var launched: MainActivity
            scenario.onActivity { launched = it }
            landsOnDriveWithTheRide(launched)
        }
        Robolectric.buildActivity(MainActivity::class.java).setup().use { landsOnDriveWithTheRide(it.get()) }
    }
}
