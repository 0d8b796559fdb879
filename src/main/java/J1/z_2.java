/*
 * Reports whether a char sequence is a PrecomputedText, and passes its id to the superclass.
 */
package J1;

import android.text.PrecomputedText;

public final class z_2 extends o3.f_2 {
    @Override
    public final boolean n(final CharSequence charSequence) {
        return charSequence instanceof PrecomputedText;
    }

    public z_2(int id) {
        super(id);
    }
}
