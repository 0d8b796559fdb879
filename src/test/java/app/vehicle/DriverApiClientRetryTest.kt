package app.vehicle

import com.brirotix.driver.BackendConfig
import kotlinx.coroutines.test.currentTime
import kotlinx.coroutines.test.runTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.ServerSocket

/** Transport failures (here a refused connection) and the backoff each call gives them. */
class DriverApiClientRetryTest {
    private val api: DriverApiClient

    init {
        // A port that was just free and is closed again: every request is refused.
        val port = ServerSocket(0).use { it.localPort }
        BackendConfig.apiBaseUrl = "http://localhost:$port"
        api = DriverApiClient()
    }

    @After
    fun tearDown() {
        api.close()
        BackendConfig.apiBaseUrl = null
    }

    @Test
    fun profileRetriesTwiceWithDoublingBackoffWhileBalanceFailsAtOnce() = runTest {
        assertTrue(runCatching { api.fetchDriverProfile("d1") }.exceptionOrNull() is java.io.IOException)
        assertEquals(1000L + 2000L, currentTime)

        assertTrue(runCatching { api.fetchBalance("d1") }.exceptionOrNull() is java.io.IOException)
        assertEquals(3000L, currentTime)
    }
}
