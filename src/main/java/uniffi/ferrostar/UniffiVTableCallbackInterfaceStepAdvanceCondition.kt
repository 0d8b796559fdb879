/*
 * Lays out a four-slot JNA structure with shouldAdvanceStep and newInstance after the two slots
 * shared by every table here. uniffiSetValue replaces all four references from another table, and
 * UniffiByValue is used where the struct passes by value.
 */
package uniffi.ferrostar

import com.sun.jna.Structure

@Structure.FieldOrder("uniffiFree", "uniffiClone", "shouldAdvanceStep", "newInstance")
open class UniffiVTableCallbackInterfaceStepAdvanceCondition(
    @JvmField var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField var shouldAdvanceStep: UniffiCallbackInterfaceStepAdvanceConditionMethod0? = null,
    @JvmField var newInstance: UniffiCallbackInterfaceStepAdvanceConditionMethod1? = null,
) : Structure() {
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceStepAdvanceCondition) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        shouldAdvanceStep = other.shouldAdvanceStep
        newInstance = other.newInstance
    }

    /**
     * Implements Structure.ByValue, so JNA copies the four slots inline instead of passing a
     * pointer to them. Arguments are forwarded in the parent's order.
     */
    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        shouldAdvanceStep: UniffiCallbackInterfaceStepAdvanceConditionMethod0? = null,
        newInstance: UniffiCallbackInterfaceStepAdvanceConditionMethod1? = null,
    ) : UniffiVTableCallbackInterfaceStepAdvanceCondition(uniffiFree, uniffiClone, shouldAdvanceStep, newInstance), Structure.ByValue
}
