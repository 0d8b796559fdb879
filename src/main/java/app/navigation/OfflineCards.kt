package app.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors
import app.viewmodel.Translations
import kotlinx.coroutines.CoroutineScope

/** Colours of the offline-maps cards and list footers. */
object OfflineColors {
    val iconBackground: Color @Composable @ReadOnlyComposable get() = LocalAppColors.current.surfaceVariant
    val label: Color @Composable @ReadOnlyComposable get() = LocalAppColors.current.textSecondary
}

/** [key] in the language [state] holds. */
fun localized(state: MutableState<*>, key: String): String = Translations.t(state.value as String, key)

/** The icon of a list footer's action button. */
@Composable
fun ActionIcon() {
    Icon(Icons.AutoMirrored.Filled.ArrowForward, null, Modifier.size(18.dp))
}

/** A region's card: its status and the download, cancel or delete button. */
@Composable
fun RegionCardContent(
    info: DownloadInfo,
    scope: CoroutineScope,
    context: Context,
    region: DownloadItem,
    lang: MutableState<*>,
) {
    @Suppress("UNCHECKED_CAST")
    OfflineScreenContent(info, scope, context, region, lang as MutableState<String>)()
}

/**
 * The card for maps outside the app: how to keep Google Maps offline (the steps in a dialog), and
 * a button that opens [url].
 */
@Composable
fun SelfHostedCardContent(context: Context, lang: MutableState<*>, showDialog: MutableState<Boolean>, url: String) {
    Column(Modifier.padding(16.dp)) {
        Text(localized(lang, "offline.gmTitle"), fontWeight = FontWeight.SemiBold)
        Text(localized(lang, "offline.gmIntro"))
        TextButton(onClick = { showDialog.value = true }) { Text(localized(lang, "offline.gmOpenBtn")) }
    }
    if (showDialog.value) {
        AlertDialog(
            onDismissRequest = { showDialog.value = false },
            text = {
                Text((1..4).joinToString("\n") { localized(lang, "offline.gmStep$it") } + "\n\n" + localized(lang, "offline.gmNote"))
            },
            confirmButton = {
                TextButton(onClick = {
                    showDialog.value = false
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }) { Text(localized(lang, "offline.gmOpenBtn")) }
            },
        )
    }
}
