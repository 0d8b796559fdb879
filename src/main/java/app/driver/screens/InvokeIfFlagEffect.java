package app.driver.screens;

/**
 * Coroutine body that runs the stored action once when the flag state holds true at the start of
 * the run. False skips it.
 */
public final class InvokeIfFlagEffect extends H4.i_2 implements O4.e_2 {
    public final O4.a_2 action;
    public final N.d0_2 enabledState;

    public InvokeIfFlagEffect(O4.a_2 actionCallback, N.d0_2 mutableState, F4.c_2 continuation) {
        super(2, continuation);
        this.action = actionCallback;
        this.enabledState = mutableState;
    }

    @Override
    public final F4.c_2 create(Object obj, F4.c_2 continuation) {
        return new InvokeIfFlagEffect(this.action, this.enabledState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((InvokeIfFlagEffect) create((Z4.w_2) obj, (F4.c_2) obj2)).invokeSuspend(B4.B_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        G4.a_2 coroutineSingletons = G4.a_2.COROUTINE_SUSPENDED;
        N2.a_2.T(obj);
        // The state must hold a non-null Boolean, because unboxing null throws.
        if ((Boolean) this.enabledState.getValue()) {
            this.action.invoke();
        }
        return B4.B_2.a;
    }
}
