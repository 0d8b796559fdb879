/*
 * Passes each queued location worker event to locationWorkerTask, one after another.
 */
package app.viewmodel

class StartLocationWorkerAction(private val viewModel: DriveViewModel) {

    suspend fun run() {
        LocationWorkerQueue.instance.collect { event ->
            locationWorkerTask(viewModel, event)
        }
    }
}
