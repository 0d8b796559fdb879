/*
 * Adapts a MutableState<String> into a (String) -> Unit callback that overwrites its value.
 */
package app.driver.screens

import androidx.compose.runtime.MutableState

internal class StringStateSetter(private val target: MutableState<String>) : (String) -> Unit {
    override fun invoke(p: String) { target.value = p }
}
