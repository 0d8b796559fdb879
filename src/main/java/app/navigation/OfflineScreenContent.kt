/*
 * Renders the offline-maps screen: a top bar with a back arrow, and a card for one fixed region
 * whose body OfflineScreenContent draws in region mode. The card's state comes from
 * OfflineRegions.downloadStatus. Every label passes through tr with the collected language state,
 * so a change of language or status recomposes the screen.
 */
package app.navigation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import app.theme.ThemeColors
import app.viewmodel.LanguageViewModel
import app.viewmodel.Translations

/**
 * Offline maps download screen.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OfflineRegionScreen(onBack: () -> Unit, languageVm: LanguageViewModel = viewModel()) {
    val context = LocalContext.current
    // Remembered with the composition and handed to the card, which launches download and delete
    // in it, so leaving the screen cancels those coroutines.
    val scope = rememberCoroutineScope()
    // Kept as a State rather than its value, so tr reads it during composition and the labels
    // follow language changes.
    val lang = languageVm.languageState.collectAsState()

    // Looked up by its fixed id: the translated label differs per language.
    val region = OfflineRegions.region("syria")

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(tr(lang, "offline.title")) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, tr(lang, "common.back"))
                    }
                },
            )
        },
    ) { innerPadding ->
        val info = OfflineRegions.downloadStatus.collectAsState().value[region.id] ?: DownloadInfo(DownloadState.NOT_DOWNLOADED)
        // The region's download info is looked up in the status map by its id, and a region with
        // no entry yet shows as NOT_DOWNLOADED.
        Column(modifier = Modifier.padding(innerPadding).padding(16.dp)) {
            Text(tr(lang, "offline.desc"), fontSize = 13.sp, color = ThemeColors.secondary)
            Spacer(Modifier.height(16.dp))
            Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp)) {
                // A new content object is built on each recomposition and called at once, because
                // its invoke is itself a composable.
                OfflineScreenContent(info, scope, context, region, lang)()
            }
        }
    }
}

/**
 * Reads state.value and then looks up key in that language, so a call made during composition
 * makes the caller recompose when the language changes.
 */
fun tr(state: State<String>, key: String): String {
    // Helper to get translated string inside composable
    val lang = state.value
    return Translations.t(lang, key)
}
