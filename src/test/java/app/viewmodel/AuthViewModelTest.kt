package app.viewmodel

import android.os.Looper
import com.brirotix.driver.BackendConfig
import com.brirotix.driver.shared.models.AuthResponse
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * AuthViewModel's session as the app keeps it: a login is saved in the session DataStore, a view
 * model created at the next launch restores it, and logging out wipes it. The profile fetch that
 * follows goes to an address where nothing answers, so it only sets the error.
 */
@RunWith(RobolectricTestRunner::class)
class AuthViewModelTest {
    @After
    fun reset() { BackendConfig.apiBaseUrl = null }

    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    @Test
    fun loginIsRestoredAtLaunchAndLogoutWipesIt() {
        BackendConfig.apiBaseUrl = "http://127.0.0.1:1"
        val app = RuntimeEnvironment.getApplication()
        val first = AuthViewModel(app)
        await("no saved session") { !first.isInitializing.value }
        assertFalse(first.loggedInState.value)
        runBlocking { first.login(AuthResponse("d1", "tok-1")) }

        val relaunched = AuthViewModel(app)
        await("session restored") { !relaunched.isInitializing.value }
        assertTrue(relaunched.loggedInState.value)
        assertEquals("d1" to "tok-1", relaunched.driverId.value to relaunched.token.value)
        assertEquals("tok-1", relaunched.apiService.authToken)
        await("profile fetch failed") { relaunched.errorState.value != null }

        relaunched.logout()
        await("logged out") { !relaunched.loggedInState.value }
        assertNull(relaunched.token.value)
        val afterLogout = AuthViewModel(app)
        await("nothing to restore") { !afterLogout.isInitializing.value }
        assertFalse(afterLogout.loggedInState.value)
    }
}
