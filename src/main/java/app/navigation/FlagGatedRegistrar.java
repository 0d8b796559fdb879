/*
 * Click action that navigates the NavHostController to a tab's route with a RegistrationAction(3)
 * builder, unless the captured flag is true.
 */
package app.navigation;

import androidx.navigation.NavHostController;
import app.ui.content.RegistrationAction;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FlagGatedRegistrar implements Function0 {
    /**
     * Captured once at construction, so the flag is fixed for this instance and a new instance is
     * needed when it changes.
     */
    public final /* synthetic */ boolean searchQueryState$delegate;
    public final /* synthetic */ NavHostController $intent;
    public final /* synthetic */ TabItem $tab;

    public FlagGatedRegistrar(boolean searchQueryState, NavHostController intent, TabItem tab) {
        this.searchQueryState$delegate = searchQueryState;
        this.$intent = intent;
        this.$tab = tab;
    }

    @Override
    public final Object invoke() {
        // Only navigates when the tab is not already the current one.
        if (!this.searchQueryState$delegate) {
            this.$intent.navigate(this.$tab.getRoute(), new RegistrationAction(3));
        }
        return Unit.INSTANCE;
    }
}
