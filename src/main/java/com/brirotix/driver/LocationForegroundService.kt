/*
 * Keeps the app in the foreground with a low-importance notification while it holds a partial wake
 * lock and requests high-accuracy fused location updates, delivered on a dedicated background
 * thread. onCreate runs in a fixed order: create the channel, go foreground, then take the wake
 * lock and start updates. If going foreground fails, the service stops at once; if a later step
 * fails, the error is only logged and the service stays foreground. The last known location goes
 * into the companion's shared locationStateFlow, which readers see through locationState.
 * onDestroy removes the updates, quits the callback thread and releases the lock.
 */
package com.brirotix.driver

import support.LocationCallbackImpl
import compat.startForeground29
import compat.startForeground34
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Build
import android.os.HandlerThread
import android.os.IBinder
import android.os.PowerManager
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Foreground service that tracks GPS location for ride dispatch.
 * Also holds a partial wake lock so the CPU stays on.
 */
class LocationForegroundService : Service() {
    /**
     * Client and callback are kept so onDestroy removes the same callback from the same client;
     * both stay null if onCreate returned before startLocationUpdates.
     */
    private var locationClient: FusedLocationProviderClient? = null
    private var locationCallback: LocationCallbackImpl? = null
    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Owns the looper that receives location callbacks; onDestroy quits it.
     */
    private var callbackThread: HandlerThread? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()

        // The channel must exist before the notification built below is posted by startForeground,
        // and IMPORTANCE_LOW keeps it silent.
        val channel = NotificationChannel(
            CHANNEL_ID, "Driver Location",
            NotificationManager.IMPORTANCE_LOW,
        ).apply {
            description = "Location tracking for ride dispatch"
            setShowBadge(false)
        }
        getSystemService(NotificationManager::class.java)
            .createNotificationChannel(channel)

        try {
            val notification = buildNotification()

            // Android 14 and later use startForeground34 and Android 10 to 13 use
            // startForeground29; older versions call startForeground directly with
            // NOTIFICATION_ID.
            when {
                // Android 14+ (API 34+)
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ->
                    startForeground34(this, notification)
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ->
                    startForeground29(this, notification)
                else -> startForeground(NOTIFICATION_ID, notification)
            }
        } catch (e: Exception) {
            Log.e("LocationFGService", "Failed to start foreground service: ${e.message}", e)
            // Returning here means no wake lock or location request is set up for a service that
            // is already stopping.
            stopSelf()
            return
        }

        // Wake lock + location updates, wrapped so a failure here does not
        // undo the successful startForeground() above
        try {
            val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "RideShareDriver::LocationWakeLock").apply {
                // Without reference counting, the single release in onDestroy frees the lock
                // however many times acquire ran.
                setReferenceCounted(false)
                // 10 * 60 * 60 * 1000 = 36,000,000 ms, after which the lock frees itself even if
                // onDestroy never runs.
                acquire(10 * 60 * 60 * 1000L) // 10 hours
            }

            startLocationUpdates()
        } catch (e: Exception) {
            Log.e("LocationFGService", "onCreate post-startForeground failed: ${e.message}", e)
        }
    }

    private fun buildNotification(): Notification {
        val builder = NotificationCompat.Builder(this, CHANNEL_ID)
        builder.setContentTitle("RideShare Driver")
        builder.setContentText("Tracking location")
        builder.setSmallIcon(android.R.drawable.ic_menu_mylocation)
        builder.setOngoing(true)
        builder.setPriority(NotificationCompat.PRIORITY_LOW)
        return builder.build()
    }

    private fun startLocationUpdates() {
        // Updates come about every 5,000 ms, but can arrive as often as every 2,000 ms when other
        // requests produce fixes sooner.
        val req = LocationRequest.Builder(
            Priority.PRIORITY_HIGH_ACCURACY, 5_000L,
        ).apply {
            setMinUpdateIntervalMillis(2_000L)
        }.build()

        // The last known location can be null, for example with no recent fix, so only a non-null
        // result is written and the flow keeps its previous value.
        val client = LocationServices.getFusedLocationProviderClient(this)
        locationClient = client
        // Publish the last known location right away
        client.lastLocation?.addOnSuccessListener { location ->
            if (location != null) locationStateFlow.value = location
        }
        // A new callback instance is stored so that onDestroy removes exactly the one registered
        // below.
        locationCallback = LocationCallbackImpl()
        // Run GPS callbacks on a background thread so they don't block the main thread.
        try {
            // The thread is started before getLooper is called, because the looper exists only
            // once the thread runs.
            val handlerThread = HandlerThread("gps-cb").apply { start() }
            callbackThread = handlerThread
            // If this throws, callbackThread is already set, so onDestroy still quits the thread.
            locationClient?.requestLocationUpdates(req, locationCallback!!, handlerThread.getLooper())
        } catch (e: Exception) {
            Log.e("LocationFGService", "requestLocationUpdates failed: ${e.message}", e)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY lets the system recreate the service after killing it, which runs onCreate
        // again; the intent itself is ignored.
        return START_STICKY
    }

    override fun onDestroy() {
        // Updates are removed before the thread is quit, so no callbacks are aimed at a looper
        // that is shutting down.
        locationCallback?.let { locationClient?.removeLocationUpdates(it) }
        callbackThread?.quitSafely()
        callbackThread = null
        // The isHeld check covers a lock the 10-hour timeout has already released.
        wakeLock?.let { if (it.isHeld) it.release() }
        super.onDestroy()
    }

    companion object {
        private const val CHANNEL_ID = "driver_location_channel"
        const val NOTIFICATION_ID = 1001

        /**
         * The flow starts as null and is public and mutable, so any app code can write it;
         * locationState exposes the same value read-only.
         */
        val locationStateFlow = MutableStateFlow<Location?>(null)
        val locationState: StateFlow<Location?> = locationStateFlow.asStateFlow()

        /** Stops tracking: onDestroy removes the updates and releases the wake lock. */
        fun stop(context: Context) {
            context.stopService(Intent(context, LocationForegroundService::class.java))
        }
    }
}
