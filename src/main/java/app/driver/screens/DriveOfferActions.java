package app.driver.screens;

import app.viewmodel.DriveViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs one of several no-argument actions on the view model, picked by index. Indexes 0 to 7 have
 * their own case; any other value falls through to the reroute branch.
 */
public final class DriveOfferActions implements Function0<Object> {
    public final int index;
    public final DriveViewModel viewModel;

    public DriveOfferActions(DriveViewModel driveViewModel, int i) {
        this.index = i;
        this.viewModel = driveViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        DriveViewModel driveViewModel = this.viewModel;
        switch (this.index) {
            case 0:
                 driveViewModel.pendingActionState.setValue(null);
                return unit;
            case 1:
                 driveViewModel.advanceSupportQueue();
                return unit;
            case 2:
                // The offer is declined with the backend and the next one looked for.
                driveViewModel.dismissOffer();
                return unit;
            case 3:
                // The same ride may be offered again once 50 s have passed.
                driveViewModel.expireOffer();
                return unit;
            case 4:
                 driveViewModel.goOffline();
                return unit;
            case 5:
                 driveViewModel.vehicleState.setValue(null);
                return unit;
            case 6:
                 driveViewModel.vehicleState.setValue(null);
                return unit;
            case 7:
                driveViewModel.pendingActionState.setValue(null);
                return unit;
            default:
                // The pushed route is cleared 4 s later, unless another reroute comes first.
                driveViewModel.clearRouteAfterDelay();
                return unit;
        }
    }
}
