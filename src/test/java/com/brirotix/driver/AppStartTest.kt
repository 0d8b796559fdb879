package com.brirotix.driver

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import backend.BackendRule
import app.navigation.signInFromWelcome
import backend.BackendState
import androidx.datastore.preferences.core.edit
import app.viewmodel.dataStore
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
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

    /** The session is kept in a DataStore file that outlives the test; the next one starts signed out. */
    @After
    fun signOut() = runBlocking<Unit> { compose.activity.dataStore.edit { it.clear() } }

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
    fun signedInDriverMovesBetweenTheTabs() {
        backend.backend.state.addDriver(BackendState.Driver("d1", "s3cret", "Sami", "Khoury").apply { email = "sami@example.com" })
        // Signed in, the redirect lands on drive and the bottom bar shows the tabs.
        compose.signInFromWelcome("sami@example.com", "s3cret")
        compose.onNode(hasText("Earnings") and hasClickAction()).performClick()
        compose.waitUntil(10_000) { compose.onAllNodes(hasText("Today's Earnings")).fetchSemanticsNodes().isNotEmpty() }
    }
}
