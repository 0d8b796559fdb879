package app.driver.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.first

/**
 * Observa el estado con snapshotFlow y espera al primer valor que cumple
 * la condición; devuelve ese valor.
 */
internal class CollectFlowCoroutine(
    private val activeRideId: MutableState<Boolean>
) {
     /**
      * Suspends until the state becomes true, or returns at once if it already is, so the result
      * is always true.
      */
     suspend operator fun invoke(): Boolean =
         snapshotFlow { activeRideId.value }.first { it }
}
