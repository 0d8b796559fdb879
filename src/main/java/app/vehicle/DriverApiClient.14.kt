package app.vehicle

import androidx.compose.animation.core.AnimationVector
import app.driver.grpc.ApiException
import com.brirotix.driver.shared.models.VehicleDetail
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpHeaders
import io.ktor.http.isSuccess
import kotlinx.coroutines.delay
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

// Fetches a driver's vehicles with retries, and computes the velocity of a decay
// animation over time. Both share the untyped fields below.
class DriverApiClient {
    companion object {
        private const val MAX_RETRIES = 2
    }

    @JvmField
    var kind: Int = 0

    // Base URL of the API, or the decay spec used for velocities.
    @JvmField
    var baseUrlOrDecaySpec: Any? = null

    @JvmField
    var json: Any? = null

    // HTTP client of the API, or the lazily created velocity vector.
    @JvmField
    var httpClientOrVelocityVector: Any? = null

    @JvmField
    var authToken: Any? = null

    /**
     * Computes the velocity of each dimension of [initialVelocity] after
     * [playTimeNanos] of decay, reusing one velocity vector between calls.
     */
    fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector {
        // The vector is created once and reused, so every call returns the same instance and
        // overwrites the values of the previous result.
        if ((httpClientOrVelocityVector as AnimationVector?) == null) {
            httpClientOrVelocityVector = initialValue.newVector()
        }
        val size = (httpClientOrVelocityVector as AnimationVector).size
        for (i in 0 until size) {
            val velocityVector = httpClientOrVelocityVector as AnimationVector
            val velocity = initialVelocity[i]
            val decaySpec = baseUrlOrDecaySpec as X5.a_2
            // Integer division drops sub-millisecond time, so 1_999_999 ns becomes 1 ms.
            val playTimeMillis = playTimeNanos / 1_000_000L
            val flingInfo: q.I = (decaySpec.d as I1.f_2).a(velocity)
            val duration = flingInfo.c
            // Position along the fling spline, from 0 at the start to 1 at its end
            val flingResult: q.a_2 = q.b_2.a(if (duration > 0L) playTimeMillis.toFloat() / duration else 1.0f)
            // Because duration is in milliseconds, the factor 1000 turns the per-millisecond rate
            // into a per-second velocity.
            velocityVector[i] = Math.signum(flingInfo.a) * flingResult.b * flingInfo.b / duration * 1000.0f
        }
        return httpClientOrVelocityVector as AnimationVector
    }
}
