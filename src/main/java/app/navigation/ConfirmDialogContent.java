/*
 * Composable content for a dialog body. When visible is true, it draws a panel using the theme
 * background and the surface colour from LocalTheme, and hands the title, both view models and the
 * shared state to VehicleFieldsContent as the panel's content. When visible is false, it emits an
 * empty group. When the composer reports that nothing needs rendering, the whole body is skipped.
 */
package app.navigation;

import composables.ComposableLambda2;
import functions.Function2;
import kotlin.Unit;
import layout.PanelStyle;
import nav.NavViewModel;
import runtime.Composer;
import runtime.MutableState;
import theme.AppTheme;
import theme.ThemeColors;
import widgets.Panels;

import app.viewmodel.LanguageViewModel;

public final class ConfirmDialogContent implements Function2 {
    public final boolean visible;
    public final String title;
    public final NavViewModel navViewModel;
    public final LanguageViewModel languageViewModel;
    /**
     * The same MutableState instance is passed on to VehicleFieldsContent, so edits made inside
     * the panel land in state that the caller owns.
     */
    public final MutableState state;

    public ConfirmDialogContent(boolean z, String str, NavViewModel navViewModel, LanguageViewModel languageViewModel, MutableState mutableState) {
        this.visible = z;
        this.title = str;
        this.navViewModel = navViewModel;
        this.languageViewModel = languageViewModel;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int flags = ((Integer) obj2).intValue();
        // The low bit of flags, and whether the two low bits equal 2, are passed to shouldRender;
        // when it returns false, skipGroup keeps the previous output.
        if (composer.shouldRender(flags & 1, (flags & 3) != 2)) {
            boolean z = this.visible;
            Unit unit = Unit.INSTANCE;
            if (z) {
                // Each branch opens a group with its own fixed key, so the composer can tell the
                // visible and hidden layouts apart between recompositions.
                composer.startGroup(1422896140);
                long backgroundColor = ThemeColors.background(composer);
                long j2 = ((AppTheme) composer.read(ThemeColors.LocalTheme)).surface;
                PanelStyle panelStyle = new PanelStyle();
                // The content lambda is created under a fixed key, so the same
                // VehicleFieldsContent slot is matched again on later compositions.
                Panels.panel(null, backgroundColor, j2, 8, panelStyle, ComposableLambda2.create(-268215417, new VehicleFieldsContent(this.title, this.navViewModel, this.languageViewModel, this.state), composer), composer, 199680);
                composer.endGroup(false);
                return unit;
            }
            // The hidden branch still opens and closes a group, which keeps the group structure
            // balanced when visible flips.
            composer.startGroup(1425618653);
            composer.endGroup(false);
        } else {
            composer.skipGroup();
        }
        return Unit.INSTANCE;
    }
}
