/*
 * Function0 that returns the current value field of its ValueHolder at each call; both kinds read
 * the same field, so the kind never changes the result.
 */
package app.navigation;

import kotlin.jvm.functions.Function0;

public final /* synthetic */ class ValueProvider implements Function0 {
    public final int kind;
    public final /* synthetic */ ValueHolder $this_invoke;

    public /* synthetic */ ValueProvider(ValueHolder value_holder, int kind) {
        this.kind = kind;
        this.$this_invoke = value_holder;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                return this.$this_invoke.value;
            default:
                return this.$this_invoke.value;
        }
    }
}
