/*
 * Computes a per-index result from stored elements and input values, and exposes stored fields
 * through s and toString. q combines baseUrl's elements with the start, end and velocity entries
 * for each index into one object cached in httpClient.
 */
package app.vehicle

import app.driver.grpc.ApiException
import com.brirotix.driver.shared.api.MapConfig
import io.ktor.client.HttpClient
import io.ktor.client.request.header
import io.ktor.client.request.request
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.isSuccess
import java.net.Socket
import kotlinx.coroutines.delay
import kotlinx.serialization.json.Json
import r.I0_2

class DriverApiClient : J5.J_2, a0.e_2, I0_2 {
    // Selects which behaviour toString uses.
    @JvmField
    var kind: Int = 0

    @JvmField
    var baseUrl: Any? = null

    @JvmField
    var json: Any? = null

    @JvmField
    var httpClient: Any? = null

    @JvmField
    var authToken: Any? = null

    override fun q(time: Long, start: r.r_2, end: r.r_2, velocity: r.r_2): r.r_2 {
        // The velocity vector is created lazily from the shape of the given velocity.
        if (httpClient == null) {
            httpClient = velocity.c()
        }
        // After the first call the same cached object is returned every time, so each call
        // overwrites the earlier values.
        val size = (httpClient as r.r_2).b()
        // The size comes from the cached object, so baseUrl, start, end and velocity each need
        // that many entries; a size of 3 visits indices 0 to 2.
        for (i in 0 until size) {
            (httpClient as r.r_2).e(i, (baseUrl as r.s_2).get(i).b(time, start.a(i), end.a(i), velocity.a(i)))
        }
        return httpClient as r.r_2
    }

    /**
     * The cast fails unless authToken holds a K5.d.
     */
    override fun s(): J5.I = authToken as K5.d

    override fun toString(): String = when (kind) {
        // Only kind 4 reads baseUrl as a Socket; any other kind uses the inherited text.
        4 -> (baseUrl as Socket).toString()
        else -> super.toString()
    }
}
