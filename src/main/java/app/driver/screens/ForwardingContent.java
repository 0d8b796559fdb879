/*
 * Recomposes one of five button composables from AccountScreensKt, chosen by index, passing each
 * the same enabled flag, label and callback. Index 0 maps to TextButton, 1 to
 * OutlinedActionButton, 2 to PrimaryButton and 3 to StatusButton, and any other value to
 * SecondaryButton.
 */
package app.driver.screens;

import core.Unit;
import functions.ActionCallback;
import functions.Function2;
import runtime.ComposeUpdater;
import runtime.Composer;

public final class ForwardingContent implements Function2 {
    public final int index;
    public final boolean enabled;
    public final String label;
    public final ActionCallback content;
    public final int changedFlags;

    /**
     * The constructor's argument order differs from the field order. The fourth argument is the
     * changed-flags word and the fifth is the branch index, so swapping them silently selects a
     * different button.
     */
    public ForwardingContent(boolean z, String str, ActionCallback actionCallback, int i, int i2) {
        this.index = i2;
        this.enabled = z;
        this.label = str;
        this.content = actionCallback;
        this.changedFlags = i;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
         int i;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (this.index) {
            case 0:
                 // Every branch sets bit 0 of the captured flags before normalizing them. For
                 // example, a captured value of 2 enters updateChangedFlags as 3.
                 i = ComposeUpdater.updateChangedFlags(changedFlags | 1);
                AccountScreensKt.TextButton(enabled, label, content, composer, i);
                return Unit.instance;
            case 1:
                 i = ComposeUpdater.updateChangedFlags(changedFlags | 1);
                AccountScreensKt.OutlinedActionButton(enabled, label, content, composer, i);
                return Unit.instance;
            case 2:
                 i = ComposeUpdater.updateChangedFlags(changedFlags | 1);
                AccountScreensKt.PrimaryButton(enabled, label, content, composer, i);
                return Unit.instance;
            case 3:
                 i = ComposeUpdater.updateChangedFlags(changedFlags | 1);
                AccountScreensKt.StatusButton(enabled, label, content, composer, i);
                return Unit.instance;
            default:
                 i = ComposeUpdater.updateChangedFlags(changedFlags | 1);
                AccountScreensKt.SecondaryButton(enabled, label, content, composer, i);
                return Unit.instance;
        }
    }
}
