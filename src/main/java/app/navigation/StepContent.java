/*
 * Draws the icon for one navigation tab inside a composition. For the support tab with a positive
 * unread count it draws a badged box whose badge comes from ButtonsContent and whose body comes
 * from BadgedBoxContent. In any other case it draws the selected or unselected icon with its
 * translated label at size 22. Nothing is drawn when composer.S returns false.
 */
package app.navigation;

import app.viewmodel.LanguageViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StepContent implements Function2 {
    public final /* synthetic */ Tab $tab;
    public final /* synthetic */ boolean $selected;
    public final /* synthetic */ LanguageViewModel $stringsManager;
    public final /* synthetic */ N.d0_2 $unreadCount;

    public StepContent(Tab tab, boolean z, LanguageViewModel languageViewModel, N.d0_2 mutableState) {
        this.$tab = tab;
        this.$selected = z;
        this.$stringsManager = languageViewModel;
        this.$unreadCount = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        N.r_2 composer = (N.r_2)obj;
        int i = (Integer)obj2;
        if (!composer.S(i & 1, (i & 3) != 2)) {
            composer.V();
            return Unit.INSTANCE;
        }

        // The support tab is recognised by the exact route string "support"; any other route, even
        // one differing only in case, never gets a badge.
        boolean isSupportTab = this.$tab.route.equals("support");
        LanguageViewModel stringsManager = this.$stringsManager;
        boolean selected = this.$selected;

        N.d0_2 unreadCount$delegate = this.$unreadCount;

        // The support tab shows a badge while there are unread messages.
        if (isSupportTab && ((Number)unreadCount$delegate.getValue()).intValue() > 0) {
            composer.a0(-615005771);
            K.z_2.b(V.k_2.d(2140584730, new ButtonsContent(unreadCount$delegate, 0), composer), null,
                    V.k_2.d(290822684, new BadgedBoxContent(selected, this.$tab, stringsManager), composer), composer, 390);
            composer.q(false);
        } else {
            composer.a0(-614480755);
            K.i0_2.a(selected ? this.$tab.selectedIcon : this.$tab.unselectedIcon,
                    stringsManager.translate(this.$tab.labelKey),
                    androidx.compose.foundation.layout.c_2.j(Z.m_2.a, 22), 0L, composer, 384, 8);
            composer.q(false);
        }

        return Unit.INSTANCE;
    }
}
