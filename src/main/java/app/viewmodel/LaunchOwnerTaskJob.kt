package app.viewmodel

// Collects the shared event flow for the lifetime of the owner; never completes.
internal suspend fun launchOwnerTaskJob(owner: AuthViewModel): Nothing {
    // Every event triggers launchOwnerTaskBlock; the event value itself is ignored.
    TopupReviewEvents.events.collect { profileRefresher(owner) }
}
