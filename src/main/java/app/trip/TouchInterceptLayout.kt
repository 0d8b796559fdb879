/*
 * Builds a FrameLayout that watches every touch event and then hands it to the normal dispatch. On
 * down it records the start position in the shared Ref floats and sets pressedState. A second
 * pointer, or a drag farther than 12 px from the start, calls pauseMapRedraw. On up or cancel it
 * clears pressedState and calls resumeMapRedraw, unless panState or zoomState is set.
 */
package app.trip

import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout
import N.d0_2
import N.i0_2
import kotlin.jvm.internal.Ref

fun touchInterceptLayout(
    context: Context,
    downX: Ref.FloatRef,
    downY: Ref.FloatRef,
    pressedState: d0_2<Boolean>,
    panState: d0_2<Boolean>,
    zoomState: d0_2<Boolean>,
    cameraController: i0_2,
  ) = object : FrameLayout(context) {
            override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
              when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                  downX.element = ev.x
                  downY.element = ev.y
                  pressedState.value = true
                }
                MotionEvent.ACTION_POINTER_DOWN -> {
                  pressedState.value = true
                  pauseMapRedraw(panState, zoomState, cameraController)
                }
                MotionEvent.ACTION_MOVE -> {
                  // Distance is measured from the last ACTION_DOWN, because ACTION_POINTER_DOWN
                  // does not update the start position.
                  val dx = ev.x - downX.element
                  val dy = ev.y - downY.element
                  // A second pointer or a move of more than 12 px counts as a gesture
                  if (ev.pointerCount > 1 || (dx * dx + dy * dy) > 144f) {
                    pauseMapRedraw(panState, zoomState, cameraController)
                  }
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                  // ACTION_CANCEL is handled like a lift, so an interrupted gesture still clears
                  // the pressed flag.
                  pressedState.value = false
                  val panning = panState.value
                  val zooming = zoomState.value
                  if (!panning && !zooming) {
                    resumeMapRedraw(cameraController.h() + 1, cameraController)
                  }
                }
              }
              // The layout returns whatever the normal dispatch returns, so children still receive
              // every event.
              return super.dispatchTouchEvent(ev)
            }
          }
