/*
 * On each invoke, stores a coordinate from x in progression. It then builds DragHandler,
 * DragStartHandler and DragEndHandler from the constructor state and bundles them with I0.E_2(2),
 * u.B_2 and G.Y_2 into a u.D_2. Z0.a_2.N runs that bundle on x with the caller's continuation.
 */
package app.trip

import androidx.compose.ui.input.pointer.PointerInputEventHandler

class PointerHandler(
    val progression: N.d0_2<Float>,
    val lowerBound: Float,
    val upperBound: Float,
    val progress: r.c_2,
    val enabled: Boolean,
    val inputOn: Z4.w_2,
    val valueState: N.d0_2<Float>,
    val onComplete: () -> Any?,
    val reversed: Boolean,
) : PointerInputEventHandler {

    override fun invoke(
        x: r0.v_2,
        continuation: F4.c_2<Any?>,
    ): Any? {
        val progression = progression
        // Takes the upper 32 bits of C as an Int and converts that value to Float, not its float
        // bits. For example, C = (100 shl 32) or 200 stores 100.0f. x must be an r0.I or the cast
        // throws.
        val progressionVal = (((x as r0.I).C shr 32).toInt()).toFloat()
        progression.value = progressionVal

        val dragStartCallback = I0.E_2(2)

        val onPointerEvent = DragHandler(
            lowerBound, upperBound, progress, enabled, inputOn,
            progression, valueState, onComplete,
        )

        val onDragStart = DragStartHandler(inputOn, 0, valueState, progress)

        // Only DragEndHandler receives reversed, and the argument order differs among the three
        // handlers, so keep each list matched to its constructor.
        val onDragEnd = DragEndHandler(
            enabled, reversed, progress, lowerBound, upperBound,
            inputOn, valueState, progression,
        )

        val gestureConstant = u.I.a
        val dragStart = u.B_2(0, dragStartCallback)
        val dragDelta = G.Y_2(onPointerEvent, 2)

        val defaultTimeout = u.C_2.d
        val objectRef = kotlin.jvm.internal.x_2()

        val target = Z0.a_2.N(
            x,
            u.D_2(
                defaultTimeout,
                objectRef,
                null,
                dragStart,
                onDragEnd,
                onDragStart,
                dragDelta,
                null,
            ),
            continuation,
        )

        val flag = G4.a_2.COROUTINE_SUSPENDED
        // An identity match with the suspended marker passes it up unchanged. Any other result
        // becomes Unit.
        if (target === flag) {
            return target
        }
        return Unit
    }
}
