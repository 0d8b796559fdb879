/*
 * Forwards a label, a Boolean, an m0.e_2 value and an O4.a_2 callback to
 * AccountScreensKt.SelectableRow when invoked with an N.r_2 and an Integer.
 */
package app.driver.screens;

public final class ValueTextComposable implements O4.e_2 {
    public final String text;
    public final boolean enabled;
    public final m0.e_2 state;
    public final O4.a_2 onClick;
    public final int flags;

    public ValueTextComposable(String str, boolean z, m0.e_2 iconImage, O4.a_2 actionCallback, int i) {
        this.text = str;
        this.enabled = z;
        this.state = iconImage;
        this.onClick = actionCallback;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        N.r_2 composer = (N.r_2) obj;
        ((Integer) obj2).intValue();
        // The Integer is unused; the stored flags, with the lowest bit set, go through N.y_2.C and
        // are passed as the last argument.
        int flags = N.y_2.C(this.flags | 1);
        AccountScreensKt.SelectableRow(text, enabled, state, onClick, composer, flags);
        return B4.B_2.a;
    }
}
