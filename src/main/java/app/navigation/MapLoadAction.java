/*
 * Zero-argument callback that starts LogoutActionKt.logoutAction as a coroutine on Dispatchers.IO
 * inside the AuthViewModel's viewModelScope, then returns Unit at once. Because the coroutine
 * belongs to the view model's scope, it ends when that scope is cancelled, not when the caller
 * returns. The caller does not wait for logout to finish.
 */
package app.navigation;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.viewmodel.AuthViewModel;
import app.viewmodel.LogoutActionKt;

/**
 * Both modes do the same thing: launch logoutAction on Dispatchers.IO in the view model's scope.
 */
public final class MapLoadAction implements Function0 {
    /**
     * Any value other than 0 takes the default branch.
     */
    public final int mode;
    public final AuthViewModel authViewModel;

    /**
     * The view model comes first and the mode second, the reverse of the field order.
     */
    public MapLoadAction(AuthViewModel authViewModel, int i2) {
        this.mode = i2;
        this.authViewModel = authViewModel;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        AuthViewModel authViewModel = this.authViewModel;
        switch (this.mode) {
            case 0:
                CoroutineScope scope = ViewModelKt.getViewModelScope(authViewModel);
                CoroutineContext coroutineContext = Dispatchers.getDefault();
                // With CoroutineStart.DEFAULT the work is scheduled at once; the lambda ignores
                // the scope it is given and passes only its continuation on to logoutAction.
                BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (s, c) -> LogoutActionKt.logoutAction(authViewModel, (Continuation) c));
                return unit;
            default:
                CoroutineScope scope2 = ViewModelKt.getViewModelScope(authViewModel);
                CoroutineContext coroutineContext2 = Dispatchers.getDefault();
                BuildersKt.launch(scope2, Dispatchers.getIO(), CoroutineStart.DEFAULT, (s, c) -> LogoutActionKt.logoutAction(authViewModel, (Continuation) c));
                return unit;
        }
    }
}
