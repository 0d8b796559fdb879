/*
 * Pointer input handler that runs tap gesture detection in the given input scope. The callback is
 * a DriverScreenContent built over the shared MutableState with code 1 in mode 0 or code 14 in any
 * other mode. The result is either the suspension marker or Unit.
 */
package app.navigation;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import coroutines.Continuation;
import gestures.TapGestures;
import app.driver.coroutines.CoroutineSingletons;
import kotlin.Unit;
import pointer.InputScope;
import runtime.MutableState;

import app.trip.DriverScreenContent;

public final class PointerHandler implements PointerInputEventHandler {
    public final int mode;
    public final MutableState state;

    public PointerHandler(MutableState mutableState, int i2) {
        this.mode = i2;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(InputScope inputScope, Continuation continuation) {
        switch (this.mode) {
            case 0:
                Object result = TapGestures.detect(inputScope, new DriverScreenContent(this.state, 1), continuation);
                // When detection suspends, the marker is passed back so the coroutine can be
                // resumed later; any finished result is reported as Unit.
                return result != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result;
            default:
                Object result2 = TapGestures.detect(inputScope, new DriverScreenContent(this.state, 14), continuation);
                return result2 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : result2;
        }
    }
}
