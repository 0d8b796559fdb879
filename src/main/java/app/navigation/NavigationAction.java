package app.navigation;

import functions.ActionCallback;
import kotlin.Unit;
import nav.NavViewModel;

import app.ui.content.RouteBuilder;

/**
 * Navigation callback shared by many call sites. mode, fixed at construction, picks the
 * destination.
 */
public final class NavigationAction implements ActionCallback {
    public final int mode;
    public final NavViewModel navViewModel;

    public NavigationAction(NavViewModel navViewModel, int i2) {
        this.mode = i2;
        this.navViewModel = navViewModel;
    }

    @Override
    public final Object invoke() {
        // Modes 0 and 2 both open "drive" but with different RouteBuilder arguments. Modes 1 and 3
        // to 7 all pop the back stack.
        switch (this.mode) {
            case 0:
                RouteBuilder routeBuilder = new RouteBuilder(4);
                String str = "drive";
                this.navViewModel.navigate(str, routeBuilder);
                return Unit.INSTANCE;
            case 1:
                this.navViewModel.popBackStack();
                return Unit.INSTANCE;
            case 2:
                RouteBuilder routeBuilder2 = new RouteBuilder(6);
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
                // Modes 8 to 11 and the default navigate by route name, all with the same trailing
                // arguments.
                NavViewModel.navigateTo$default(this.navViewModel, str3, null, 6);
                return Unit.INSTANCE;
            case 9:
                String str4 = "register";
                NavViewModel.navigateTo$default(this.navViewModel, str4, null, 6);
                return Unit.INSTANCE;
            case 10:
                String str5 = "earnings";
                NavViewModel.navigateTo$default(this.navViewModel, str5, null, 6);
                return Unit.INSTANCE;
            case 11:
                NavViewModel.navigateTo$default(this.navViewModel, "account", null, 6);
                return Unit.INSTANCE;
            // Every mode above 11 opens "support".
            default:
                String str6 = "support";
                NavViewModel.navigateTo$default(this.navViewModel, str6, null, 6);
                return Unit.INSTANCE;
        }
    }
}
