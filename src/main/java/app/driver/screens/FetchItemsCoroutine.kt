package app.driver.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.viewmodel.DriveViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Recarga la lista desde el viewmodel en Dispatchers.IO y, si llegaron
 * elementos nuevos, hace scroll al último para revelarlos.
 */
internal class FetchItemsCoroutine(
    private val vm: DriveViewModel,
    private val listState: LazyListState,
    private val items: MutableState<List<Any>>
) {
    suspend operator fun invoke(){
        val list = withContext(Dispatchers.IO) { vm.fetchList() }
        // A null result leaves the current list and scroll position untouched.
        if (list != null) {
            // Growth is detected by size alone. A same-length list with different items replaces
            // the data without scrolling.
            val hasNew = list.size > items.value.size
            items.value = list
            if (hasNew) {
                // The list grew, so it is non-empty; for example, 5 items scroll to index 4.
                listState.animateScrollToItem(list.size - 1)
            }
        }
    }
}
