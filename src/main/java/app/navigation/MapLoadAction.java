package app.navigation;

import androidx.lifecycle.ViewModelKt;

import concurrent.Delay;
import concurrent.Dispatchers;
import functions.ActionCallback;
import kotlin.Unit;
import scheduling.CoroutineContext;
import scheduling.DispatcherIo;
import scopes.LifecycleCoroutineScope;

import app.viewmodel.AuthViewModel;
import app.viewmodel.LogoutAction;

/**
 * Both modes do the same thing: launch LogoutAction on DispatcherIo in the view model's scope.
 */
public final class MapLoadAction implements ActionCallback {
    public final int mode;
    public final AuthViewModel authViewModel;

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
                LifecycleCoroutineScope scope = ViewModelKt.getViewModelScope(authViewModel);
                CoroutineContext coroutineContext = Dispatchers.DEFAULT;
                // The launched job belongs to the view model's scope, not to the caller.
                Delay.launch(scope, DispatcherIo.INSTANCE, null, new LogoutAction(authViewModel, null), 2);
                return unit;
            default:
                LifecycleCoroutineScope scope2 = ViewModelKt.getViewModelScope(authViewModel);
                CoroutineContext coroutineContext2 = Dispatchers.DEFAULT;
                Delay.launch(scope2, DispatcherIo.INSTANCE, null, new LogoutAction(authViewModel, null), 2);
                return unit;
        }
    }
}
