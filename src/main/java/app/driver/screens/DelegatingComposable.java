/*
 * Forwards stored text-field arguments to one of two composables in AccountScreensKt, picked by
 * kind: 0 calls LabeledTextField, and any other value calls OutlinedTextField. Both calls get the
 * same title, onClick, subtitle, icon and padding, plus modifierFlags with its lowest bit set and
 * passed through N.y_2.C. The first argument must be an N.r_2 and the second an Integer, whose
 * value is not read.
 */
package app.driver.screens;

public final class DelegatingComposable implements O4.e_2 {
    public final int kind;
    public final String title;
    public final O4.c_2 onClick;
    public final String subtitle;
    public final C.h0_2 icon;
    public final int modifierFlags;
    public final int padding;

    /**
     * Unlike the other wrappers here, kind is the last constructor parameter.
     */
    public DelegatingComposable(String title, O4.c_2 onClick, String subtitle, C.h0_2 icon, int modifierFlags, int padding, int kind) {
        this.kind = kind;
        this.title = title;
        this.onClick = onClick;
        this.subtitle = subtitle;
        this.icon = icon;
        this.modifierFlags = modifierFlags;
        this.padding = padding;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                N.r_2 composer = (N.r_2) obj;
                ((Integer) obj2).getClass();
                int flags = N.y_2.C(this.modifierFlags | 1);
                String str = this.subtitle;
                C.h0_2 options = this.icon;
                int i = this.padding;
                AccountScreensKt.LabeledTextField(title, onClick, str, options, composer, flags, i);
                return B4.B_2.a;
            }
            default: {
                N.r_2 composer = (N.r_2) obj;
                ((Integer) obj2).getClass();
                int flags = N.y_2.C(this.modifierFlags | 1);
                String str = this.subtitle;
                C.h0_2 options = this.icon;
                int i = this.padding;
                AccountScreensKt.OutlinedTextField(title, onClick, str, options, composer, flags, i);
                return B4.B_2.a;
            }
        }
    }
}
