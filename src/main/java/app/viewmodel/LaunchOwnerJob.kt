package app.viewmodel

// Collects the shared event flow for the lifetime of the owner; never completes.
internal suspend fun launchOwnerJob(owner: AuthViewModel): Nothing {
    // Every event triggers launchOwnerBlock; the event value itself is ignored.
    VehicleReviewEvents.events.collect { owner.refreshProfile() }
}
