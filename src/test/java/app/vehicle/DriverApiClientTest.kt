/*
 * Runs the app's DriverApiClient and DriverGrpcClient against a DispatchBackend started for each
 * test with a 200 ms heartbeat. Results are checked both through the clients and directly in
 * backend.state. signedIn registers a driver, logs in and stores the token on the REST client.
 * approved, requestRide and acceptedRide then set up backend state that would otherwise need a
 * review or a passenger. Failures are checked by HTTP status, which statusOf parses out of the
 * ApiException message. Teardown closes both clients before stopping the backend.
 */
package app.vehicle

import backend.pointAppHere
import backend.resetAppBackend
import app.driver.grpc.ApiException
import app.driver.grpc.DriverGrpcClient
import backend.DispatchBackend
import com.brirotix.driver.shared.models.DriverProfileUpdate
import com.brirotix.driver.shared.models.DriverRegistrationRequest
import com.brirotix.driver.shared.models.RoutePoint
import com.brirotix.driver.shared.models.TripRequest
import com.brirotix.driver.shared.models.VehicleRequest
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's REST client, as the app makes it, against the stand-in backend started in-process. */
@RunWith(RobolectricTestRunner::class)
class DriverApiClientTest {
    private lateinit var backend: DispatchBackend
    private lateinit var api: DriverApiClient
    private lateinit var grpc: DriverGrpcClient
    /**
     * A getter, so it always reads the state of the backend started for the current test.
     */
    private val state get() = backend.state

    @Before
    fun start() {
        backend = DispatchBackend(heartbeatMs = 200).start()
        backend.pointAppHere()
        api = DriverApiClient()
        grpc = DriverGrpcClient()
    }

    @After
    fun stop() {
        api.close()
        grpc.shutdown()
        backend.stop()
        resetAppBackend()
    }

    /** Registers a driver and logs in as the app does, keeping the token; returns the driver id. */
    private fun signedIn(email: String = "sami@example.com"): String = runBlocking {
        api.register(DriverRegistrationRequest("Sami", "Khoury", "+963 11 555", email, "s3cret", "L-1", "DM",
            VehicleRequest("Kia", "Rio", 2019, "blue", "P-1")))
        // The login token is set on the client before the id is returned, so every later REST call
        // in the test is made as this driver until another sign-in replaces it.
        api.login(email, "s3cret").also { api.setToken(it.token) }.driver_id
    }

    /** [id] with its vehicles approved, as the backend's review leaves them; a vehicle under review can't go online. */
    private fun approved(id: String) = id.also { state.driver(id).vehicles.replaceAll { it.copy(status = "approved") } }

    /** The HTTP status of the ApiException [block] throws ("API error 401: ..."). */
    private fun statusOf(block: suspend () -> Unit): Int =
        (runCatching { runBlocking { block() } }.exceptionOrNull() as ApiException).message!!
            .removePrefix("API error ").substringBefore(':').toInt()

    /** A passenger's request, pickup near Damascus' centre, as the backend receives it. */
    private fun requestRide(id: String, lat: Double = 33.513, lng: Double = 36.292) {
        // The pickup defaults to 33.513, 36.292, the same point acceptedRide reports the driver
        // at. The 12.5 price later shows as 1250 cents in earnings.
        state.requestRide(TripRequest(id, "Rana Haddad", 4.8, "Umayyad Square", lat, lng, "Mezzeh", 33.50, 36.25, price = 12.5))
    }

    /** The driver online at the pickup with ride [rideId] accepted over gRPC. */
    private fun acceptedRide(driverId: String, rideId: String) = runBlocking {
        // Vehicles are approved first, because a vehicle under review can't go online. The
        // driver's location is reported at the pickup before the ride is requested and accepted.
        grpc.updateStatus(approved(driverId), true)
        grpc.reportLocation(driverId, 33.513, 36.292, 0)
        requestRide(rideId)
        grpc.acceptRide(driverId, rideId)
    }

    @Test
    fun registeredDriverLogsInAndGoesOnlineOverGrpc() = runBlocking {
        val id = signedIn()
        val profile = api.getProfile(id)
        // The profile carries the registration fields, and the registered vehicle starts pending.
        assertEquals(listOf("Sami", "sami@example.com", "L-1"), listOf(profile.first_name, profile.email, profile.license_number))
        assertEquals("pending", profile.vehicles.single().status)

        grpc.updateStatus(approved(id), true)
        assertTrue(state.driver(id).online)
        // The REST profile sees the status change made over gRPC.
        assertEquals("online", api.fetchDriverProfile(id).status)
    }

    @Test
    fun wrongPasswordAndMissingOrForeignTokenAnswer401() {
        val sami = signedIn()
        assertEquals(401, statusOf { api.login("sami@example.com", "wrong") })
        val rana = signedIn("rana@example.com")
        // The second sign-in replaced the token, so calls about the first driver carry a foreign
        // token and are refused with 401.
        assertEquals(401, statusOf { api.fetchBalance(sami) })
        assertEquals(401, statusOf { api.fetchHeatmap(sami, 33.51, 36.29, 1) })
        api.clearToken()
        // After clearToken, calls with no token, the message endpoints included, answer 401.
        assertEquals(401, statusOf { api.fetchDriverProfile(rana) })
        assertEquals(401, statusOf { api.acknowledgeMessage(1) })
        assertEquals(401, statusOf { api.getMyMessages() })
    }

    @Test
    fun profileUpdateAndUploadedDocumentShowInTheProfile() = runBlocking {
        val id = signedIn()
        val updated = api.updateProfile(id, DriverProfileUpdate(first_name = "Samir", rideAcceptanceRadiusKm = 8.0))
        // The update returns the changed fields, and the backend stores the radius as
        // acceptanceRadiusKm.
        assertEquals("Samir" to 8.0, updated.first_name to updated.rideAcceptanceRadiusKm)
        assertEquals(8.0, state.driver(id).acceptanceRadiusKm, 0.0)

        api.uploadDocument(id, byteArrayOf(1, 2, 3), "front.jpg", "image/jpeg", "license")
        val doc = api.fetchDriverProfile(id).documents.single()
        // A new document keeps its kind and file name and starts pending.
        assertEquals(listOf("license", "front.jpg", "pending"), listOf(doc.kind, doc.name, doc.status))
    }

    @Test
    fun vehicleAddListSelectDocumentDelete() = runBlocking {
        val id = signedIn()
        val car = api.registerVehicle(id, VehicleRequest("Hyundai", "Accent", 2021, "white", "P-2"))
        // The vehicle from registration stays first, and the added one follows it.
        assertEquals(listOf("Kia", "Hyundai"), api.getVehicles(id).map { it.make })

        val active = api.setActiveVehicle(id, car.vehicle_id)
        assertTrue(active.success)
        assertEquals(car.vehicle_id, api.fetchDriverProfile(id).vehicle!!.vehicle_id)
        assertEquals("registration", api.uploadVehicleDocument(id, car.vehicle_id, byteArrayOf(9), "reg.pdf", "application/pdf",
            "registration").documents.single().kind)
        assertEquals("Accent", api.loadVehicles(id, car.vehicle_id).jsonObject["model"]!!.jsonPrimitive.content)

        api.deleteVehicle(id, car.vehicle_id)
        assertEquals(listOf("Kia"), api.getVehicles(id).map { it.make })
        // Deleting the active vehicle leaves active_vehicle_id empty, and deleting the same id
        // again answers 404.
        assertEquals("", api.fetchDriverProfile(id).active_vehicle_id)
        assertEquals(404, statusOf { api.deleteVehicle(id, car.vehicle_id) })
    }

    @Test
    fun rideCompletedOverGrpcShowsInEarningsAndBalance() = runBlocking {
        val id = signedIn()
        acceptedRide(id, "r1")
        grpc.startRide(id, "r1")
        grpc.completeRide(id, "r1")

        val earnings = api.getDriverDetails(id)
        // The 12.5 fare is 1250 cents, counted in today, week and total, with one ride both today
        // and this week.
        assertEquals(listOf(1250, 1250, 1250, 1, 1), with(earnings) { listOf(today_cents, week_cents, total_cents, ride_count_today, ride_count_week) })
        // Commission is 125 of 1250 cents, which is 10 percent, leaving 1125 net.
        assertEquals(125 to 1125, earnings.commission_cents to earnings.net_cents)
        // The commission comes off the prepaid balance, which may run down to the floor.
        val balance = api.getDriverData(id)
        // The balance started at zero, so the 125-cent commission leaves -125; the driver is
        // flagged low but may still go online.
        assertEquals(-125, balance.balance_cents)
        assertTrue(balance.can_go_online && balance.low_balance)
    }

    @Test
    fun topupRequestIsListedAndAnUnknownMethodRefused() = runBlocking {
        val id = signedIn()
        val topup = api.postTopupRequest(id, "sham_cash", 5000, "USD", "TX-42")
        assertEquals("pending", topup.status)
        assertEquals(listOf("TX-42"), api.fetchTopupRequests(id).map { it.transfer_ref })
        // A method outside the two the map config lists is refused with 400, and the refused
        // request doesn't join the list.
        assertEquals(400, statusOf { api.postTopupRequest(id, "cash", 5000, "USD", "TX-43") })
    }

    @Test
    fun supportMessageGoesToTheInboxAndAnAlertIsPendingUntilAcked() = runBlocking {
        val id = signedIn()
        val sent = api.sendSupportMessage("My app froze")
        // A message the driver sends is recorded as inbound.
        assertEquals(listOf(sent.id to "inbound"), api.getMyMessages().map { it.id to it.direction })

        // An outbound alert added on the backend stays pending until acknowledged; after the ack
        // none is pending and the message has read_at set.
        val alert = state.addMessage(id, "outbound", "alert", "Your licence photo is blurry")
        assertEquals(listOf(alert.id), api.getPendingSupportMessages().map { it.id })
        api.acknowledgeMessage(alert.id)
        assertTrue(api.getPendingSupportMessages().isEmpty())
        assertNotNull(api.getMyMessages().last().read_at)
    }

    @Test
    fun heatmapMapConfigAndOnlineSessionsDecode() = runBlocking {
        val id = signedIn()
        requestRide("near")
        requestRide("far", 34.0, 36.7)
        // With these arguments, only one cell comes back, counting the near request; the far one
        // at 34.0, 36.7 isn't in it.
        val cells = Json.parseToJsonElement(api.fetchHeatmap(id, 33.51, 36.29, 2)).jsonObject["features"]!!.jsonArray
        assertEquals(1, cells.single().jsonObject["properties"]!!.jsonObject["count"]!!.jsonPrimitive.int)

        assertEquals(listOf("sham_cash", "bimo"), api.fetchMapConfig().topup_methods)

        grpc.updateStatus(approved(id), true)
        // Sleeping past a full second lets the online session accrue at least one second of
        // today's time.
        Thread.sleep(1100)
        val online = api.getOnlineSessions(id, 1)
        assertTrue(online.online && online.onlineSince > 0 && online.todaySeconds >= 1)
        grpc.updateStatus(id, false)
        // The 7-day range, read after going offline, must hold at least the seconds counted today
        // while online.
        val offline = api.getOnlineSessions(id, 7)
        assertFalse(offline.online)
        assertTrue(offline.rangeSeconds >= online.todaySeconds)
    }

    @Test
    fun rerouteAndDestinationReachTheRide() = runBlocking {
        val id = signedIn()
        acceptedRide(id, "r1")
        api.reroute(id, "r1", 33.52, 36.30, listOf(RoutePoint(33.52, 36.30), RoutePoint(33.51, 36.29)), 120.0, 600L)
        // The rerouted points are stored on the ride as latitude and longitude pairs.
        assertEquals(listOf(listOf(33.52, 36.30), listOf(33.51, 36.29)), state.rides["r1"]!!.route!!.route)

        // updateDestination takes no ride id, yet it changes the dropoff of the driver's accepted
        // ride r1.
        api.updateDestination(id, 33.49, 36.27, "Kafr Sousa")
        val trip = state.rides["r1"]!!.trip
        assertEquals(Triple(33.49, 36.27, "Kafr Sousa"), Triple(trip.dropoffLat, trip.dropoffLng, trip.dropoffAddress))
        // A ride id the backend doesn't know is refused with 404.
        assertEquals(404, statusOf { api.reroute(id, "nope", 0.0, 0.0, null, null, null) })
    }
}
