package app.ui

import androidx.compose.runtime.MutableState

/** A list item's click: runs the item's action. */
class ItemClickLambda(
    kind: Int,
    private val action: () -> Unit,
    state: MutableState<*>,
) : () -> Unit {
    override fun invoke() = action()
}
