/*
 * Renders an address search field bound to addressQuery, a progress bar while isLoading holds
 * true, and tappable rows for the first entries of results. It only reads and writes the
 * MutableState holders it is given, so their owner must fill results and toggle isLoading; a tap
 * passes the chosen result to the view model.
 */
package app.driver.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.ThemeColors
import app.viewmodel.DriveViewModel
import com.brirotix.driver.shared.geo.GeocodingResult

internal class AddressSuggestionList(private val addressQuery: MutableState<String>, private val isLoading: MutableState<Boolean>, private val results: MutableState<List<GeocodingResult>>, private val viewModel: DriveViewModel, private val sessionToken: String, private val selectedState: MutableState<String>) {
    @Composable
    operator fun invoke() {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Each keystroke writes straight into addressQuery; no lookup starts here.
            OutlinedTextField(value = addressQuery.value, onValueChange = { addressQuery.value = it }, modifier = Modifier.fillMaxWidth(), placeholder = addressPlaceholder, singleLine = true)
            if (isLoading.value) {
                LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
            }
            // Only the first five suggestions are shown.
            for (result in results.value.take(5)) {
                // selectedState is read at tap time, not when the row is composed, so its latest
                // value is sent along with the shared session token.
                Surface(onClick = { viewModel.selectResult(result, sessionToken, selectedState.value) }, modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(10), color = ThemeColors.cardBackground) {
                    Text(result.label)
                }
            }
        }
    }
}
