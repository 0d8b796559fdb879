/*
 * Forwards stored row data to AccountScreensKt.InfoRow when invoked with an N.r_2 and an Integer.
 */
package app.driver.screens;

public final class KeyedContentComposable implements O4.e_2 {
    public final m0.e_2 content;
    public final long key;
    public final String title;
    public final String label;
    public final long value;
    public final int flags;

    public KeyedContentComposable(m0.e_2 iconImage, long j, String str, String str2, long j2, int i) {
        this.content = iconImage;
        this.key = j;
        this.title = str;
        this.label = str2;
        this.value = j2;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        N.r_2 composer = (N.r_2) obj;
        ((Integer) obj2).intValue();
        // The Integer argument's value is ignored. The stored flags, with the lowest bit set and
        // passed through N.y_2.C, are sent instead, alongside the content, the two longs and the
        // two strings in constructor order.
        int flags = N.y_2.C(this.flags | 1);
        AccountScreensKt.InfoRow(content, key, title, label, value, composer, flags);
        return B4.B_2.a;
    }
}
