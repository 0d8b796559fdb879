package app.driver.screens;

import android.util.Log;

import app.viewmodel.DelayedClearJob;
import app.viewmodel.DismissOfferAction;
import app.viewmodel.DriveViewModel;
import app.viewmodel.ResumeAfterDelay;
import com.brirotix.driver.shared.models.RideOffer;
import concurrency.CoroutineBuilders;
import concurrency.DispatcherProvider;
import concurrency.RideJob;
import core.Unit;
import dispatchers.DispatcherIo;
import dispatchers.SharedDispatcher;
import flow.LanguageState;
import functions.ActionCallback;
import scopes.CloseableScope;

/**
 * Runs one of several no-argument actions on the view model, picked by index. Indexes 0 to 7 have
 * their own case; any other value falls through to the reroute branch.
 */
public final class DriveOfferActions implements ActionCallback {
    public final int index;
    public final DriveViewModel viewModel;

    public DriveOfferActions(DriveViewModel driveViewModel, int i) {
        this.index = i;
        this.viewModel = driveViewModel;
    }

    @Override // functions.ActionCallback
    public final Object invoke() {
        Unit unit = Unit.instance;
        DriveViewModel driveViewModel = this.viewModel;
        switch (this.index) {
            case 0:
                 driveViewModel.pendingActionState.setValue(null);
                return unit;
            case 1:
                 driveViewModel.advanceSupportQueue();
                return unit;
            case 2:
                LanguageState languageState = driveViewModel.offerState;
                // The offer is read before offerState is cleared, so DismissOfferAction still
                // receives it. A null offer is logged and passed on as null.
                RideOffer rideOffer = (RideOffer) languageState.getValue();
                Log.d("DriveViewModel", "dismissOffer: rejecting ride " + (rideOffer != null ? rideOffer.getRide_id() : null));
                languageState.setValue(null);
                CloseableScope hU = androidx.lifecycle.S_2.h(driveViewModel);
                SharedDispatcher sharedDispatcher = DispatcherProvider.shared;
                CoroutineBuilders.launch(hU, DispatcherIo.instance, null, new DismissOfferAction(rideOffer, driveViewModel, null), 2);
                return unit;
            case 3:
                LanguageState languageState2 = driveViewModel.offerState;
                RideOffer rideOffer2 = (RideOffer) languageState2.getValue();
                // When no offer is showing, expiry does nothing: no deadline is recorded and no
                // resume job is started.
                if (rideOffer2 != null) {
                    Log.d("DriveViewModel", "expireOffer: ride " + rideOffer2.getRide_id() + " timed out — will accept re-offer");
                    // Stores the ride id with a deadline 50000 ms from now. At 1000 ms this stores
                    // 51000. Expiring the same id again overwrites the earlier entry.
                    driveViewModel.offerDeadlines.put(rideOffer2.getRide_id(), Long.valueOf(System.currentTimeMillis() + 50000));
                    languageState2.setValue(null);
                    CloseableScope hU2 = androidx.lifecycle.S_2.h(driveViewModel);
                    SharedDispatcher sharedDispatcher2 = DispatcherProvider.shared;
                    CoroutineBuilders.launch(hU2, DispatcherIo.instance, null, new ResumeAfterDelay(driveViewModel, null), 2);
                }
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
                // Any earlier reroute job is cancelled before the new one is stored, so rerouteJob
                // only ever refers to the latest DelayedClearJob launched here.
                RideJob rideJob = driveViewModel.rerouteJob;
                if (rideJob != null) {
                    rideJob.cancel(null);
                }
                CloseableScope hU3 = androidx.lifecycle.S_2.h(driveViewModel);
                SharedDispatcher sharedDispatcher3 = DispatcherProvider.shared;
                driveViewModel.rerouteJob = CoroutineBuilders.launch(hU3, DispatcherIo.instance, null, new DelayedClearJob(driveViewModel, null), 2);
                return unit;
        }
    }
}
