package app.viewmodel

import kotlinx.coroutines.flow.combine

/**
 * Follows the stored session: whenever a driver id and token are both saved (at launch, or after
 * logging in), the drive view model is initialized with them. initialize() ignores a repeat of the
 * same pair once a vehicle is loaded.
 */
internal suspend fun sessionStateCollector(viewModel: DriveViewModel) {
    combine(viewModel.rideRepository.driverId, viewModel.rideRepository.token) { id, token -> id to token }
        .collect { (id, token) ->
            if (!id.isNullOrEmpty() && !token.isNullOrEmpty()) viewModel.initialize(id, token)
        }
}
