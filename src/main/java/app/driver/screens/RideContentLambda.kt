/*
 * Composable body of a message screen: a lazy list of the entries in originState above an input
 * row holding a text field and a send button. The column reports its measured height into scope
 * and applies only the top part of the given padding, while the input row adds its own bottom
 * padding. Pressing send runs a mode 1 RideActionLambda built from the same states, which clears
 * addressState and sets showDialogState, and the button stays disabled while that flag is true or
 * the text is blank. The list and the send action share one LazyListState.
 */
package app.driver.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.components.SendButtonContent
import app.ui.theme.surfaceColor
import app.viewmodel.DriveViewModel
import kotlinx.coroutines.CoroutineScope

class RideContentLambda(
    val scope: MutableIntState,
    val permissions: LazyListState,
    val onLocationChanged: (String) -> String,
    val locationPicker: Density,
    val originState: MutableState<List<Any>>,
    val pickupLimit: Int,
    val pickupDistance: Int,
    val rideViewModel: CoroutineScope,
    val rideFlow: DriveViewModel,
    val addressState: MutableState<String>,
    val showDialogState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // onSizeChanged comes before padding, so the height written to scope is the full column
        // height in pixels, padding included.
        Column(
            Modifier
                .fillMaxSize()
                .onSizeChanged { scope.intValue = it.height }
                .padding(top = paddingValues.calculateTopPadding())
        ) {
            // Rebuilt only when onLocationChanged changes; the same originState holder is kept
            // across recompositions.
            val listContent = remember(onLocationChanged) {
                MessageListContent(2, originState, onLocationChanged)
            }
            // weight(1f) gives the list all height left after the input row, keeping the row at
            // the bottom.
            LazyColumn(
                modifier = Modifier.weight(1f).fillMaxWidth(),
                state = permissions,
                contentPadding = PaddingValues(12.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                content = listContent,
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(surfaceColor(), RectangleShape)
                    .padding(
                        // Given height when positive, otherwise the navigation bar inset.
                        bottom = if (pickupLimit > 0) {
                            // pickupDistance is in pixels and converted with the captured Density,
                            // e.g. 48 px at density 2 gives 24 dp; pickupLimit only selects the
                            // branch.
                            with(locationPicker) { pickupDistance.toDp() }
                        } else {
                            with(locationPicker) {
                                // The inset is read in pixels for that density and converted back
                                // to dp, so the row clears the navigation bar.
                                WindowInsets.navigationBars.getBottom(locationPicker).toDp()
                            }
                        }
                    )
                    .padding(start = 10.dp, top = 8.dp, end = 10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Bound both ways to addressState, the same holder the send action reads and
                // clears; content text direction lets right-to-left input align by its first
                // strong character.
                OutlinedTextField(
                    value = addressState.value,
                    onValueChange = { addressState.value = it },
                    modifier = Modifier.weight(1f),
                    textStyle = LocalTextStyle.current.copy(
                        fontSize = 15.sp,
                        textDirection = TextDirection.Content,
                    ),
                    placeholder = { MessagePlaceholder(onLocationChanged) },
                    maxLines = 3,
                    shape = RoundedCornerShape(22.dp),
                )
                Spacer(
                    modifier = Modifier.width(8.dp),
                )
                // Both values are read during composition so the enabled flag recomposes when the
                // text or the sending flag changes.
                val addressState2 = addressState.value
                val showDialogState2 = showDialogState.value
                // Kept across recompositions unless scope, view model or list state change; the
                // MutableState holders are captured by reference, so value changes need no
                // rebuild.
                val onSend = remember(rideViewModel, rideFlow, permissions) {
                    RideActionLambda(
                        rideViewModel,
                        addressState,
                        showDialogState,
                        rideFlow,
                        permissions,
                        originState,
                    )
                }
                // E.g. "   " is blank and keeps the button off; "hi" with showDialogState false
                // enables it.
                IconButton(
                    onClick = onSend,
                    enabled = !addressState2.isBlank() && !showDialogState2,
                ) {
                    SendButtonContent(onLocationChanged, addressState)
                }
            }
        }
    }
}
