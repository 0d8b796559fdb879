/*
 * Dispatches by index to one of four composable calls, reinterpreting three untyped captured
 * objects differently in each branch. Index 0 casts them to a callback, a DriveViewModel and a
 * LanguageViewModel for PageListScreen, and index 1 to two callbacks and a LanguageViewModel for
 * AuthEntryScreen. Index 2 invokes the first object as a ComposableLambda with the other two as
 * its arguments. Any other index invokes the first as a MapEntry with the second object and the
 * third cast to ComposableLambda. If the index does not match the objects that were captured, a
 * ClassCastException is thrown at these casts.
 */
package app.driver.screens;

import app.viewmodel.DriveViewModel;
import app.viewmodel.LanguageViewModel;
import core.Unit;
import entries.MapEntry;
import functions.ActionCallback;
import functions.Function2;
import lambdas.ComposableLambda;
import runtime.ComposeUpdater;
import runtime.Composer;

public final class ForwardingSlot implements Function2 {
    public final int index;
    /**
     * first, second and third have no fixed type; their meaning is set only by the index stored
     * alongside them.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final int changedFlags;

    public ForwardingSlot(Object obj, Object obj2, Object obj3, int i, int i2) {
        this.index = i2;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.changedFlags = i;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
         int i;
        Composer composer = (Composer) obj;
        switch (this.index) {
            case 0:
                 ((Integer) obj2).getClass();
                i = ComposeUpdater.updateChangedFlags(changedFlags | 1);
                AccountScreensKt.PageListScreen((ActionCallback) first, (DriveViewModel) second, (LanguageViewModel) third, composer, i);
                return Unit.instance;
            case 1:
                 ((Integer) obj2).getClass();
                i = ComposeUpdater.updateChangedFlags(changedFlags | 1);
                AccountScreensKt.AuthEntryScreen((ActionCallback) first, (ActionCallback) second, (LanguageViewModel) third, composer, i);
                return Unit.instance;
            case 2:
                 ((Integer) obj2).intValue();
                // Unlike the other branches, bit 0 is set after normalization rather than before,
                // so the result always has bit 0 set whatever updateChangedFlags returns. For
                // example, a return of 4 becomes 5.
                i = ComposeUpdater.updateChangedFlags(changedFlags) | 1;
                ComposableLambda composableLambda = (ComposableLambda) first;
                composableLambda.invoke(second, third, composer, i);
                return Unit.instance;
            default:
                 ((Integer) obj2).getClass();
                i = ComposeUpdater.updateChangedFlags(changedFlags | 1);
                // In this branch the composable content is the third object, while the first is
                // the receiver that is invoked.
                ComposableLambda composableLambda2 = (ComposableLambda) third;
                ((MapEntry) first).invoke(second, composableLambda2, composer, i);
                return Unit.instance;
        }
    }
}
