/*
 * Zero-argument callback that acts on one MutableState, with the mode deciding what it does. Modes
 * 0, 6, 16, 20, 22 and 23 write true. Modes 4, 8, 10, 13, 15, 17, 18, 19, 21, 24, 25 and 27 write
 * false. Modes 1, 2 and 14 flip the current Boolean, and modes 3, 5, 7, 9, 11 and 12 write null.
 * Mode 28 writes "today", and any other mode not listed writes "week". Mode 26 writes nothing and
 * returns the current value as a Location instead of Unit.
 */
package app.navigation;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import android.location.Location;

public final class ToggleStateAction implements Function0 {
    public final int mode;
    public final MutableState state;

    public ToggleStateAction(MutableState mutableState, int i2) {
        this.mode = i2;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.state;
        // Modes differ only in what they write: true, false, null, a toggle or a period string.
        switch (this.mode) {
            case 0:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 1:
                // The current value must be a non-null Boolean: null fails when it is unboxed, and
                // any other type fails the cast. For example, true becomes false.
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            case 2:
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            case 3:
                mutableState.setValue(null);
                return unit;
            case 4:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 5:
                mutableState.setValue(null);
                return unit;
            case 6:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 7:
                mutableState.setValue(null);
                return unit;
            case 8:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 9:
                mutableState.setValue(null);
                return unit;
            case 10:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 11:
                mutableState.setValue(null);
                return unit;
            case 12:
                mutableState.setValue(null);
                return unit;
            case 13:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 14:
                mutableState.setValue(Boolean.valueOf(!((Boolean) mutableState.getValue()).booleanValue()));
                return unit;
            case 15:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 16:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 17:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 18:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 19:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 20:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 21:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 22:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 23:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 24:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 25:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 26:
                // Returns the stored value, which may be null, instead of Unit, so a caller
                // expecting Unit gets a Location here; a value of any other type throws
                // ClassCastException.
                return (Location) mutableState.getValue();
            case 27:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 28:
                // The state for modes 28 and the default holds period strings, not Booleans, so it
                // must not be shared with the toggle modes.
                mutableState.setValue("today");
                return unit;
            default:
                // Mode 29 and any other unlisted mode, negatives included, write "week".
                mutableState.setValue("week");
                return unit;
        }
    }
}
