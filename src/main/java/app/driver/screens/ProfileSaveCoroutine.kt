package app.driver.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import app.viewmodel.DriveViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Envía en Dispatchers.IO el texto indicado al soporte mediante el viewmodel,
 * apaga el indicador de envío y después llama a refresh.
 */
internal class ProfileSaveCoroutine(
    private val vm: DriveViewModel,
    private val text: String,
    private val sending: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val messages: MutableState<List<Any>>
) {
        suspend operator fun invoke(){
                    // The send runs on the IO dispatcher. Everything after it resumes on the
                    // caller's context, so the state writes below happen there.
                    try {
                        withContext(Dispatchers.IO) {
                            app.viewmodel.sendSupportMessageJob(vm, text)
                        }
                    } finally {
                            // The sending flag is cleared once the send ends, whether it
                            // returns or throws, and the conversation is then reloaded.
                            sending.value = false
                            refresh(
                                scope,
                                vm,
                                listState,
                                messages
                            )
                    }
                }
}
