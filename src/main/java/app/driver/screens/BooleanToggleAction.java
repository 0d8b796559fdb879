package app.driver.screens;

/**
 * Click action on a boolean state: mode 0 sets true, mode 1 sets false, and any other mode flips
 * the current value.
 */
public final class BooleanToggleAction implements O4.a_2 {
    public final int mode;
    public final N.d0_2 state;

    public BooleanToggleAction(N.d0_2 mutableState, int i) {
        this.mode = i;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                this.state.setValue(Boolean.TRUE);
                return B4.B_2.a;
            }
            case 1: {
                this.state.setValue(Boolean.FALSE);
                return B4.B_2.a;
            }
            default: {
                N.d0_2 mutableState = this.state;
                // Flipping requires the state to hold a non-null Boolean.
                mutableState.setValue(!(Boolean) mutableState.getValue());
                return B4.B_2.a;
            }
        }
    }
}
