package app.viewmodel

/**
 * Where the last ride action stands with the backend: [Sending] while the call runs, [Synced] once
 * it succeeded, [SavedOffline] when it failed and was queued for replay by WorkManager.
 */
sealed class DriverState {
    object Idle : DriverState()
    object Sending : DriverState()
    object Synced : DriverState()
    object SavedOffline : DriverState()
}

/** The drive screen's names for the [DriverState]s its send-status banner shows. */
object SendStatus {
    val Sending: DriverState = DriverState.Sending
    val SavedOffline: DriverState = DriverState.SavedOffline
}
