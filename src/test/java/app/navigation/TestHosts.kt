package app.navigation

import android.content.ComponentName
import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.ComposeContentTestRule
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
