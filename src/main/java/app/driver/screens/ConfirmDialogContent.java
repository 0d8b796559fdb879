/*
 * Recomposes TripScreen.InfoRow with the two callbacks, title, message and enabled flag it
 * captured. It passes a normalized changed-flags word built from changedFlags.
 */
package app.driver.screens;

import core.Unit;
import functions.ActionCallback;
import functions.Function2;
import runtime.ComposeUpdater;
import runtime.Composer;

public final class ConfirmDialogContent implements Function2 {
    public final ActionCallback onConfirm;
    public final ActionCallback onCancel;
    public final String title;
    public final String message;
    public final boolean isEnabled;
    public final int changedFlags;

    public ConfirmDialogContent(ActionCallback onConfirm, ActionCallback onCancel, String title, String message, boolean isEnabled, int changedFlags) {
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.title = title;
        this.message = message;
        this.isEnabled = isEnabled;
        this.changedFlags = changedFlags;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
         // The Integer argument is only cast and its value is ignored. Bit 0 of the captured flags
         // is set before ComposeUpdater.updateChangedFlags normalizes them; for example, a
         // captured value of 4 is passed in as 5.
         int i = ComposeUpdater.updateChangedFlags(changedFlags | 1);
        TripScreen.InfoRow(onConfirm, onCancel, title, message, isEnabled, composer, i);
        return Unit.instance;
    }
}
