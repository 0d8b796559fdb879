/*
 * Draws one of two support texts whose strings come from the captured resolver function. Index 0
 * shows the "support.inputHint" string at 14 sp, and any other index shows the "support.title"
 * string at 18 sp. The resolver's result is cast to String, so it must return a String for these
 * keys. Both branches draw only when shouldExecute passes and otherwise call skipToGroupEnd.
 */
package app.driver.screens;

import core.Unit;
import functions.ContentFunction;
import functions.Function2;
import material.Text;
import runtime.Composer;
import units.TextUnits;

public final class SupportContent implements Function2 {
    public final int index;
    public final ContentFunction stringResolver;

    public SupportContent(int i, ContentFunction contentFunction) {
        this.index = i;
        this.stringResolver = contentFunction;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // shouldExecute receives bit 0 of the flags and whether the low two bits differ
                // from 2. For example, flags 2 skip the text, while flags 1 or 3 draw it.
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    // The key string is resolved again on each execution of this branch, so a
                    // resolver that changes its results shows the new text on the next draw.
                    Text.text((String) this.stringResolver.invoke("support.inputHint"), null, 0L, TextUnits.sp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 131062);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.instance;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                if (composer2.shouldExecute(intValue2 & 1, (intValue2 & 3) != 2)) {
                    Text.text((String) this.stringResolver.invoke("support.title"), null, 0L, TextUnits.sp(18), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 3072, 0, 131062);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.instance;
        }
    }
}
