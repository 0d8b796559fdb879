package ui

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import com.brirotix.driver.overlay.NavigationOverlayService

/**
 * Drags the floating label: a press remembers where the overlay and the finger were (in the
 * service's lastX/lastY/touchX/touchY), each move shifts the overlay by the finger's travel.
 */
class OverlayTouchListener(
    private val service: NavigationOverlayService,
    private val params: WindowManager.LayoutParams,
    private val view: View,
) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                service.lastX = params.x
                service.lastY = params.y
                service.touchX = event.rawX
                service.touchY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                params.x = service.lastX + (event.rawX - service.touchX).toInt()
                params.y = service.lastY + (event.rawY - service.touchY).toInt()
                service.windowManager?.updateViewLayout(view, params)
            }
            else -> return false
        }
        return true
    }
}
