/*
 * Builds one of four top app bars, selected by index, through Scaffolds.TopAppBar. Each bar pairs
 * a title slot, an IconShape over the language view model, with an action slot, an
 * ActionButtonContent over the close callback. Every branch first asks the composer whether it
 * must execute and otherwise skips to the end of its group. The branches differ only in their
 * lambda keys, in the variant numbers passed to IconShape and ActionButtonContent, and in the
 * first color: index 2 uses the fixed Colors.surface, while the others read ThemeColors.primary
 * from the composer.
 */
package app.driver.screens;

import material.Scaffolds;
import material.TopBarDefaults;
import app.navigation.ActionButtonContent;
import app.viewmodel.LanguageViewModel;
import core.Unit;
import functions.ActionCallback;
import functions.Function2;
import graphics.Colors;
import lambdas.ComposableLambda;
import lambdas.ComposableLambda2;
import runtime.Composer;
import theme.ThemeColors;

public final class DialogContent implements Function2 {
    /**
     * Values 0, 1 and 2 choose specific bars. Every other value, including negatives, falls to the
     * default branch.
     */
    public final int index;
    public final LanguageViewModel viewModel;
    public final ActionCallback onClose;

    public DialogContent(LanguageViewModel languageViewModel, ActionCallback actionCallback, int i) {
        this.index = i;
        this.viewModel = languageViewModel;
        this.onClose = actionCallback;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
         // intValue is the changed-flags word supplied by the caller. Only its low two bits are
         // inspected here.
         int intValue = ((Integer) obj2).intValue();
        Unit unit = Unit.instance;
        ActionCallback onClose = this.onClose;
        LanguageViewModel viewModel = this.viewModel;
        switch (this.index) {
            case 0:
                // shouldExecute receives bit 0 and whether the low two bits differ from 2. For
                // example, flags 2 give (0, false) and flags 3 give (1, true). When it returns
                // false, the bar is not rebuilt and skipToGroupEnd is called instead.
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    // Each slot lambda gets its own integer key, distinct in each branch. The
                    // second constructor argument (0, 9, 13, 16 for IconShape; 1 to 4 for
                    // ActionButtonContent) selects the variant drawn.
                    ComposableLambda composableLambda = ComposableLambda2.composableLambda(724023782, new IconShape(viewModel, 0), composer);
                    ComposableLambda composableLambda2 = ComposableLambda2.composableLambda(1500271336, new ActionButtonContent(onClose, 1), composer);
                    float f = TopBarDefaults.elevation;
                    Scaffolds.TopAppBar(composableLambda, null, composableLambda2, null, 0.0f, null, TopBarDefaults.colors(ThemeColors.primary(composer), 0L, ThemeColors.secondary(composer), composer, 22), composer, 390);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 1:
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    ComposableLambda composableLambda3 = ComposableLambda2.composableLambda(-1916148121, new IconShape(viewModel, 9), composer);
                    ComposableLambda composableLambda4 = ComposableLambda2.composableLambda(448317349, new ActionButtonContent(onClose, 2), composer);
                    float f2 = TopBarDefaults.elevation;
                    Scaffolds.TopAppBar(composableLambda3, null, composableLambda4, null, 0.0f, null, TopBarDefaults.colors(ThemeColors.primary(composer), 0L, ThemeColors.secondary(composer), composer, 22), composer, 390);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 2:
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    ComposableLambda composableLambda5 = ComposableLambda2.composableLambda(-1423848435, new IconShape(viewModel, 13), composer);
                    ComposableLambda composableLambda6 = ComposableLambda2.composableLambda(869007119, new ActionButtonContent(onClose, 3), composer);
                    float f3 = TopBarDefaults.elevation;
                    // This branch alone passes the constant Colors.surface as the first color
                    // instead of reading the theme's primary color. The secondary color still
                    // comes from the theme.
                    Scaffolds.TopAppBar(composableLambda5, null, composableLambda6, null, 0.0f, null, TopBarDefaults.colors(Colors.surface, 0L, ThemeColors.secondary(composer), composer, 22), composer, 390);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            default:
                 if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    ComposableLambda composableLambda7 = ComposableLambda2.composableLambda(-600621005, new IconShape(viewModel, 16), composer);
                    ComposableLambda composableLambda8 = ComposableLambda2.composableLambda(1613762613, new ActionButtonContent(onClose, 4), composer);
                    float f4 = TopBarDefaults.elevation;
                    Scaffolds.TopAppBar(composableLambda7, null, composableLambda8, null, 0.0f, null, TopBarDefaults.colors(ThemeColors.primary(composer), 0L, ThemeColors.secondary(composer), composer, 22), composer, 390);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
        }
    }
}
