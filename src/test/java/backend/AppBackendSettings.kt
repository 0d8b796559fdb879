package backend

import com.brirotix.driver.BackendConfig
import com.brirotix.driver.shared.models.TripRequest
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.serialization.json.Json
import java.net.HttpURLConnection
import java.net.URI

/** Points the app at this in-process stand-in: gRPC in plaintext, every HTTP base at its REST side. */
fun DispatchBackend.pointAppHere() {
    val base = "http://$host:$httpPort"
    BackendConfig.grpcHost = host
    BackendConfig.grpcPort = grpcPort
    BackendConfig.grpcPlaintext = true
    BackendConfig.apiBaseUrl = base
    BackendConfig.routingUrl = base
    BackendConfig.vendorUrl = base
    BackendConfig.tilesMapsUrl = base
    BackendConfig.tilesUrl = base
}

/** Back to the code's own hosts. */
fun resetAppBackend() {
    BackendConfig.grpcHost = null
    BackendConfig.grpcPort = null
    BackendConfig.grpcPlaintext = false
    BackendConfig.apiBaseUrl = null
    BackendConfig.routingUrl = null
    BackendConfig.vendorUrl = null
    BackendConfig.tilesMapsUrl = null
    BackendConfig.tilesUrl = null
}

/** A passenger's ride request, as the passenger app posts it. */
fun DispatchBackend.requestRide(trip: TripRequest) {
    val conn = URI("http://$host:$httpPort/v1/rides/request").toURL().openConnection() as HttpURLConnection
    conn.requestMethod = "POST"
    conn.doOutput = true
    conn.outputStream.use { it.write(Json.encodeToString(TripRequest.serializer(), trip).encodeToByteArray()) }
    check(conn.responseCode == 201) { "ride request answered ${conn.responseCode}" }
}

/** Whether [driverId]'s app has its event stream open here, so what the backend sends now reaches it. */
fun DispatchBackend.listening(driverId: String) = (state.events(driverId) as MutableSharedFlow<*>).subscriptionCount.value > 0
