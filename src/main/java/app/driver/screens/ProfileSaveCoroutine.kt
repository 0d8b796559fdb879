package app.driver.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.viewmodel.DriveViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Ejecuta en Dispatchers.IO la tarea del viewmodel para el id indicado,
 * apaga el indicador de guardado y después llama a loadPagesAsync.
 */
internal class ProfileSaveCoroutine(
    private val vm: DriveViewModel,
    private val currentUserId_nonblank: String,
    private val saving: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val historyPaginator: LazyListState,
    private val showErrorDialog: MutableState<String?>
) {
        suspend operator fun invoke(){
                    // The fetch runs on the IO dispatcher. Everything after it resumes on the
                    // caller's context, so the state writes below happen there.
                    withContext(Dispatchers.IO) {
                            vm.fetchOnceJob(currentUserId_nonblank)
                        }
                            // The saving flag is cleared only after the fetch returns. If the
                            // fetch throws, the flag stays set and the pages are not reloaded.
                            saving.value = false
                            loadPagesAsync(
                                scope,
                                vm,
                                historyPaginator,
                                showErrorDialog
                            )
                }
}
