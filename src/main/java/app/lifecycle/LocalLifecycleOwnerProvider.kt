package app.lifecycle

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.LifecycleOwner

object LocalLifecycleOwnerProvider {

    // Looks up the LifecycleOwner composition local of AndroidCompositionLocals_androidKt, if present.
    private fun findLifecycleOwnerLocal(): ProvidableCompositionLocal<LifecycleOwner>? {
        // Any failure falls back to the local defined below.
        return try {
            // Load through the class loader that loaded LifecycleOwner.
            val androidCompositionLocalsKtClass = LifecycleOwner::class.java.classLoader!!.loadClass(
                "androidx.compose.ui.platform.AndroidCompositionLocals_androidKt",
            )

            val localProvider = androidCompositionLocalsKtClass.getMethod("getLocalLifecycleOwner")

            // If the method is marked @Deprecated, we treat it as not available.
            val isDeprecated = localProvider.annotations.any { annotation ->
                annotation is Deprecated
            }

            // A deprecated getter counts as unavailable, so the fallback local is used.
            if (isDeprecated) {
                return null
            }

            // The getter is static on the file class, so it is invoked without a receiver.
            val composition = localProvider.invoke(null)

            @Suppress("UNCHECKED_CAST")
            composition as? ProvidableCompositionLocal<LifecycleOwner>
        } catch (e: Throwable) {
            // Any reflection failure (ClassNotFound, NoSuchMethod, etc.) means it is not available.
            null
        }
    }

    /**
     * The fallback throws when it is read without a provider above it in the composition.
     */
    val lifecycleOwnerLocal: ProvidableCompositionLocal<LifecycleOwner> = findLifecycleOwnerLocal()
        ?: staticCompositionLocalOf<LifecycleOwner> { error("No LifecycleOwner has been provided") }
}
