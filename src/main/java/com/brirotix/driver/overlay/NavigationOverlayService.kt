/*
 * Shows a small floating label over other apps in a TYPE_APPLICATION_OVERLAY window. Each start
 * command reads the "label" and "subtitle" extras and removes any view already shown. If overlay
 * permission is granted, it builds a new rounded panel and attaches it. Touches on the panel go to
 * OverlayTouchListener, which gets this service, the window params and the view. onDestroy
 * detaches the current view, and the companion's start and stop are the entry points.
 */
package com.brirotix.driver.overlay

import ui.OverlayTouchListener
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.drawable.GradientDrawable
import android.os.IBinder
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView

class NavigationOverlayService : Service() {

    /**
     * overlayLayout is the view currently attached, so the next start command or onDestroy can
     * remove it.
     */
    var windowManager: WindowManager? = null
    var overlayLayout: LinearLayout? = null

    var lastX = 0
    var lastY = 0
    var touchX = 0f
    var touchY = 0f

    var overlayLabel: String = "Example Transit"
    var overlaySubtitle: String = ""

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent has nothing to show, so the command returns without any change.
        if (intent == null) return START_NOT_STICKY

        overlayLabel = intent.getStringExtra("label") ?: "Example Transit"
        overlaySubtitle = intent.getStringExtra("subtitle") ?: ""

        // Remove existing overlay if any
        overlayLayout?.let {
            // An exception from removeView is swallowed, for example when the view is no longer
            // attached; the field is replaced further down.
            try { windowManager?.removeView(it) } catch (_: Exception) {}
        }

        // The old view is removed before this check, so a revoked permission leaves no stale
        // overlay on screen.
        if (!Settings.canDrawOverlays(this)) {
            Log.w("NavOverlayService", "Cannot draw overlays, stopping service")
            stopSelf()
            return START_NOT_STICKY
        }

        val label = overlayLabel
        val subtitle = overlaySubtitle

        // WRAP_CONTENT sizes the window to the text, and FLAG_NOT_FOCUSABLE keeps key input with
        // the app underneath.
        val params = WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            PixelFormat.TRANSLUCENT
        ).apply {
            // With TOP or START gravity, x = 16 and y = 100 are pixel offsets from the top-left
            // corner.
            gravity = Gravity.TOP or Gravity.START
            x = 16
            y = 100
        }

        val layout = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(24, 16, 24, 16)
            background = GradientDrawable().apply {
                cornerRadius = 48f
                // The colour literals exceed Int.MAX_VALUE, so Kotlin types them as Long and
                // toInt() is needed.
                setColor(0xE6211F3D.toInt())
                setStroke(2, 0xFF8B5CF6.toInt())
            }
        }

        val titleView = TextView(this).apply {
            text = label
            setTextColor(android.graphics.Color.WHITE)
            textSize = 13f
            // The 2 px bottom padding applies only when a subtitle line follows the title.
            setPadding(0, 0, 0, if (subtitle.isNotEmpty()) 2 else 0)
        }
        layout.addView(titleView)

        if (subtitle.isNotEmpty()) {
            val subView = TextView(this).apply {
                text = subtitle
                setTextColor(0xAAFFFFFF.toInt())
                textSize = 11f
            }
            layout.addView(subView)
        }

        // The listener gets the same params object that addView receives below.
        layout.setOnTouchListener(OverlayTouchListener(this, params, layout))

        // The view is stored before addView, and if attaching fails, onDestroy catches and logs
        // the removal error.
        overlayLayout = layout

        try {
            windowManager?.addView(layout, params)
        } catch (e: Exception) {
            Log.e("NavOverlayService", "Failed to add overlay view: ${e.message}")
            stopSelf()
            return START_NOT_STICKY
        }

        // START_NOT_STICKY means that after the process is killed, the overlay returns only
        // through another start call.
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        overlayLayout?.let {
            try { windowManager?.removeView(it) } catch (e: Exception) {
                Log.w("NavOverlayService", "Error removing overlay: ${e.message}")
            }
        }
        overlayLayout = null
        super.onDestroy()
    }

    companion object {
        /** Shows the floating label over the external navigation app. */
        fun start(context: Context, label: String, subtitle: String = "") {
            // This is a plain startService call, so calling it again re-runs onStartCommand and
            // replaces the label.
            context.startService(
                Intent(context, NavigationOverlayService::class.java)
                    .putExtra("label", label)
                    .putExtra("subtitle", subtitle),
            )
        }

        /**
         * Stopping the service runs onDestroy, which takes the view off the screen.
         */
        fun stop(context: Context) {
            context.stopService(Intent(context, NavigationOverlayService::class.java))
        }
    }
}
