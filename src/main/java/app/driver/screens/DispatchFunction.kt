/*
 * Packs several unrelated two-argument operations into one function object, and the constructor's
 * kind chooses which one invoke runs. The operations are drawing a back-arrow icon, gathering
 * saved child state into a map, joining coroutine contexts, walking thread context elements, and
 * looking up serializers for a parameterized class. Each branch casts p1 and p2 to the types it
 * expects, so arguments of the wrong type fail with ClassCastException.
 */
package app.driver.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.SaveableStateHolderImpl
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.internal.ThreadState
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.modules.EmptySerializersModule
import kotlinx.serialization.parametrizedSerializerOrNull
import kotlinx.serialization.serializersForParameters

class DispatchFunction(
    val kind: Int,
) : Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any kind not matched below, including negative values, falls through to the final
        // serializer branch.
        return when (kind) {
            0 -> renderComposable(p1 as Composer, p2 as Int) {
                Icon(
                    imageVector = Icons.Filled.ArrowBack,
                    contentDescription = "Back",
                )
            }
            1 -> {
                // Saves every registered child; children with nothing to save are dropped.
                val newEntry = p2 as SaveableStateHolderImpl
                // Starts from a mutable copy of the states already saved, so entries for children
                // that are no longer registered are kept.
                val oldMap = newEntry.savedStates.toMutableMap()
                newEntry.registries.forEach { key, registry ->
                    val innerRaw = registry.performSave()
                    if (innerRaw.isEmpty()) {
                        oldMap.remove(key)
                    } else {
                        oldMap[key] = innerRaw
                    }
                }
                if (oldMap.isEmpty()) null else oldMap
            }
            2 -> p2
            3 -> p1 as Boolean
            4, 5 -> {
                (p1 as CoroutineContext).plus(p2 as CoroutineContext.Element)
            }
            6 -> {
                (p1 as Int).plus(1)
            }
            7 -> {
                // Counts thread context elements; a zero count yields the element itself.
                if (p2 is ThreadContextElement<*>) {
                    val count = if (p1 is Int) p1 else 1
                    // Example: accumulator 2 with an element gives 3. A non-Int accumulator counts
                    // as 1 and gives 2. Accumulator 0 returns the element.
                    if (count == 0) p2 else count + 1
                } else {
                    p1
                }
            }
            // Keeps the first thread context element found: a non-null accumulator wins, otherwise
            // p2 if it is one, else null.
            8 -> {
                (p1 as ThreadContextElement<*>?) ?: (p2 as? ThreadContextElement<*>)
            }
            9 -> {
                val buffer = p1 as ThreadState
                if (p2 is ThreadContextElement<*>) {
                    val element = p2 as ThreadContextElement<Any?>
                    // The element's previous thread value goes into values at slot i and the
                    // element goes into elements at the same slot, then i advances, so the two
                    // arrays stay paired index by index.
                    val oldValue = element.updateThreadContext(buffer.context)
                    val i = buffer.i
                    buffer.values[i] = oldValue
                    buffer.i = i + 1
                    buffer.elements[i] = element
                }
                buffer
            }
            10 -> {
                val types = p2 as List<KType>
                // The !! throws if any type argument has no serializer. The lambda returns the
                // first type's classifier.
                val typeArgumentsSerializers = EmptySerializersModule().serializersForParameters(types, true)!!
                (p1 as KClass<Any>).parametrizedSerializerOrNull(typeArgumentsSerializers) { types[0].classifier }
            }
            else -> {
                val types = p2 as List<KType>
                val typeArguments = EmptySerializersModule().serializersForParameters(types, true)!!
                val serializer: KSerializer<out Any>? =
                    (p1 as KClass<Any>).parametrizedSerializerOrNull(typeArguments) { types[0].classifier }
                // Same lookup as kind 10, but the result is wrapped to accept null, and it stays
                // null when no serializer is found.
                serializer?.nullable
            }
        }
    }
}
