/*
 * Serves as a DisposableEffect body returning an OverlayDisposer for the given context.
 */
package app.driver.screens

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

internal class DisposableEffectFactory(private val context: Context, private val variant: Int) : (DisposableEffectScope) -> DisposableEffectResult {
    /**
     * Variant 0 maps to 0; any other value, such as 2 or -1, maps to 1.
     */
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult = when (variant) {
        0 -> OverlayDisposer(context, 0)
        else -> OverlayDisposer(context, 1)
    }
}
