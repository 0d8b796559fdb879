/*
 * Forwards stored arguments to AccountScreensKt.TitleSubtitleText when invoked with an N.r_2 and
 * an Integer.
 */
package app.driver.screens;

public final class TextFieldComposable implements O4.e_2 {
    public final String text;
    public final String hint;
    public final long minValue;
    public final long maxValue;
    public final boolean enabled;
    public final int flags;
    public final int padding;

    public TextFieldComposable(String str, String str2, long j, long j2, boolean z, int i, int i2) {
        this.text = str;
        this.hint = str2;
        this.minValue = j;
        this.maxValue = j2;
        this.enabled = z;
        this.flags = i;
        this.padding = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        N.r_2 composer = (N.r_2) obj;
        ((Integer) obj2).getClass();
        // The Integer's value is unused; the stored flags with the lowest bit set go through
        // N.y_2.C. The two strings, two longs and the Boolean pass through in constructor order,
        // with padding last, after the flags.
        int flags = N.y_2.C(this.flags | 1);
        String str = this.text;
        boolean z = this.enabled;
        int i2 = this.padding;
        AccountScreensKt.TitleSubtitleText(str, hint, minValue, maxValue, z, composer, flags, i2);
        return B4.B_2.a;
    }
}
