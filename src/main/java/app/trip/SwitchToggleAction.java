/*
 * Runs one of several small updates on two N.d0_2 states, chosen by classId. Ids 0 to 4 have their
 * own cases, and any other id uses the default toggle.
 */
package app.trip;

import app.driver.screens.TripScreen;

public final class SwitchToggleAction implements O4.a_2 {
    // Selects which of the merged actions invoke() runs.
    public final int classId;
    public final N.d0_2 first;
    public final N.d0_2 second;

    public SwitchToggleAction(N.d0_2 mutableState, N.d0_2 mutableState2, int classId) {
        this.classId = classId;
        this.first = mutableState;
        this.second = mutableState2;
    }

    @Override
    public final Object invoke() {
        switch (this.classId) {
            // Flips the pair so they always end opposite. If first is true, first becomes false
            // and second true; if first is false, first becomes true and second false, whatever
            // second held.
            case 0:
                N.d0_2 mutableState2 = this.second;
                N.d0_2 mutableState3 = this.first;
                if (((Boolean) mutableState3.getValue()).booleanValue()) {
                    mutableState3.setValue(Boolean.FALSE);
                    mutableState2.setValue(Boolean.TRUE);
                    return B4.B_2.a;
                }
                mutableState3.setValue(Boolean.TRUE);
                mutableState2.setValue(Boolean.FALSE);
                return B4.B_2.a;
            case 1:
                this.first.setValue(Boolean.FALSE);
                this.second.setValue(Boolean.TRUE);
                return B4.B_2.a;
            // Ids 2 and 3 both reset first to C4.t_2.c and differ only in the Boolean given to
            // second.
            case 2:
                C4.t_2 emptyList = C4.t_2.c;
                this.first.setValue(emptyList);
                this.second.setValue(Boolean.FALSE);
                return B4.B_2.a;
            case 3:
                C4.t_2 emptyList2 = C4.t_2.c;
                this.first.setValue(emptyList2);
                this.second.setValue(Boolean.TRUE);
                return B4.B_2.a;
            case 4:
                TripScreen.setDetailsExpanded(this.first, false);
                TripScreen.setMapFollowing(this.second, false);
                return B4.B_2.a;
            // Toggles first, and when first turns on, second is forced off. For example, first
            // false and second true ends as first true and second false; first true only becomes
            // false.
            default:
                N.d0_2 mutableState4 = this.first;
                boolean wasSet = ((Boolean) mutableState4.getValue()).booleanValue();
                mutableState4.setValue(Boolean.valueOf(!wasSet));
                if (!wasSet) {
                    this.second.setValue(Boolean.FALSE);
                }
                return B4.B_2.a;
        }
    }
}
