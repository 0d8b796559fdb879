package app.navigation

import android.content.ComponentName
import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeContentTestRule
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.robolectric.Shadows.shadowOf

/**
 * [compose] with ComponentActivity, the activity it hosts content in, declared first: the app's
 * manifest doesn't declare it.
 */
fun hostedInComponentActivity(context: Context, compose: ComposeContentTestRule): RuleChain =
    RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            shadowOf(context.packageManager).addActivityIfNotPresent(ComponentName(context, ComponentActivity::class.java))
        }
    }).around(compose)

/** A GPS fix at [lat],[lng] taken at [time] (ms), as the device's GPS provider reports it. */
fun Context.simulateGpsFix(lat: Double, lng: Double, time: Long) {
    val manager = getSystemService(LocationManager::class.java)
    shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = lng; accuracy = 5f; this.time = time
        elapsedRealtimeNanos = time * 1_000_000
    })
}

/**
 * A driver on the move: each [drive] is a GPS fix a second after the last, given time to travel
 * through the session and the state collector before the next.
 */
class GpsDrive(private val context: Context) {
    private var time = System.currentTimeMillis()

    fun drive(lat: Double, lng: Double) {
        time += 1_000
        context.simulateGpsFix(lat, lng, time)
        Thread.sleep(300)
    }
}

/** From the launcher's welcome screen, signs in with the email form and waits for the tab bar. */
fun ComposeTestRule.signInFromWelcome(email: String, password: String) {
    onNode(hasText("Sign In") and hasClickAction()).performClick()
    onNode(hasText("Email") and hasSetTextAction()).performTextInput(email)
    onNode(hasText("Password") and hasSetTextAction()).performTextInput(password)
    onNode(hasText("Sign In") and hasClickAction()).performClick()
    waitUntil(10_000) { onAllNodes(hasText("Earnings") and hasClickAction()).fetchSemanticsNodes().isNotEmpty() }
}
