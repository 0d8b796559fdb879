package app.driver.screens

import app.viewmodel.DriveViewModel

/**
     * Calls refreshStats every 60 seconds for as long as the coroutine runs.
     */
suspend fun vehicleRefreshLoop(refreshRepository: DriveViewModel) { while (true) { refreshRepository.refreshStats(); kotlinx.coroutines.delay(60_000) } }
