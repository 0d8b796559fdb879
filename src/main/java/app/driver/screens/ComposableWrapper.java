/*
 * Holds a function, three untyped objects and a flags int, and on invocation forwards them either
 * to TopupScreen (kind 0) or to a ComposableLambdaImpl (any other kind). Because the fields are
 * untyped, the casts decide what callers may store. For kind 0, target must be a Function0 and
 * first, second and third an AuthViewModel, DriveViewModel and LanguageViewModel; otherwise target
 * must be a ComposableLambdaImpl. A wrong type only shows up as ClassCastException when invoke
 * runs.
 */
package app.driver.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import app.viewmodel.AuthViewModel;
import app.viewmodel.DriveViewModel;
import app.viewmodel.LanguageViewModel;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableWrapper implements Function2<Object, Object, Object> {
    public final int kind;
    public final Function target;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int flags;

    /**
     * As in the other wrappers here, the fifth argument becomes flags and the sixth becomes kind.
     */
    public ComposableWrapper(Function function, Object obj2, Object obj3, Object obj4, int i, int i2) {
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
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                DriveViewModel driveViewModel = (DriveViewModel) this.second;
                LanguageViewModel languageViewModel = (LanguageViewModel) this.third;
                AccountScreensKt.TopupScreen((Function0) target, (AuthViewModel) first, driveViewModel, languageViewModel, composer, flags);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                int flags = RecomposeScopeImplKt.updateChangedFlags(this.flags) | 1;
                ((ComposableLambdaImpl) this.target).invoke(this.first, this.second, this.third, composer, flags);
                return Unit.INSTANCE;
            }
        }
    }
}
