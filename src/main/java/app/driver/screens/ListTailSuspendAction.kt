/*
 * Suspend action that animates the LazyListState passed as itemCount to the last entry of
 * listState's list, but only when count is positive.
 */
package app.driver.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

class ListTailSuspendAction(
    val count: Int,
    val itemCount: LazyListState,
    val listState: MutableState<List<Any>>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (count > 0) {
            // Scroll to the last item of the list.
            val index = listState.value.size - 1
            // An empty list gives index -1, so nothing scrolls.
            if (index >= 0) {
                itemCount.animateScrollToItem(index)
            }
        }
    }
}
