package com.brirotix.driver

import support.CrashHandler
import app.driver.grpc.DriverGrpcClient
import app.driver.grpc.DriverNetworkCallback
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import androidx.work.Configuration
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader
import org.maplibre.android.MapLibre

class DriverApplication : Application(), Configuration.Provider {
    /** WorkManager (the queue that replays failed ride actions) starts on first use, with its defaults. */
    override val workManagerConfiguration: Configuration get() = Configuration.Builder().build()

    override fun onCreate() {
        super.onCreate()

        // Install crash handler first, before anything else can crash
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        // The handler in place before this one is read first and passed to CrashHandler; it is
        // installed before the crash-log read and MapLibre so exceptions thrown there are caught
        // too.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(this, defaultHandler))

        // Check for previous crash log on disk
        try {
            val crashFile = File(filesDir, "last_crash.txt")
            if (crashFile.exists()) {
                val text = InputStreamReader(FileInputStream(crashFile), Charsets.UTF_8).use { it.readText() }
                Log.e("DriverApplication", "PREVIOUS CRASH:\n$text")
                // Deleted after logging so each saved crash is reported on one launch only.
                crashFile.delete()
            }
        } catch (e: Exception) { /* ignore */ }

        // Init native MapLibre library
       MapLibre.getInstance(this)

        // Register the network callback only once per process
        if (!DriverGrpcClient.enabled) {
        // The flag is set before registering, so a later onCreate in this process skips
        // registration.
        DriverGrpcClient.enabled = true

        val networkCallback = DriverNetworkCallback()
        val cm = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        cm.registerDefaultNetworkCallback(networkCallback)
        }
    }
}
