/*
 * Drives AuthViewModel under Robolectric against a DispatchBackend started fresh before each test.
 * The app's backend settings point at that backend, and after each test they are reset and the
 * session DataStore is cleared. Most tests begin from registered(), which runs the registration
 * job to completion and waits for the profile load. They then go through logout, password login,
 * profile edits, vehicle add, select and delete, and wallet top-ups. Each step is checked against
 * both the view model's state flows and the driver record the backend keeps. Asynchronous results
 * are awaited by running the main looper until a condition holds, for at most ten seconds.
 */
package app.viewmodel

import app.awaitOnMainLooper
import app.navigation.MapLoadAction
import backend.pointAppHere
import backend.resetAppBackend
import androidx.datastore.preferences.core.edit
import backend.DispatchBackend
import com.brirotix.driver.BackendConfig
import com.brirotix.driver.shared.models.AuthResponse
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * AuthViewModel as the app creates it: its session kept in the DataStore across launches, and its
 * account jobs started as the screens start them, against the stand-in backend started in-process.
 */
@RunWith(RobolectricTestRunner::class)
class AuthViewModelTest {
    /**
     * Started with a 200 ms heartbeat in start() and stopped in reset(); tests read its state to
     * see what the app's calls actually recorded.
     */
    private lateinit var backend: DispatchBackend
    /**
     * A getter, so each use asks Robolectric for the current test's Application rather than
     * keeping one from an earlier test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        backend = DispatchBackend(heartbeatMs = 200).start()
        // pointAppHere reads the backend's host and ports, so it has to follow start(), and it
        // runs before any test builds a view model.
        backend.pointAppHere()
    }

    @After
    fun reset() {
        backend.stop()
        // BackendConfig goes back to its nulls and defaults, so the next test's start() points the
        // app at its own new backend.
        resetAppBackend()
        // The DataStore outlives the test's Application, so no session carries into the next test.
        runBlocking { app.dataStore.edit { it.clear() } }
    }

    /**
     * The what text names the condition in the failure message when ten seconds pass without it
     * holding.
     */
    private fun await(what: String, condition: () -> Boolean) = awaitOnMainLooper(what, 10_000, condition)

    /**
     * Three bytes are enough as a payload; the backend records each document by kind, which the
     * registration test checks as license then selfie.
     */
    private fun doc(name: String) = PendingDocument(byteArrayOf(1, 2, 3), name, "image/jpeg")

    /** Registers Sami as the registration screen does; returns the view model, logged in. */
    private fun registered(): AuthViewModel {
        val vm = AuthViewModel(app)
        // Waits until the view model has finished looking for a saved session before registration
        // changes its state; none is found, because reset() clears the store.
        await("no saved session") { !vm.isInitializing.value }
        // Raised as the screen raises it before starting the job; after registration the
        // registration test expects it back at false.
        vm.loginState.value = true
        // runBlocking returns only when the whole job has run, so the backend already has the
        // driver; the profile load still lands later, hence the wait below.
        runBlocking {
            DriverRegistrationJob(vm, "Sami", "Khoury", "+963 11 555", "sami@example.com", "s3cret", "L-1", "DM",
                "Kia", "Rio", 2019, "blue", "P-1", doc("licence.jpg"), doc("selfie.jpg"), emptyList()).run()
        }
        // The login's profile load, which picks the shown vehicle; an upload's profile comes earlier.
        await("profile loaded") { vm.profileState.value?.vehicle != null }
        return vm
    }

    /** A login is restored at the next launch; its profile fetch goes where nothing answers, so it only sets the error. */
    @Test
    fun loginIsRestoredAtLaunchAndLogoutWipesIt() {
        // Set before either view model exists, so the restored session's profile fetch fails and
        // leaves errorState set instead of a profile.
        BackendConfig.apiBaseUrl = "http://127.0.0.1:1"
        val first = AuthViewModel(app)
        await("no saved session") { !first.isInitializing.value }
        assertFalse(first.loggedInState.value)
        // Stores the id and token; the second view model below finds them in the DataStore at its
        // own start.
        runBlocking { first.login(AuthResponse("d1", "tok-1")) }

        val relaunched = AuthViewModel(app)
        await("session restored") { !relaunched.isInitializing.value }
        assertTrue(relaunched.loggedInState.value)
        assertEquals("d1" to "tok-1", relaunched.driverId.value to relaunched.token.value)
        // The restored token is also handed to apiService, so that service's later requests carry
        // it.
        assertEquals("tok-1", relaunched.apiService.authToken)
        await("profile fetch failed") { relaunched.errorState.value != null }

        // Invoking MapLoadAction(relaunched, 0) logs out, as the checks below show: loggedInState
        // drops, the token clears, and a new view model finds nothing to restore.
        MapLoadAction(relaunched, 0)()
        await("logged out") { !relaunched.loggedInState.value }
        assertNull(relaunched.token.value)
        val afterLogout = AuthViewModel(app)
        await("nothing to restore") { !afterLogout.isInitializing.value }
        assertFalse(afterLogout.loggedInState.value)
    }

    @Test
    fun registrationReachesTheBackendThenLoginWithEmailAndPassword() {
        val vm = registered()
        val id = vm.driverId.value!!
        // The backend's own record, so these checks show what the registration requests actually
        // carried.
        val driver = backend.state.driver(id)
        assertEquals(listOf("Sami", "L-1", "DM"), listOf(driver.firstName, driver.licenseNumber, driver.licenseState))
        assertEquals(listOf("license", "selfie"), driver.documents.map { it.kind })
        assertEquals(listOf("Kia" to "P-1"), driver.vehicles.map { it.make to it.license_plate })
        assertFalse(vm.loginState.value)
        assertNull(vm.errorState.value)

        MapLoadAction(vm, 0)()
        await("logged out") { !vm.loggedInState.value }
        // With the wrong password the backend answers 401: loginState falls back to false, nobody
        // is logged in, and the error text carries the status.
        vm.login("sami@example.com", "wrong")
        await("login refused") { !vm.loginState.value }
        assertFalse(vm.loggedInState.value)
        assertTrue(vm.error.value!!.contains("401"))

        // The right password logs back in as the same driver id, and the backend's token table
        // maps the new token to that id.
        vm.login("sami@example.com", "s3cret")
        await("profile loaded") { vm.profileState.value?.first_name == "Sami" }
        assertEquals(id, vm.driverId.value)
        assertEquals(id, backend.state.tokens[vm.token.value])
        // The active vehicle is the one given at registration, picked by the login's profile load.
        assertEquals("Rio", vm.activeVehicleState.value!!.model)
    }

    @Test
    fun profileEditReachesTheBackendAndTheProfileState() {
        val vm = registered()
        // Raised first so the test can see the call lower it once it is done.
        vm.uploadingState.value = true
        // The assertions show that an empty field leaves that value as it was: the last name stays
        // the registered one while the first name and licence fields change.
        runBlocking { UpdateProfileCall(vm, "Samir", "", "", "", "L-2", "RD", 3.0, "Mezzeh", "Damascus").invoke() }
        val driver = backend.state.driver(vm.driverId.value!!)
        assertEquals(listOf("Samir", "Khoury", "L-2", "RD"), listOf(driver.firstName, driver.lastName, driver.licenseNumber, driver.licenseState))
        assertEquals("Samir", vm.profileState.value!!.first_name)
        // The updated profile keeps the vehicle that the login had chosen.
        assertEquals("Rio", vm.profileState.value!!.vehicle!!.model)
        assertFalse(vm.uploadingState.value)
    }

    @Test
    fun vehicleAddedSelectedAndDeleted() {
        val vm = registered()
        // addVehicle returns before the backend answers, so the list is awaited until it holds two
        // entries.
        vm.addVehicle("Hyundai", "Accent", 2021, "white", "P-2", emptyList())
        await("vehicle added") { vm.vehiclesState.value.size == 2 }
        val car = vm.vehiclesState.value.single { it.make == "Hyundai" }
        assertEquals(listOf("Accent", "P-2"), listOf(car.model, car.license_plate))

        // Even awaited with runBlocking, the active vehicle flow is still waited on, because it
        // updates after the task returns.
        runBlocking { SelectVehicleTask(vm, vm.driverId.value!!, car.vehicle_id)() }
        await("vehicle selected") { vm.activeVehicleState.value?.vehicle_id == car.vehicle_id }
        assertEquals(car.vehicle_id, backend.state.driver(vm.driverId.value!!).activeVehicleId)

        // Deleting goes through the backend too, whose list is checked below to keep only the
        // first vehicle.
        vm.removeVehicle(car.vehicle_id)
        await("vehicle deleted") { vm.vehiclesState.value.size == 1 }
        assertEquals(listOf("Kia"), backend.state.driver(vm.driverId.value!!).vehicles.map { it.make })
    }

    @Test
    fun topUpRequestIsListedAndARefusedOneReportsWhy() {
        val vm = registered()
        // As the wallet screen submits: the request is posted, then the list reloaded.
        var error: String? = null
        // The call is awaited to its end, so the list reload has run and documentsState holds the
        // one pending request.
        runBlocking { topUpCall(vm, "sham_cash", 5000, "USD", "TX-42") { error = it } }
        assertEquals(listOf("TX-42" to "pending"), vm.documentsState.value.map { it.transfer_ref to it.status })

        // The backend refuses an empty transfer reference; the callback receives its reason, and
        // the list keeps its single entry.
        runBlocking { topUpCall(vm, "sham_cash", 5000, "USD", "") { error = it } }
        await("refusal reported") { error != null }
        assertTrue(error!!, error!!.contains("transfer reference is required"))
        assertEquals(1, vm.documentsState.value.size)
    }
}
