/*
 * Calls DriverApplication.onCreate again on Robolectric's application to check its start-up work.
 * A crash file left by the last run is consumed and deleted, and a CrashHandler becomes the
 * default uncaught-exception handler, writing the next crash to that same file. Repeated onCreate
 * calls add only one network callback.
 */
package com.brirotix.driver

import android.content.Context
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import app.driver.grpc.DriverGrpcClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DriverApplicationTest {
    private val app: DriverApplication = ApplicationProvider.getApplicationContext()
    /**
     * Re-read at each use from the shadow ConnectivityManager's registered callbacks.
     */
    private val callbacks
        get() = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).networkCallbacks

    @Test
    fun startReadsAndDeletesLastCrashAndInstallsCrashHandler() {
        val crash = File(app.filesDir, "last_crash.txt").apply { writeText("boom") }
        app.onCreate()
        assertFalse(crash.exists())
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() is support.CrashHandler)

        // The installed handler saves the next crash for the next launch.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), IllegalStateException("next"))
        // The handler wrote the exception's class and message to last_crash.txt, the file the next
        // start reads and deletes.
        assertTrue(crash.readText().contains("IllegalStateException: next"))
    }

    @Test
    fun networkCallbackIsRegisteredOncePerProcess() {
        DriverGrpcClient.enabled = false
        val before = callbacks.size
        app.onCreate()
        app.onCreate()
        assertEquals(before + 1, callbacks.size)
    }
}
