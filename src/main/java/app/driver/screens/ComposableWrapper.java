package app.driver.screens;

import app.viewmodel.AuthViewModel;
import app.viewmodel.DriveViewModel;
import app.viewmodel.LanguageViewModel;

/**
 * Composable that forwards three stored objects. Kind 0 casts them to the types TopupScreen
 * expects, so wrong types throw ClassCastException. Any other kind hands them unchanged to the
 * stored target.
 */
public final class ComposableWrapper implements O4.e_2 {
    public final int kind;
    public final B4.e_2 target;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int flags;

    public ComposableWrapper(B4.e_2 function, Object obj2, Object obj3, Object obj4, int i, int i2) {
        this.kind = i2;
        this.target = function;
        this.first = obj2;
        this.second = obj3;
        this.third = obj4;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                N.r_2 composer = (N.r_2) obj;
                ((Integer) obj2).getClass();
                int flags = N.y_2.C(this.flags | 1);
                DriveViewModel driveViewModel = (DriveViewModel) this.second;
                LanguageViewModel languageViewModel = (LanguageViewModel) this.third;
                AccountScreensKt.TopupScreen((O4.a_2) target, (AuthViewModel) first, driveViewModel, languageViewModel, composer, flags);
                return B4.B_2.a;
            }
            default: {
                N.r_2 composer = (N.r_2) obj;
                ((Integer) obj2).intValue();
                int flags = N.y_2.C(this.flags) | 1;
                ((V.e_2) this.target).g(this.first, this.second, this.third, composer, flags);
                return B4.B_2.a;
            }
        }
    }
}
