package app.driver.screens

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import io.ktor.client.request.HttpRequestData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import java.net.SocketTimeoutException
import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

/**
 * kind 0: decodifica la URI elegida y guarda el bitmap; si no se obtiene
 * o falla la lectura, lanza el aviso de error correspondiente.
 * Otro kind: lee del canal al buffer y guarda los bytes leídos; al fallar,
 * prefiere la cancelación del trabajo y convierte los timeouts de socket.
 */
@OptIn(InternalCoroutinesApi::class) // Job.getCancellationException, as Ktor's own read does
internal class ImageLoadHandler(
    private val kind: Int,
    private val first: Any,
    private val second: Any,
    private val third: Any,
    private val fourth: Any
) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        // Kind 0 handles a gallery pick. A null URI does nothing.
        if (kind == 0) {
            val context = first as Context
            val scope = second as CoroutineScope
            val bitmap = third as MutableState<Bitmap?>
            val snack = fourth as SnackbarHostState
            val uri = it as Uri?
            val tag = "AccountScreen"
            val msg = "Gallery photo read failed: "
            uri?.let { u ->
                try {
                    val decoded = decodeOrientedBitmap(context, u)
                    if (decoded != null) {
                        bitmap.value = decoded
                    } else {
                        scope.launch { showPhotoErrorAltJob(snack) }
                    }
                } catch (e: Exception) {
                    Log.e(tag, "$msg${e.message}", e)
                    // Snackbars are launched in the scope because this callback does not suspend.
                    scope.launch { PhotoReadErrorSnackbarContinuation(snack, e) }
                }
            }
            return Unit
        }
        return run {
            val channel = second as ReadableByteChannel
            val callContext = fourth as CoroutineContext
            val buffer = it as ByteBuffer
            val read = try {
                channel.read(buffer)
            } catch (e: Throwable) {
                // A cancelled job's exception takes precedence over the read error. runCatching
                // falls back to the original error when the context has no Job or the job is still
                // active, since both accessors throw then.
                val cancellation = runCatching {
                    callContext.job.getCancellationException()
                }.getOrNull()
                val cause = cancellation ?: e
                // Only socket timeouts are converted; every other cause is rethrown unchanged.
                throw if (cause is SocketTimeoutException) io.ktor.client.plugins.SocketTimeoutException(third as HttpRequestData, cause) else cause
            }
            (first as Ref.IntRef).element = read
            Unit
        }
    }
}
