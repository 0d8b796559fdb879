// The stand-in of the dispatch backend the driver app talks to: one small JVM program serving
// driver.v1.DriverService over gRPC (plaintext) and the REST side over HTTP, both on loopback and
// both answering from one in-memory BackendState. It is not the real backend: no database, no
// auth beyond what the routes check, and routes are straight lines. Tests start it in-process on
// free ports; `main` runs it alone.
package backend

import com.brirotix.driver.shared.models.TripRequest
import com.brirotix.driver.shared.models.VehicleDetail
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import io.grpc.InsecureServerCredentials
import io.grpc.Server
import io.grpc.okhttp.OkHttpServerBuilder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.Executors

/** One REST request as a route handler sees it; [params] holds the path's {name} segments. */
class RestCall(
    val method: String,
    val path: String,
    val params: Map<String, String>,
    val headers: Map<String, String>,
    val body: String,
    /** The query string's name=value pairs, decoded. */
    val query: Map<String, String> = emptyMap(),
)

/**
 * A route's answer: a text [body], or raw [bytes] (a file), sent in 1 KB pieces [paceMs] apart
 * when paced. A 200 reply to a `Range: bytes=N-` request goes out as 206 with the rest from N.
 */
class RestReply(
    val status: Int,
    val body: String = "",
    val contentType: String = "application/json",
    val bytes: ByteArray = body.encodeToByteArray(),
    val paceMs: Long = 0,
)

/**
 * The REST route table: a handler per method and path pattern, where a `{name}` segment matches
 * any one segment. Handlers throwing NoSuchElementException answer 404, IllegalArgumentException
 * or IllegalStateException 400.
 */
class RestRoutes {
    private class Route(val method: String, val segments: List<String>, val handler: (RestCall) -> RestReply)

    private val routes = mutableListOf<Route>()

    fun add(method: String, pattern: String, handler: (RestCall) -> RestReply) {
        routes += Route(method, pattern.trim('/').split('/'), handler)
    }

    fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val parts = path.trim('/').split('/')
        val reply = try {
            routes.firstNotNullOfOrNull { route -> match(route, exchange.requestMethod, parts)?.let { route to it } }
                ?.let { (route, params) ->
                    val headers = exchange.requestHeaders.mapValues { it.value.firstOrNull().orEmpty() }
                    route.handler(RestCall(exchange.requestMethod, path, params, headers,
                        exchange.requestBody.readBytes().decodeToString(),
                        exchange.requestURI.query.orEmpty().split('&').filter { '=' in it }
                            .associate { it.substringBefore('=') to it.substringAfter('=') }))
                } ?: error(404, "no route for ${exchange.requestMethod} $path")
        } catch (e: NoSuchElementException) {
            error(404, e.message)
        } catch (e: IllegalArgumentException) {
            error(400, e.message)
        } catch (e: IllegalStateException) {
            error(400, e.message)
        }
        var status = reply.status
        var bytes = reply.bytes
        val from = exchange.requestHeaders.getFirst("Range")?.removePrefix("bytes=")?.removeSuffix("-")?.toIntOrNull()
        if (status == 200 && from != null && from in bytes.indices) {
            exchange.responseHeaders.add("Content-Range", "bytes $from-${bytes.size - 1}/${bytes.size}")
            bytes = bytes.copyOfRange(from, bytes.size)
            status = 206
        }
        exchange.responseHeaders.add("Content-Type", reply.contentType)
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isEmpty()) return exchange.close()
        try {
            exchange.responseBody.use { out ->
                for (at in bytes.indices step 1024) {
                    if (reply.paceMs > 0 && at > 0) Thread.sleep(reply.paceMs)
                    out.write(bytes, at, minOf(1024, bytes.size - at))
                    out.flush()
                }
            }
        } catch (e: java.io.IOException) {
            // The client went away mid-file (a paused download); nothing more to send.
        }
    }

    private fun match(route: Route, method: String, parts: List<String>): Map<String, String>? {
        if (route.method != method || route.segments.size != parts.size) return null
        val params = mutableMapOf<String, String>()
        for ((seg, part) in route.segments.zip(parts)) {
            if (seg.startsWith('{') && seg.endsWith('}')) params[seg.trim('{', '}')] = part
            else if (seg != part) return null
        }
        return params
    }

    private fun error(status: Int, message: String?) =
        RestReply(status, buildJsonObject { put("error", message.orEmpty()) }.toString())
}

/**
 * The whole stand-in. Port 0 (the default) takes a free loopback port; read the real ones from
 * [grpcPort] and [httpPort] after [start].
 */
class DispatchBackend(
    val state: BackendState = BackendState(),
    private val wantedGrpcPort: Int = 0,
    private val wantedHttpPort: Int = 0,
    heartbeatMs: Long = 15_000,
) {
    val routes = RestRoutes()
    private val service = DriverServiceStandIn(state, heartbeatMs)
    private lateinit var grpc: Server
    private lateinit var http: HttpServer

    /** The loopback address both servers listen on, as text for a client's host setting. */
    val host: String = InetAddress.getLoopbackAddress().hostAddress
    val grpcPort: Int get() = grpc.port
    val httpPort: Int get() = http.address.port

    init {
        RestApi(state).addTo(routes)
        TileRoutes.register(routes)
        state.navigation.register(routes)
        // A passenger's ride request: a TripRequest, with the passenger's phone in an optional
        // "passengerPhone", answered with the ride and whom it is offered to.
        routes.add("POST", "/v1/rides/request") { call ->
            val body = json.parseToJsonElement(call.body).jsonObject
            val phone = body["passengerPhone"]?.jsonPrimitive?.contentOrNull.orEmpty()
            val ride = state.requestRide(json.decodeFromJsonElement(TripRequest.serializer(), body), phone)
            RestReply(201, buildJsonObject {
                put("ride_id", ride.id)
                put("status", ride.status)
                put("offered_to", ride.offeredTo)
            }.toString())
        }
    }

    fun start(): DispatchBackend {
        val loopback = InetAddress.getByName(host)
        grpc = OkHttpServerBuilder.forPort(InetSocketAddress(loopback, wantedGrpcPort), InsecureServerCredentials.create())
            .addService(service)
            .build()
            .start()
        http = HttpServer.create(InetSocketAddress(loopback, wantedHttpPort), 0).apply {
            createContext("/") { routes.handle(it) }
            executor = Executors.newCachedThreadPool()
            start()
        }
        return this
    }

    fun stop() {
        http.stop(0)
        grpc.shutdownNow()
    }

    companion object {
        val json = Json { ignoreUnknownKeys = true }
    }
}

/**
 * Runs the stand-in alone: `main [grpcPort] [httpPort]` (default 50051 and 8080), with one demo
 * driver, "demo-driver" (password "demo"), who has one vehicle.
 */
fun main(args: Array<String>) {
    val backend = DispatchBackend(
        wantedGrpcPort = args.getOrNull(0)?.toInt() ?: 50051,
        wantedHttpPort = args.getOrNull(1)?.toInt() ?: 8080,
    ).start()
    backend.state.addDriver(BackendState.Driver("demo-driver", "demo", "Demo", "Driver",
        vehicles = mutableListOf(VehicleDetail("demo-car", "Toyota", "Corolla", 2019, "white", "DEMO-1", "approved"))))
    println("dispatch backend stand-in: gRPC on ${backend.host}:${backend.grpcPort}, REST on http://${backend.host}:${backend.httpPort}")
    Thread.currentThread().join()
}
