/*
 * Click callback that turns a mode number into one NavController action. Depending on the mode, it
 * navigates to the "drive" route with a RegistrationAction builder, navigates to a plain named
 * route such as "login", "register", "earnings", "account" or "support", or pops the back stack.
 * Each call runs exactly one action and returns Unit.
 */
package app.navigation;

import androidx.navigation.NavController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ui.content.RegistrationAction;

public final class NavigationAction implements Function0<Unit> {
    public final int mode;
    /**
     * Despite its name, this field holds a NavController, and every route change goes through it.
     */
    public final NavController navViewModel;

    /**
     * The controller comes first and the mode second.
     */
    public NavigationAction(NavController navViewModel, int i2) {
        this.mode = i2;
        this.navViewModel = navViewModel;
    }

    @Override
    public final Unit invoke() {
        // Modes 0 and 2 both open "drive" but with different RegistrationAction kinds. Modes 1 and 3
        // to 7 all pop the back stack.
        switch (this.mode) {
            case 0:
                // The RegistrationAction passed as the second argument to navigate is the only
                // difference between modes 0 and 2, whose kinds are 4 and 6.
                RegistrationAction routeBuilder = new RegistrationAction(4);
                String str = "drive";
                this.navViewModel.navigate(str, routeBuilder);
                return Unit.INSTANCE;
            case 1:
                this.navViewModel.popBackStack();
                return Unit.INSTANCE;
            case 2:
                RegistrationAction routeBuilder2 = new RegistrationAction(6);
                String str2 = "drive";
                this.navViewModel.navigate(str2, routeBuilder2);
                return Unit.INSTANCE;
            case 3:
                this.navViewModel.popBackStack();
                return Unit.INSTANCE;
            case 4:
                this.navViewModel.popBackStack();
                return Unit.INSTANCE;
            case 5:
                this.navViewModel.popBackStack();
                return Unit.INSTANCE;
            case 6:
                this.navViewModel.popBackStack();
                return Unit.INSTANCE;
            case 7:
                this.navViewModel.popBackStack();
                return Unit.INSTANCE;
            case 8:
                String str3 = "login";
                // Modes 8 to 11 navigate by route name alone, with no builder.
                this.navViewModel.navigate(str3);
                return Unit.INSTANCE;
            case 9:
                String str4 = "register";
                this.navViewModel.navigate(str4);
                return Unit.INSTANCE;
            case 10:
                String str5 = "earnings";
                this.navViewModel.navigate(str5);
                return Unit.INSTANCE;
            case 11:
                this.navViewModel.navigate("account");
                return Unit.INSTANCE;
            // Every mode outside 0 to 11, negatives included, lands here; for example, mode 12
            // opens "support".
            default:
                String str6 = "support";
                this.navViewModel.navigate(str6);
                return Unit.INSTANCE;
        }
    }
}
