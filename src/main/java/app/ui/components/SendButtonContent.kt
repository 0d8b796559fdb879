package app.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** The support chat's send icon; its description is the translated "send", read by [translate]. */
@Composable
fun SendButtonContent(translate: (String) -> String, draft: MutableState<String>) {
    Icon(Icons.AutoMirrored.Filled.Send, contentDescription = translate("support.send"))
}
