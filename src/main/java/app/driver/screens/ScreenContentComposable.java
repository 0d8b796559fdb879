/*
 * Forwards stored arguments to TripScreen.TripContent whenever invoked with an N.r_2 and an
 * Integer. It carries four O4.a_2 callbacks, the auth, drive and language view models, and a flags
 * int. The callbacks go in as onAction1 to onAction4 in that order, so the constructor order fixes
 * which callback lands in which TripContent parameter. The Integer's value is ignored; the stored
 * flags, with the lowest bit set, go through N.y_2.C first.
 */
package app.driver.screens;

import app.viewmodel.AuthViewModel;
import app.viewmodel.DriveViewModel;
import app.viewmodel.LanguageViewModel;

public final class ScreenContentComposable implements O4.e_2 {
    public final O4.a_2 onAction1;
    public final O4.a_2 onAction2;
    public final O4.a_2 onAction3;
    public final O4.a_2 onAction4;
    public final AuthViewModel viewModel;
    public final DriveViewModel controller;
    public final LanguageViewModel settings;
    public final int flags;

    /**
     * There is no kind field here, so this wrapper always calls TripContent.
     */
    public ScreenContentComposable(O4.a_2 actionCallback, O4.a_2 actionCallback2, O4.a_2 actionCallback3, O4.a_2 actionCallback4, AuthViewModel authViewModel, DriveViewModel driveViewModel, LanguageViewModel languageViewModel, int i) {
        this.onAction1 = actionCallback;
        this.onAction2 = actionCallback2;
        this.onAction3 = actionCallback3;
        this.onAction4 = actionCallback4;
        this.viewModel = authViewModel;
        this.controller = driveViewModel;
        this.settings = languageViewModel;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        N.r_2 composer = (N.r_2) obj;
        ((Integer) obj2).getClass();
        int flags = N.y_2.C(this.flags | 1);
        DriveViewModel driveViewModel = this.controller;
        LanguageViewModel languageViewModel = this.settings;
        TripScreen.TripContent(onAction1, onAction2, onAction3, onAction4, viewModel, driveViewModel, languageViewModel, composer, flags);
        return B4.B_2.a;
    }
}
