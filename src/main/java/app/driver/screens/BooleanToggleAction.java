/*
 * Writes a Boolean into a Compose MutableState when invoked: mode 0 sets true, mode 1 sets false,
 * and any other mode flips the current value.
 */
package app.driver.screens;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BooleanToggleAction implements Function0<Unit> {
    public final int mode;
    public final MutableState state;

    public BooleanToggleAction(MutableState mutableState, int i) {
        this.mode = i;
        this.state = mutableState;
    }

    @Override
    public final Unit invoke() {
        switch (this.mode) {
            case 0: {
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 1: {
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            default: {
                MutableState mutableState = this.state;
                // Unboxing the current value means the state must already hold a non-null Boolean;
                // a null here throws NullPointerException.
                mutableState.setValue(!(Boolean) mutableState.getValue());
                return Unit.INSTANCE;
            }
        }
    }
}
