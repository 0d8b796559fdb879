package app.driver.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.viewmodel.DriveViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Ejecuta en Dispatchers.IO la tarea del viewmodel para el id indicado,
 * apaga el indicador de guardado y después llama a refresh.
 */
internal class ProfileSaveCoroutine(
    private val vm: DriveViewModel,
    private val currentUserId_nonblank: String,
    private val saving: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val historyPaginator: LazyListState,
    private val messages: MutableState<List<Any>>
) {
        suspend operator fun invoke(){
                    // The fetch runs on the IO dispatcher. Everything after it resumes on the
                    // caller's context, so the state writes below happen there.
                    try { withContext(Dispatchers.IO) {
                            app.viewmodel.fetchOnceJob(vm, currentUserId_nonblank)
                        }
                    } finally {
                            // The saving flag is cleared once the fetch ends, whether it
                            // returns or throws, and the pages are then reloaded.
                            saving.value = false
                            refresh(
                                scope,
                                vm,
                                historyPaginator,
                                messages
                            )
                    }
                }
}
