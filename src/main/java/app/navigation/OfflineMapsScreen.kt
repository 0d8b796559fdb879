package app.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.viewmodel.LanguageViewModel

/**
 * The offline_maps route: every region of [OfflineMapManager.regions] with its download card, and
 * the card for maps outside the app (OfflineLambda's last kind); the back arrow pops the route.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OfflineMapsScreen(navController: NavController, languageVm: LanguageViewModel = viewModel()) {
    val lang = languageVm.languageState.collectAsState()
    val language = remember(lang.value) { mutableStateOf(lang.value) }
    val body = OfflineLambda(LocalContext.current, language, rememberCoroutineScope(), GOOGLE_MAPS, 3)
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(tr(lang, "offline.title")) },
                navigationIcon = {
                    IconButton(onClick = NavigationAction(navController, 4)) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, tr(lang, "common.back"))
                    }
                },
            )
        },
    ) { padding -> body(padding) }
}

/** What the self-hosted card's "Open Google Maps" opens: the device's map app. */
private const val GOOGLE_MAPS = "geo:0,0"
