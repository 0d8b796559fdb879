/*
 * Each test starts a fresh backend with a 200 ms heartbeat, points the app at it and builds a new
 * DriverGrpcClient; teardown shuts all three down, so no state carries over between tests. Drivers
 * are set up either directly in the backend's state or through client calls, and ride requests go
 * through the backend's HTTP side. Each test then checks both what the client returns and what the
 * backend's state holds. The streaming tests collect events on Dispatchers.IO into an unlimited
 * channel and use next<T>() to skip any events they are not waiting for.
 */
package app.driver.grpc

import backend.pointAppHere
import backend.resetAppBackend
import backend.BackendState
import backend.DispatchBackend
import com.brirotix.driver.shared.models.TripRequest
import com.brirotix.driver.shared.models.VehicleDetail
import io.grpc.ConnectivityState
import io.grpc.Status
import io.grpc.StatusException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowNetwork
import java.net.HttpURLConnection
import java.net.URI

/** The app's gRPC client against the stand-in backend, started in-process on free loopback ports. */
@RunWith(RobolectricTestRunner::class)
class DriverGrpcClientTest {
    private lateinit var backend: DispatchBackend
    private lateinit var client: DriverGrpcClient
    /**
     * This is a getter, so it always reads the state of the backend the current test started.
     */
    private val state get() = backend.state

    @Before
    fun start() {
        // With a short heartbeat, the RootContext event that marks the stream as up arrives
        // quickly.
        backend = DispatchBackend(heartbeatMs = 200).start()
        backend.pointAppHere()
        client = DriverGrpcClient()
    }

    @After
    fun stop() {
        client.shutdown()
        backend.stop()
        // Undoes pointAppHere from start.
        resetAppBackend()
    }

    /** A driver standing at (lat, lng), online and available, with one vehicle. */
    private fun driverAt(id: String, lat: Double, lng: Double) = runBlocking {
        // The one approved vehicle gets the ids car-<id> and P-<id>, which
        // vehiclesComeBackAsVehicleDetails reads back.
        state.addDriver(BackendState.Driver(id, "pw", vehicles = mutableListOf(
            VehicleDetail("car-$id", "Kia", "Rio", 2019, "blue", "P-$id", "approved"))))
        client.updateStatus(id, true)
        client.reportLocation(id, lat, lng, 90)
    }

    /** Posts a passenger's request to the stand-in's REST side, pickup near Damascus' centre. */
    private fun requestRide(id: String, lat: Double = 33.513, lng: Double = 36.292): String {
        // The price of 12.5 is what the offer test expects back as estimated_fare.
        val trip = TripRequest(id, "Rana Haddad", 4.8, "Umayyad Square", lat, lng, "Mezzeh", 33.50, 36.25, price = 12.5)
        val conn = URI("http://${backend.host}:${backend.httpPort}/v1/rides/request").toURL().openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.outputStream.use { it.write(Json.encodeToString(TripRequest.serializer(), trip).encodeToByteArray()) }
        assertEquals(201, conn.responseCode)
        // Returns the backend's JSON reply, which the offer test searches for the driver the ride
        // was offered to.
        return conn.inputStream.readBytes().decodeToString()
    }

    private suspend inline fun <reified T : DriverEvent> Channel<DriverEvent>.next(): T =
        withTimeout(5_000) { while (true) { val e = receive(); if (e is T) return@withTimeout e }; error("unreachable") }

    @Test
    fun offerArrivesOnTheStreamAndByGetOffers() = runBlocking {
        // d1 has no vehicle and is never set online by the client, so the online flag checked
        // below can come only from subscribe.
        state.addDriver(BackendState.Driver("d1", "pw"))
        client.reportLocation("d1", 33.51, 36.29, 0)
        val events = Channel<DriverEvent>(Channel.UNLIMITED)
        var connected = false
        val stream = launch(Dispatchers.IO) { client.subscribe("d1", { connected = true }) { events.send(it) } }
        // The first subscribe announces the driver online; the heartbeat says the stream is up.
        assertSame(RootContext.INSTANCE, events.next<RootContext>())
        assertTrue(connected && state.driver("d1").online)

        assertTrue(requestRide("r1").contains("\"offered_to\":\"d1\""))
        val offer = events.next<RideOfferEvent>().offer
        assertEquals("r1", offer.ride_id)
        assertEquals("Umayyad Square", offer.pickup!!.address)
        assertEquals(12.5, offer.estimated_fare, 0.0)
        // The offer already delivered on the stream is still listed by fetchOffer, so it stays
        // pending until the driver answers it.
        assertEquals(listOf("r1"), client.fetchOffer("d1").map { it.ride_id })
        stream.cancel()
    }

    @Test
    fun acceptArriveStartCompleteMoveTheActiveRide() = runBlocking {
        driverAt("d1", 33.51, 36.29)
        requestRide("r1")
        assertEquals("accepted", client.acceptRide("d1", "r1")!!.status)
        assertEquals("accepted", client.getActiveRide("d1")!!.status)
        assertEquals("arrived", client.arriveAtPickup("d1", "r1")!!.status)
        // Unlike the other steps, startRide's result is used without !!.
        assertEquals("started", client.startRide("d1", "r1").status)
        assertEquals("completed", client.completeRide("d1", "r1")!!.status)
        assertNull(client.getActiveRide("d1"))
        // A step out of order is refused with the backend's reason.
        try { client.startRide("d1", "r1"); fail() } catch (e: ApiException) { assertTrue(e.message!!.contains("completed")) }
    }

    @Test
    fun rejectedOfferGoesToTheNextNearestDriverWithinRadius() = runBlocking {
        // The pickup is at (33.513, 36.292). near is about 0.1 km away (0.001° of latitude ≈ 111
        // m), and next is about 2 km away (1.9 km north, 0.74 km east), so near gets the offer
        // first.
        driverAt("near", 33.514, 36.292)
        driverAt("next", 33.53, 36.30)
        driverAt("far", 34.0, 36.7) // ~60 km away, outside the 5 km acceptance radius
        requestRide("r1")
        assertEquals(listOf("r1"), client.fetchOffer("near").map { it.ride_id })
        assertTrue(client.fetchOffer("next").isEmpty())

        // A decline takes the offer from near and passes it to next; near's later accept is then
        // refused with a 400.
        client.sendStatus("near", "r1", "driver_declined")
        assertTrue(client.fetchOffer("near").isEmpty())
        assertEquals(listOf("r1"), client.fetchOffer("next").map { it.ride_id })
        try { client.acceptRide("near", "r1"); fail() } catch (e: ApiException) { assertTrue(e.message!!.startsWith("API error 400")) }

        RejectRideLoader(client, "next", "r1", "busy").reject()
        // Once next rejects too, far is outside the radius, so nobody is offered the ride and it
        // stays requested.
        assertTrue(client.fetchOffer("far").isEmpty())
        assertEquals("requested", state.rides["r1"]!!.status)
    }

    @Test
    fun cancelEndsTheRideWithAnUpdateOnTheStream() = runBlocking {
        driverAt("d1", 33.51, 36.29)
        val events = Channel<DriverEvent>(Channel.UNLIMITED)
        // Uses the flow form of the stream, which, like subscribe, starts with RootContext.
        val stream = launch(Dispatchers.IO) { client.fetchDriverEvents("d1").collect { events.send(it) } }
        events.next<RootContext>()
        requestRide("r1")
        client.acceptRide("d1", "r1")
        assertEquals("accepted", events.next<RideUpdate>().status)

        // The cancellation arrives as a RideUpdate carrying the ride with status cancelled, and
        // the driver becomes available again.
        client.cancelRide("d1", "r1", "passenger_no_show")
        val update = events.next<RideUpdate>()
        assertEquals("r1" to "cancelled", update.rideId to update.ride!!.status)
        assertNull(client.getActiveRide("d1"))
        assertTrue(state.driver("d1").available)
        stream.cancel()
    }

    @Test
    fun locationAndStatusUpdatesReachTheBackend() = runBlocking {
        driverAt("d1", 33.51, 36.29)
        assertEquals(33.51 to 36.29, state.driver("d1").lat to state.driver("d1").lng)
        LocationUpdateCaller(client, 33.6, 36.4, 0, 11f, 800.0, 120.0, "to_pickup", listOf(33.6 to 36.4), "d1").call()
        assertEquals(33.6 to 36.4, state.driver("d1").lat to state.driver("d1").lng)

        client.updateStatus("d1", false)
        assertFalse(state.driver("d1").online)
        StatusUpdateCaller(client, true, "d1").call()
        assertTrue(state.driver("d1").online && state.driver("d1").available)
        // An unknown driver surfaces as the raw gRPC StatusException, not as ApiException.
        try { client.updateStatus("nobody", true); fail() } catch (e: StatusException) {
            assertEquals(Status.Code.NOT_FOUND, e.status.code)
        }
    }

    @Test
    fun activeRideIsFoundAgainByANewClient() = runBlocking {
        driverAt("d1", 33.51, 36.29)
        requestRide("r1")
        client.acceptRide("d1", "r1")
        client.shutdown()

        // A client built after the first one was shut down still finds the accepted ride on the
        // backend; "Rana Haddad" from the request gives first_name "Rana".
        val ride = ActiveRideLoader(DriverGrpcClient(), "d1").run()!!
        assertEquals("r1" to "accepted", ride.ride_id to ride.status)
        assertEquals("Rana", ride.passenger!!.first_name)
        assertEquals(4.8, ride.passenger!!.rating, 0.0)
    }

    @Test
    fun vehiclesComeBackAsVehicleDetails() = runBlocking {
        driverAt("d1", 33.51, 36.29)
        val car = client.getVehicles("d1").single()
        assertEquals(listOf("car-d1", "Kia", "Rio", "P-d1"), listOf(car.vehicle_id, car.make, car.model, car.license_plate))
        assertEquals(2019, car.year)
    }

    @Test
    fun routeIsAPrecision5PolylineBetweenThePoints() = runBlocking {
        // (38.5, -120.2) to (40.7, -120.95) is about 244.6 km north and 64.2 km west, √(244.6² +
        // 64.2²) ≈ 253 km, so it falls within the ±2 km around 252 km.
        val route = client.requestRoute(38.5, -120.2, 40.7, -120.95)!!
        // The first two points of the format's published example.
        assertEquals("_p~iF~ps|U_ulLnnqC", route.polyline)
        assertEquals(252_000.0, route.distanceMeters, 2_000.0)
        backend.stop()
        // With the backend stopped, a new client's route request returns null instead of throwing.
        assertNull(DriverGrpcClient().requestRoute(0.0, 0.0, 1.0, 1.0))
    }

    @Test
    fun networkLossIdlesEveryChannelOncePerTwoSeconds() = runBlocking {
        driverAt("d1", 33.51, 36.29)
        val channel = client.channel!!
        assertEquals(ConnectivityState.READY, channel.getState(false))
        // Clearing the last event time makes the first onLost fall outside the two-second window,
        // so the channel goes idle.
        DriverGrpcClient.lastEventMs.set(0)
        DriverNetworkCallback().onLost(ShadowNetwork.newInstance(1))
        assertEquals(ConnectivityState.IDLE, channel.getState(false))
        // A call made on the idle channel connects it again.
        client.getVehicles("d1")
        // The channel reports READY a moment after the call it carried is answered.
        withTimeout(5_000) { while (channel.getState(false) != ConnectivityState.READY) delay(10) }
        // This loss comes within two seconds of the last one, so the channel stays READY.
        DriverNetworkCallback().onLost(ShadowNetwork.newInstance(1))
        assertEquals(ConnectivityState.READY, channel.getState(false))
    }
}
