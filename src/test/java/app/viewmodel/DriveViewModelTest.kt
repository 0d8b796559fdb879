/*
 * Runs DriveViewModel against a fresh DispatchBackend for each test. WorkManager is bound to the
 * test's Application, and driver d1 has one approved vehicle and a known position. The view model
 * is initialized with that driver's id and token. Tests take the driver online and offline and
 * receive offers through the event stream. They move an accepted ride through arrive, start and
 * complete, and check how acceptOffer treats a stale offer, a second ride and an offline driver.
 * Each change is awaited on the main looper and confirmed against both the view model's flows and
 * the backend's records.
 */
package app.viewmodel

import app.awaitOnMainLooper
import backend.pointAppHere
import backend.requestRide
import backend.resetAppBackend
import android.app.Application
import app.work.startWorkManagerFor
import backend.BackendState
import backend.DispatchBackend
import com.brirotix.driver.LocationForegroundService
import com.brirotix.driver.shared.models.TripRequest
import com.brirotix.driver.shared.models.VehicleDetail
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
import org.robolectric.Shadows.shadowOf

/** DriveViewModel as the app creates it, against the stand-in backend started in-process. */
@RunWith(RobolectricTestRunner::class)
class DriveViewModelTest {
    private lateinit var backend: DispatchBackend
    private lateinit var app: Application
    private lateinit var vm: DriveViewModel
    /**
     * A getter, so it always reads the current test's backend.
     */
    private val state get() = backend.state

    @Before
    fun start() {
        backend = DispatchBackend(heartbeatMs = 200).start()
        backend.pointAppHere()
        app = RuntimeEnvironment.getApplication()
        startWorkManagerFor(app)
        state.addDriver(BackendState.Driver("d1", "pw", vehicles = mutableListOf(
            VehicleDetail("car-d1", "Kia", "Rio", 2019, "blue", "P-d1", "approved"))))
        state.setLocation("d1", 33.51, 36.29)
        vm = DriveViewModel(app)
        // Gives the view model the driver identity its calls use; nothing goes online until a test
        // asks.
        vm.initialize("d1", "token-d1")
    }

    @After
    fun stop() {
        // The gRPC client is shut down before the backend stops; then BackendConfig is reset for
        // the next test.
        vm.grpcClient.shutdown()
        backend.stop()
        resetAppBackend()
    }

    private fun await(what: String, condition: () -> Boolean) = awaitOnMainLooper(what, 10_000, condition)

    private fun requestRide(id: String) {
        // Posted over HTTP as a passenger app posts it; requestRide throws unless the backend
        // answers 201.
        backend.requestRide(TripRequest(id, "Rana Haddad", 4.8, "Umayyad Square", 33.513, 36.292, "Mezzeh", 33.50, 36.25, price = 12.5))
    }

    private fun goOnline() {
        vm.goOnline()
        // Online counts as settled only when transitioning is false as well as isOnline being
        // true.
        await("online") { vm.isOnline.value && !vm.transitioning.value }
    }

    @Test
    fun goOnlineStartsTrackingAndReachesTheBackendThenOffline() {
        goOnline()
        // Going online starts LocationForegroundService, whose intent Robolectric records as the
        // next started service.
        assertEquals(LocationForegroundService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        assertTrue(state.driver("d1").online)

        vm.goOffline()
        await("offline") { !vm.isOnline.value && !vm.transitioning.value }
        assertFalse(state.driver("d1").online)
    }

    @Test
    fun streamedOfferAcceptedThenArriveStartCompleteMoveTheRide() {
        goOnline()
        // Offered only once online: the stream, not the check made while going online, brings it.
        requestRide("r1")
        await("offer from the stream") { vm.offerState.value?.ride_id == "r1" }

        vm.acceptOffer(vm.offerState.value!!)
        await("accepted ride") { vm.activeRide.value?.status == "accepted" }
        // Accepting clears the offer, and the backend now has the ride assigned to d1.
        assertNull(vm.offerState.value)
        assertEquals("d1", state.activeRide("d1")!!.driverId)

        vm.arriveAtPickup("d1")
        await("arrived") { vm.activeRide.value?.status == "arrived" }
        vm.startTrip("d1")
        // The stream may bring the new status before the call's answer marks the state Synced.
        await("started and synced") { vm.activeRide.value?.status == "started" && vm.driverState.value == DriverState.Synced }
        vm.completeTrip("d1")
        // Completion is checked at the backend, where the ride is marked completed; the view model
        // then drops its active ride.
        await("completed") { vm.driverState.value == DriverState.Synced && state.rides["r1"]!!.status == "completed" }
        assertNull(vm.activeRide.value)
    }

    @Test
    fun acceptIgnoresAStaleTapAndIsRefusedWithAnActiveRideOrOffline() {
        goOnline()
        requestRide("r1")
        await("offer") { vm.offerState.value?.ride_id == "r1" }
        val offer = vm.offerState.value!!
        // An offer for another ride id is ignored, and the current offer stays exactly as it was.
        vm.acceptOffer(offer.copy(ride_id = "r0"))
        assertEquals(offer, vm.offerState.value)

        vm.acceptOffer(offer)
        await("accepted ride") { vm.activeRide.value != null }
        // A second offer is put straight into offerState while a ride is active; accepting it
        // clears the offer and sets the refusal message.
        vm.offerState.value = offer.copy(ride_id = "r2")
        vm.acceptOffer(vm.offerState.value!!)
        assertNull(vm.offerState.value)
        assertEquals("Finish or cancel current trip before accepting another", vm.errorMessage.value)

        vm.goOffline()
        await("offline") { !vm.isOnline.value && !vm.transitioning.value }
        // Offline, the offer is kept rather than cleared, and the message asks the driver to go
        // online.
        vm.offerState.value = offer.copy(ride_id = "r2")
        vm.acceptOffer(vm.offerState.value!!)
        assertEquals("r2", vm.offerState.value?.ride_id)
        assertEquals("Go online to accept rides", vm.errorMessage.value)
    }
}
