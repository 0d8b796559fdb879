package app.trip

import androidx.compose.runtime.Composable
import androidx.compose.runtime.produceState
import kotlinx.coroutines.delay

@Composable
fun rememberTripLocationState(location: TripLocation?) =
    produceState(initialValue = locationStateAt(location?.latitude, location?.longitude), location) {
        // Recomputed once a minute while the state stays in composition.
        while (true) {
            value = locationStateAt(location?.latitude, location?.longitude)
            delay(60_000L)
        }
    }
