package app.viewmodel

// Collects the shared event flow for the lifetime of the owner; never completes.
private suspend fun launchOwnerJob(owner: AuthViewModel): Nothing {
    // Every event triggers launchOwnerBlock; the event value itself is ignored.
    OwnerEvents.events.collect { owner.launchOwnerBlock() }
}
