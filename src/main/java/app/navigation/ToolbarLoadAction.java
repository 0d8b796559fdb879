/*
 * Recomposition lambda that calls NavigationCard again with the ten stored arguments: progress,
 * route, flag, three action callbacks, two texts, modifier and content. The arguments are passed
 * in the same order they were given to the constructor, and the stored change flags with bit 1 set
 * replace the incoming ones.
 */
package app.navigation;

import functions.ActionCallback;
import functions.ContentFunction;
import functions.Function2;
import kotlin.Unit;
import runtime.ComposeUpdater;
import runtime.Composer;
import ui.Modifier2;

public final class ToolbarLoadAction implements Function2 {
    public final NavProgress progress;
    public final NavRoute route;
    public final boolean flag;
    public final ActionCallback firstAction;
    public final ActionCallback secondAction;
    public final String firstText;
    public final String secondText;
    public final ActionCallback thirdAction;
    public final Modifier2 modifier;
    public final ContentFunction content;
    public final int changed;

    /**
     * Argument order is first action, second action, both texts, then the third action; swapping
     * the two string or callback slots would compile but change what the card shows and does.
     */
    public ToolbarLoadAction(NavProgress navProgress, NavRoute navRoute, boolean z, ActionCallback actionCallback, ActionCallback actionCallback2, String str, String str2, ActionCallback actionCallback3, Modifier2 modifier2, ContentFunction contentFunction, int i2) {
        this.progress = navProgress;
        this.route = navRoute;
        this.flag = z;
        this.firstAction = actionCallback;
        this.secondAction = actionCallback2;
        this.firstText = str;
        this.secondText = str2;
        this.thirdAction = actionCallback3;
        this.modifier = modifier2;
        this.content = contentFunction;
        this.changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The incoming flags are only null-checked; the stored flags with bit 1 set are what reach
        // NavigationCard.
        ManeuverIconsKt.NavigationCard(this.progress, this.route, this.flag, this.firstAction, this.secondAction, this.firstText, this.secondText, this.thirdAction, this.modifier, this.content, composer, ComposeUpdater.updateFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
