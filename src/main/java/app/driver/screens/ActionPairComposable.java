/*
 * Renders one of two account screens from captured arguments when called with a composer and an
 * Integer. kind selects LoginScreen (0) or RegisterScreen (any other value). Both calls receive
 * the same two callbacks, the auth and language view models, and the stored flags with the lowest
 * bit set. The Integer argument is only cast, so a non-Integer there fails with
 * ClassCastException, while its value is never used.
 */
package app.driver.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.viewmodel.AuthViewModel;
import app.viewmodel.LanguageViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionPairComposable implements Function2<Object, Object, Object> {
    public final int kind;
    public final Function0 primaryAction;
    public final Function0 secondaryAction;
    public final AuthViewModel viewModel;
    public final LanguageViewModel settings;
    public final int flags;

    /**
     * The fifth argument is stored as flags and the sixth as kind, so the parameter order differs
     * from the field order.
     */
    public ActionPairComposable(Function0 actionCallback, Function0 actionCallback2, AuthViewModel authViewModel, LanguageViewModel languageViewModel, int i, int i2) {
        this.kind = i2;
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
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // ORing in 1 keeps the lowest bit of the stored mask set before updateChangedFlags
                // adjusts it, and the result is passed as the screen's last argument.
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                AuthViewModel authViewModel = this.viewModel;
                LanguageViewModel languageViewModel = this.settings;
                AccountScreensKt.LoginScreen(primaryAction, secondaryAction, authViewModel, languageViewModel, composer, flags);
                return Unit.INSTANCE;
            }
            // Every kind other than 0, including negative values, lands here and shows the
            // register screen.
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                AuthViewModel authViewModel = this.viewModel;
                LanguageViewModel languageViewModel = this.settings;
                AccountScreensKt.RegisterScreen(primaryAction, secondaryAction, authViewModel, languageViewModel, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
