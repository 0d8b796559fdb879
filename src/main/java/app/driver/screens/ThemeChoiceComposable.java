/*
 * Makes one K.V0_2.h call, chosen by kind, passing a DriveOfferActions click handler tied to the
 * controller and a DialogButtonContent2 content tied to the language view model. Kind 0 uses modes
 * 1 and 3, kind 1 uses 7 and 7, and any other kind uses 6 and 4. All three branches share the same
 * shape and differ only in those modes and a fixed int given to V.k_2.d. When composer.S returns
 * false, the branch calls composer.V instead.
 */
package app.driver.screens;

import app.viewmodel.DriveViewModel;
import app.viewmodel.LanguageViewModel;

public final class ThemeChoiceComposable implements O4.e_2 {
    public final int kind;
    public final DriveViewModel controller;
    public final LanguageViewModel settings;

    public ThemeChoiceComposable(DriveViewModel driveViewModel, LanguageViewModel languageViewModel, int i) {
        this.kind = i;
        this.controller = driveViewModel;
        this.settings = languageViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        N.r_2 composer = (N.r_2) obj;
        switch (this.kind) {
            case 0: {
                // Only the low two bits of the Integer matter for the composer.S call. For
                // example, 2 gives arguments 0 and false, and 3 gives 1 and true.
                int changedFlags = (Integer) obj2;
                if (composer.S(changedFlags & 1, (changedFlags & 3) != 2)) {
                    DriveViewModel driveViewModel = this.controller;
                    boolean changed = composer.i(driveViewModel);
                    Object rememberedValue = composer.P();
                    // A new DriveOfferActions is created only when composer.i returns true for the
                    // controller or composer.P returns N.l_2.a. In that case it is passed to
                    // composer.l0; otherwise the object returned by P is used as the handler.
                    if (changed || rememberedValue == N.l_2.a) {
                        rememberedValue = new DriveOfferActions(driveViewModel, 1);
                        composer.l0(rememberedValue);
                    }
                    // The handler is cast to O4.a_2, so whatever P returned must be of that type
                    // or this throws ClassCastException.
                    K.V0_2.h((O4.a_2) rememberedValue, null, false, null, null, null, null, null, null, V.k_2.d(-582240678, new DialogButtonContent2(settings, 3), composer), composer, 805306368, 510);
                } else {
                    composer.V();
                }
                return B4.B_2.a;
            }
            case 1: {
                int changedFlags = (Integer) obj2;
                if (composer.S(changedFlags & 1, (changedFlags & 3) != 2)) {
                    DriveViewModel driveViewModel2 = this.controller;
                    boolean changed2 = composer.i(driveViewModel2);
                    Object rememberedValue2 = composer.P();
                    if (changed2 || rememberedValue2 == N.l_2.a) {
                        rememberedValue2 = new DriveOfferActions(driveViewModel2, 7);
                        composer.l0(rememberedValue2);
                    }
                    K.V0_2.h((O4.a_2) rememberedValue2, null, false, null, null, null, null, null, null, V.k_2.d(-712105256, new DialogButtonContent2(settings, 7), composer), composer, 805306368, 510);
                } else {
                    composer.V();
                }
                return B4.B_2.a;
            }
            default: {
                int changedFlags = (Integer) obj2;
                if (composer.S(changedFlags & 1, (changedFlags & 3) != 2)) {
                    DriveViewModel driveViewModel3 = this.controller;
                    boolean changed3 = composer.i(driveViewModel3);
                    Object rememberedValue3 = composer.P();
                    if (changed3 || rememberedValue3 == N.l_2.a) {
                        rememberedValue3 = new DriveOfferActions(driveViewModel3, 6);
                        composer.l0(rememberedValue3);
                    }
                    K.V0_2.h((O4.a_2) rememberedValue3, null, false, null, null, null, null, null, null, V.k_2.d(1500310681, new DialogButtonContent2(settings, 4), composer), composer, 805306368, 510);
                } else {
                    composer.V();
                }
                return B4.B_2.a;
            }
        }
    }
}
