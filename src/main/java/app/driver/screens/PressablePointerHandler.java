/*
 * Pointer input handler that runs PointerGestures.detect on the pointer scope with a
 * TripOptionsLambda. That lambda is built from the pressed state, the drag state and the enabled
 * flag. If detection suspends, the suspension marker is passed back so the coroutine machinery can
 * resume it; otherwise Unit is returned.
 */
package app.driver.screens;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import app.driver.coroutines.CoroutineSingletons;
import continuations.Continuation;
import core.Unit;
import gestures.PointerGestures;
import pointer.PointerScope;
import runtime.MutableState;

public final class PressablePointerHandler implements PointerInputEventHandler {
    public final boolean enabled;
    public final MutableState pressedState;
    public final MutableState dragState;

    public PressablePointerHandler(boolean z, MutableState mutableState, MutableState mutableState2) {
        this.enabled = z;
        this.pressedState = mutableState;
        this.dragState = mutableState2;
    }

    @Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
    public final Object invoke(PointerScope foldable, Continuation continuation) {
        Unit unit = Unit.instance;
        // The order of the TripOptionsLambda arguments is pressed state, the variant number 1,
        // drag state, then enabled.
        Object result = PointerGestures.detect(foldable, new TripOptionsLambda(pressedState, 1, dragState, enabled), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return unit;
    }
}
