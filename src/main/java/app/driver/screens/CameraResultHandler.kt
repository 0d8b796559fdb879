/*
 * When the incoming result is true, creates an empty JPEG temp file in the cache directory, turns
 * it into a FileProvider URI, stores that URI in the shared state and passes it to the launcher.
 * kind only picks the file prefix and the log text, and failures are logged, not rethrown.
 */
package app.driver.screens

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.core.content.FileProvider
import java.io.File

/**
 * Launcher de cámara: al devolver éxito, crea archivo temporal y
 * lanza el capturador con su URI.
 */
internal class CameraResultHandler(
    private val kind: Int,
    private val context: Context,
    private val launcher: ActionCallback,
    private val uriState: MutableState<Uri?>
) : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? {
        // A null or non-Boolean result makes this cast throw, outside the try below.
        val success = it as Boolean
        if (success) {
            val prefix = if (kind == 1) "photo_" else "selfie_"
            // For example, kind 2 gives the selfie_ prefix, the RegisterScreen tag and the selfie
            // message.
            val freeTag = if (kind == 0 || kind == 1) "AccountScreen" else "RegisterScreen"
            val freeMsg = when (kind) {
                0 -> "Selfie camera launch failed: "
                1 -> "Camera launch failed: "
                else -> "Selfie camera launch failed: "
            }
            try {
                val file = File.createTempFile(prefix, ".jpg", context.cacheDir)
                val uri = FileProvider.getUriForFile(
                    context,
                    "${context.packageName}.fileprovider",
                    file
                )
                // The URI is stored before launching, so it stays set even if the launcher throws.
                uriState.value = uri
                launcher.invoke(uri)
            } catch (e: Exception) {
                Log.e(freeTag, "$freeMsg${e.message}", e)
            }
        }
        return Unit
    }
}
