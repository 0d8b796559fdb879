package app.navigation2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import uniffi.ferrostar.RouteRequest

/** The route service's answer to one [RouteRequest]; the caller reads and closes its body. */
class RouteResponse(val httpResponse: Response)

/**
 * Sends a request the core generated, as POST or GET with its headers, off the caller's thread.
 * The client's interceptors (traffic weighting) see it like any other call.
 */
suspend fun OkHttpClient.performRequest(request: RouteRequest): RouteResponse {
    val builder = Request.Builder()
    val headers = when (request) {
        is RouteRequest.HttpPost -> {
            builder.url(request.url)
            builder.method("POST", request.body.toRequestBody(request.headers["Content-Type"]?.toMediaTypeOrNull()))
            request.headers
        }
        is RouteRequest.HttpGet -> {
            builder.url(request.url)
            request.headers
        }
    }
    headers.forEach { (name, value) -> builder.header(name, value) }
    return RouteResponse(withContext(Dispatchers.IO) { newCall(builder.build()).execute() })
}
