/*
 * Lays out a five-slot native table of nullable callback fields as a JNA structure. uniffiSetValue
 * refills one table from another, and the nested UniffiByValue form is what gets passed by value.
 */
package uniffi.ferrostar

import com.sun.jna.Structure

/**
 * JNA lays the fields out in exactly this order, and each name listed here must match a declared
 * field.
 */
@Structure.FieldOrder("uniffiFree", "uniffiClone", "save", "load", "delete")
open class UniffiVTableCallbackInterfaceNavigationCache(
    @JvmField var uniffiFree: UniffiCallbackInterfaceFree? = null,
    @JvmField var uniffiClone: UniffiCallbackInterfaceClone? = null,
    @JvmField var save: UniffiCallbackInterfaceNavigationCacheMethod0? = null,
    @JvmField var load: UniffiCallbackInterfaceNavigationCacheMethod1? = null,
    @JvmField var delete: UniffiCallbackInterfaceNavigationCacheMethod2? = null,
) : Structure() {
    /**
     * Copies references only, so both tables then share the same callback objects.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceNavigationCache) {
        uniffiFree = other.uniffiFree
        uniffiClone = other.uniffiClone
        save = other.save
        load = other.load
        delete = other.delete
    }

    class UniffiByValue(
        uniffiFree: UniffiCallbackInterfaceFree? = null,
        uniffiClone: UniffiCallbackInterfaceClone? = null,
        save: UniffiCallbackInterfaceNavigationCacheMethod0? = null,
        load: UniffiCallbackInterfaceNavigationCacheMethod1? = null,
        delete: UniffiCallbackInterfaceNavigationCacheMethod2? = null,
    ) : UniffiVTableCallbackInterfaceNavigationCache(uniffiFree, uniffiClone, save, load, delete), Structure.ByValue
}
