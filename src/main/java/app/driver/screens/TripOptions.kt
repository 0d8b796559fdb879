package app.driver.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Timer
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.driver.theme.ThemeColors

/** The ride's options section ([TripOptionsLambda] kind 0): go offline once this trip ends. */
@Composable
fun TripOptions(translate: (String) -> String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Column(Modifier.padding(horizontal = 20.dp, vertical = 12.dp)) {
        Box(Modifier.fillMaxWidth().height(1.dp).background(ThemeColors.divider()))
        Spacer(Modifier.height(12.dp))
        Text(
            text = translate("trip.options"),
            color = ThemeColors.LocalAppColors.current.titleText,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(Modifier.height(6.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Filled.Timer, contentDescription = null, modifier = Modifier.size(20.dp), tint = ThemeColors.accent)
            Spacer(Modifier.width(10.dp))
            Text(
                text = translate("trip.goOfflineAfter"),
                modifier = Modifier.weight(1f),
                color = ThemeColors.secondaryText(),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            Switch(checked = checked, onCheckedChange = onCheckedChange)
        }
    }
}
