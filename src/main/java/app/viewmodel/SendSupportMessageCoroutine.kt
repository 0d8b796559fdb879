package app.viewmodel

import android.util.Log
import com.brirotix.driver.shared.models.SupportMessage

/** Tells the backend the driver saw [message], so it is not pending any more. Failures are only logged. */
internal suspend fun acknowledgeMessageCoroutine(viewModel: DriveViewModel, message: SupportMessage) {
    try {
        viewModel.apiClient.acknowledgeMessage(message.id)
    } catch (e: Exception) {
        Log.w("DriveViewModel", "support message ack failed: ${e.message}")
    }
}
