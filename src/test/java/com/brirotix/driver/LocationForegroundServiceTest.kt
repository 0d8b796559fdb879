/*
 * Builds LocationForegroundService with fine location granted and checks its lifecycle. Creating
 * it posts a foreground notification and acquires a wake lock. A simulated GPS fix then shows up
 * in the service's shared locationState. Destroying it releases the lock and removes its GPS
 * listener. Fixes arrive on another thread, so the test polls the state while idling the main
 * looper, for up to five seconds.
 */
package com.brirotix.driver

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPowerManager

@RunWith(RobolectricTestRunner::class)
class LocationForegroundServiceTest {
    @Test
    fun publishesFixesWhileRunningAndLetsGoOnDestroy() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val controller = Robolectric.buildService(LocationForegroundService::class.java).create()
        assertNotNull(shadowOf(controller.get()).lastForegroundNotification)
        // The latest wake lock is the one create() acquired; the same object is checked again
        // after destroy.
        val lock = ShadowPowerManager.getLatestWakeLock()
        assertTrue(lock.isHeld)

        val manager = app.getSystemService(LocationManager::class.java)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 33.51; longitude = 36.29; time = System.currentTimeMillis()
        })
        // The fix arrives on the service's own "gps-cb" thread.
        val deadline = System.currentTimeMillis() + 5_000
        while (LocationForegroundService.locationState.value?.latitude != 33.51 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Asserted after the loop, so a timeout fails here and shows the value seen.
        assertEquals(33.51, LocationForegroundService.locationState.value!!.latitude, 0.0)

        controller.destroy()
        assertFalse(lock.isHeld)
        assertEquals(0, shadowOf(manager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size)
    }
}
