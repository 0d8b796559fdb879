/*
 * Recomposes AccountScreensKt.DriverHomeScreen with the two captured callbacks and four view
 * models, in their stored order. Going by their types, the fields named screenState, formState and
 * vehicleState hold an AuthViewModel, a LanguageViewModel and a ThemeViewModel.
 */
package app.driver.screens;

import app.viewmodel.AuthViewModel;
import app.viewmodel.DriveViewModel;
import app.viewmodel.LanguageViewModel;
import app.viewmodel.ThemeViewModel;
import core.Unit;
import functions.ActionCallback;
import functions.Function2;
import runtime.ComposeUpdater;
import runtime.Composer;

public final class DriveScreenContent implements Function2 {
    public final ActionCallback onBack;
    public final ActionCallback onSubmit;
    public final AuthViewModel screenState;
    public final LanguageViewModel formState;
    public final ThemeViewModel vehicleState;
    public final DriveViewModel viewModel;
    public final int changedFlags;

    public DriveScreenContent(ActionCallback onBack, ActionCallback onSubmit, AuthViewModel screenState, LanguageViewModel formState, ThemeViewModel vehicleState, DriveViewModel viewModel, int changedFlags) {
        this.onBack = onBack;
        this.onSubmit = onSubmit;
        this.screenState = screenState;
        this.formState = formState;
        this.vehicleState = vehicleState;
        this.viewModel = viewModel;
        this.changedFlags = changedFlags;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The Integer argument is only cast. The flags passed on are the captured changedFlags
        // with bit 0 set and then normalized; for example, a captured 6 becomes 7 before
        // updateChangedFlags.
        int i = ComposeUpdater.updateChangedFlags(changedFlags | 1);
        AccountScreensKt.DriverHomeScreen(onBack, onSubmit, screenState, formState, vehicleState, viewModel, composer, i);
        return Unit.instance;
    }
}
