/*
 * Draws a centered, secondary-colored message inside a full-width box padded 40 dp on each side.
 */
package app.driver.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.theme.ThemeColors

internal class EmptyStateContent(private val localize: (String) -> String) {
    @Composable
    operator fun invoke() {
        Box(modifier = Modifier.fillMaxWidth().padding(40.dp), contentAlignment = Alignment.Center) {
            // The text comes from the injected localize function under the key "support.empty", so
            // the wording is whatever that lookup returns for it.
            Text(text = localize("support.empty"), color = ThemeColors.textSecondary, fontSize = 14.sp)
        }
    }
}
