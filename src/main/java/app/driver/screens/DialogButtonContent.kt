/*
 * Turns an integer code into the label Text of a dialog button, drawn inside the button's row.
 */
package app.driver.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

@Composable
private fun RowScope.DialogButtonContent(it: Int) {
    when (it) {
        0 -> Text("OK")
        // Only code 1 gets red, medium-weight text; codes 2, 3 and 5 and any unknown code read
        // Cancel.
        1 -> Text(
            "Delete",
            color = Color(0xFFD32F2F),
            fontWeight = FontWeight.Medium
        )

        2 -> Text("Cancel")
        3 -> Text("Cancel")
        4 -> Text("Retake")
        5 -> Text("Cancel")
        else -> Text("Cancel")
    }
}
