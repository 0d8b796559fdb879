package app.driver.screens;

import app.viewmodel.AuthViewModel;
import app.viewmodel.LanguageViewModel;

/**
 * Composable for the two account screens. Kind 0 draws LoginScreen and any other kind draws
 * RegisterScreen, both with the same callbacks, view models and flags.
 */
public final class ActionPairComposable implements O4.e_2 {
    public final int kind;
    public final O4.a_2 primaryAction;
    public final O4.a_2 secondaryAction;
    public final AuthViewModel viewModel;
    public final LanguageViewModel settings;
    public final int flags;

    public ActionPairComposable(O4.a_2 actionCallback, O4.a_2 actionCallback2, AuthViewModel authViewModel, LanguageViewModel languageViewModel, int i, int i2) {
        this.kind = i2;
        // primaryAction is always passed before secondaryAction, so swapping these fields swaps
        // the callbacks each screen receives.
        this.primaryAction = actionCallback;
        this.secondaryAction = actionCallback2;
        this.viewModel = authViewModel;
        this.settings = languageViewModel;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                N.r_2 composer = (N.r_2) obj;
                ((Integer) obj2).getClass();
                // The low bit of the stored flags is set before conversion in both branches.
                int flags = N.y_2.C(this.flags | 1);
                AuthViewModel authViewModel = this.viewModel;
                LanguageViewModel languageViewModel = this.settings;
                AccountScreensKt.LoginScreen(primaryAction, secondaryAction, authViewModel, languageViewModel, composer, flags);
                return B4.B_2.a;
            }
            default: {
                N.r_2 composer = (N.r_2) obj;
                ((Integer) obj2).getClass();
                int flags = N.y_2.C(this.flags | 1);
                AuthViewModel authViewModel = this.viewModel;
                LanguageViewModel languageViewModel = this.settings;
                AccountScreensKt.RegisterScreen(primaryAction, secondaryAction, authViewModel, languageViewModel, composer, flags);
                return B4.B_2.a;
            }
        }
    }
}
