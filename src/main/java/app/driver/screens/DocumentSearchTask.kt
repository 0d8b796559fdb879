/*
 * Runs a debounced address search from a text state: it trims the query, sets loading, waits,
 * searches on the IO dispatcher, then publishes the results and clears loading. Queries that are
 * too short clear the results without searching.
 */
package app.driver.screens

import androidx.compose.runtime.MutableState
import app.search.AddressSearchTask
import app.viewmodel.DriveViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class DocumentSearchTask(
    private val searchRepository: DriveViewModel,
    private val queryState: MutableState<String>,
    private val resultsState: MutableState<List<Any>>,
    private val loadingState: MutableState<Boolean>
) {

    suspend fun invoke() {
        val query = queryState.value.trim()
        // For example, "ab " trims to "ab" (length 2), so the results are emptied and no search is
        // made.
        if (query.length < 3) {
            resultsState.value = emptyList()
            loadingState.value = false
            return
        }
        loadingState.value = true
        // If the calling coroutine is cancelled during this delay, no search runs and nothing is
        // published.
        delay(350L)
        val results =
            if (query.trim().length < 2) emptyList() else withContext(Dispatchers.IO) {
                AddressSearchTask(searchRepository.searchClient, query.trim()).invoke()
            }
        resultsState.value = results
        loadingState.value = false
    }
}
