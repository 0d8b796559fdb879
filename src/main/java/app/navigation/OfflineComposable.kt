/*
 * Draws five different pieces of UI from one Function2 object: a collapsible guide card with a
 * button that opens the maps app, the button row of a bitmap confirmation dialog, a single dialog
 * button, a row for one downloadable item with its status and action, and a full-screen start
 * layout with a logo and bottom panel. A constructor stores an integer selector plus four untyped
 * slots, and invoke runs the selected private composable with the caller's Composer. Each body
 * casts the slots to the types it needs, so the caller must pair the variant with values of
 * exactly those types or the cast throws during composition. Clicks go to OfflineUi, the view
 * models or the captured state objects, and none of the bodies remembers state of its own.
 */
package app.navigation

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.driver.screens.DialogButtonContent2
import app.keys.IconsResources
import app.theme.ThemeColors
import app.ui.AppLogo
import app.viewmodel.AppViewModel
import app.viewmodel.DriveViewModel
import app.viewmodel.LanguageViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Composable content for the offline screens; [variant] selects which body is drawn
 * and the four captured values are interpreted per variant.
 */
class OfflineComposable : Function2<Composer, Int, Unit> {
    private val variant: Int
    private val state: Any?
    private val aux: Any?
    private val owner: Any?
    private val extra: Any?

    constructor(info: DownloadInfo, scope: CoroutineScope, context: Context, item: DownloadItem) {
        // Fixing variant to 3 ties this constructor to DownloadRow, which reads the DownloadInfo
        // from state, the scope from aux, the context from owner and the item from extra.
        variant = 3
        state = info
        aux = scope
        owner = context
        extra = item
    }

    /**
     * The variant is stored as given, and any value other than 0 to 3 draws the banner. This
     * constructor differs from the next one only in whether the MutableState argument comes second
     * or third, and overload resolution picks between them by that argument's type.
     */
    constructor(owner: Any?, state: MutableState<*>, aux: Any?, extra: Any?, variant: Int) {
        this.variant = variant
        this.owner = owner
        this.state = state
        this.aux = aux
        this.extra = extra
    }

    /**
     * Fills the same slots as the constructor above; only the argument order differs, with extra
     * before state.
     */
    constructor(owner: Any?, extra: Any?, state: MutableState<*>, aux: Any?, variant: Int) {
        this.variant = variant
        this.owner = owner
        this.extra = extra
        this.state = state
        this.aux = aux
    }

    /**
     * Each call builds a fresh lambda around the body chosen by variant and passes it the caller's
     * Composer and Int argument, so the body joins the caller's composition rather than starting a
     * new one.
     */
    override fun invoke(p0: Composer, p1: Int) {
        val content: @Composable () -> Unit = {
            when (variant) {
                0 -> OfflineRegion()
                1 -> OfflineBitmap()
                2 -> OfflineTitle()
                3 -> DownloadRow()
                else -> OfflineBanner()
            }
        }
        // A composable lambda is compiled to a (Composer, Int) function, so it can be driven directly.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(p0, p1)
    }

    /**
     * Variant 0: every localizeString lookup receives state, aux is a MutableState<Boolean> that
     * shows or hides the body, owner is the Context for opening the maps app, and extra is the
     * String placed into step five.
     */
    @Composable
    private fun OfflineRegion() {
        val strings = state as MutableState<*>
        @Suppress("UNCHECKED_CAST")
        val expanded = aux as MutableState<Boolean>
        val context = owner as Context
        Column(modifier = Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(imageVector = IconsResources.offlineGuideIcon(), contentDescription = null, modifier = Modifier.size(28.dp), tint = ThemeColors.accent())
                // The weight makes the title take all remaining width, which pushes the toggle
                // button to the right edge.
                Text(text = OfflineUi.localizeString(strings, "offline.gmTitle"), modifier = Modifier.weight(1f), color = ThemeColors.textPrimary(), fontSize = 16.sp, fontWeight = FontWeight.Bold)
                // Flipping the shared flag recomposes the card; while it is false, only this
                // header row is drawn.
                IconButton(onClick = { expanded.value = !expanded.value }) { GuideExpandIcon(expanded) }
            }
            if (expanded.value) {
                Text(text = OfflineUi.localizeString(strings, "offline.gmIntro"), color = ThemeColors.textSecondary(), fontSize = 13.sp)
                Column(modifier = Modifier.padding(start = 8.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(text = OfflineUi.localizeString(strings, "offline.gmStep1"), color = ThemeColors.textSecondary(), fontSize = 13.sp)
                    Text(text = OfflineUi.localizeString(strings, "offline.gmStep2"), color = ThemeColors.textSecondary(), fontSize = 13.sp)
                    Text(text = OfflineUi.localizeString(strings, "offline.gmStep3"), color = ThemeColors.textSecondary(), fontSize = 13.sp)
                    Text(text = OfflineUi.localizeString(strings, "offline.gmStep4"), color = ThemeColors.textSecondary(), fontSize = 13.sp)
                    // Step five formats extra with String.format, so its template must accept a
                    // single string argument; a template that asks for more arguments throws when
                    // drawn.
                    Text(text = String.format(OfflineUi.localizeString(strings, "offline.gmStep5"), extra as String), color = ThemeColors.textSecondary(), fontSize = 13.sp)
                }
                Text(text = OfflineUi.localizeString(strings, "offline.gmNote"), color = ThemeColors.textMuted(), fontSize = 12.sp)

                Button(
                    onClick = { OfflineUi.openMapsApp(context) },
                    modifier = Modifier.fillMaxWidth().height(48.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = ThemeColors.accent(), contentColor = ThemeColors.onAccent)
                ) { GuideOpenButtonLabel(strings) }
            }
        }
    }

    @Composable
    private fun OfflineBitmap() {
        // Variant 1: state is the dialog's visibility flag, owner is the Bitmap, extra is the
        // LanguageViewModel, and aux is the state handed to the confirm label.
        @Suppress("UNCHECKED_CAST")
        val showDialog = state as MutableState<Boolean>
        val bitmap = owner as Bitmap
        val languageViewModel = extra as LanguageViewModel
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TextButton(onClick = { showDialog.value = false }) { CancelButtonLabel() }
            // The bitmap is applied before the flag is cleared, so the dialog closes only after
            // applyBitmap returns; Cancel clears the flag without applying anything.
            Button(
                onClick = {
                    languageViewModel.applyBitmap(bitmap)
                    showDialog.value = false
                },
                colors = ButtonDefaults.buttonColors(containerColor = ThemeColors.buttonBackground())
            ) { ConfirmButtonLabel(aux as MutableState<*>) }
        }
    }

    @Composable
    private fun OfflineTitle() {
        // Variant 2: owner is a DriveViewModel, extra is the String passed to confirm, state is
        // the dialog state passed along with it, and aux is the AppViewModel given to the button
        // content.
        val driveViewModel = owner as DriveViewModel
        val text = extra as String
        val dialogState = state as MutableState<*>
        TextButton(onClick = { driveViewModel.confirm(text, dialogState) }) { DialogButtonContent2(aux as AppViewModel) }
    }

    @Composable
    private fun DownloadRow() {
        val info = state as DownloadInfo
        val item = extra as DownloadItem
        val scope = aux as CoroutineScope
        val context = owner as Context
        // The state is read once per composition, and every branch below uses this copy, so the
        // icon, status text, action and progress bar agree with each other.
        val downloadState = info.state
        Column(modifier = Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    imageVector = IconsResources.downloadStatusIcon(),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = if (downloadState == DownloadState.DOWNLOADED) ThemeColors.success else ThemeColors.textSecondary()
                )
                Spacer(modifier = Modifier.width(12.dp))
                Column(modifier = Modifier.weight(1f)) {
                    Text(text = item.name, color = ThemeColors.textPrimary(), fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                    // Any state other than downloading or downloaded shows info.message when it is
                    // non-null; otherwise it falls back to the size text.
                    val statusText = when (downloadState) {
                        // Progress is scaled to a percentage and truncated: 0.456 becomes 45.6,
                        // which is shown as 45%.
                        DownloadState.DOWNLOADING -> "Downloading\u2026 ${(info.progress * 100).toInt()}%"
                        DownloadState.DOWNLOADED -> "Downloaded \u00b7 ${item.size}"
                        else -> info.message ?: ("Not downloaded \u00b7 ${item.size}")
                    }
                    Text(
                        text = statusText,
                        color = if (downloadState == DownloadState.DOWNLOADED) ThemeColors.success else ThemeColors.textSecondary(),
                        fontSize = 12.sp
                    )
                }
                // Only the three listed states draw an action link. Download and delete run in a
                // coroutine launched on the captured scope, while pause is called directly inside
                // the click handler.
                when (downloadState) {
                    DownloadState.NOT_DOWNLOADED -> Text(
                        text = "Download",
                        modifier = Modifier.clickable { scope.launch { OfflineUi.download(item, context) } },
                        color = ThemeColors.primary(),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    DownloadState.DOWNLOADING -> Text(
                        text = "Pause",
                        modifier = Modifier.clickable { OfflineUi.pause(item) },
                        color = ThemeColors.textSecondary(),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    DownloadState.DOWNLOADED -> Text(
                        text = "Delete",
                        modifier = Modifier.clickable { scope.launch { OfflineUi.delete(context, item) } },
                        color = ThemeColors.danger,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
            // The bar appears only while downloading, and its lambda reads info.progress when the
            // indicator needs the value instead of once at composition.
            if (downloadState == DownloadState.DOWNLOADING) {
                Spacer(modifier = Modifier.height(10.dp))
                LinearProgressIndicator(
                    progress = { info.progress },
                    modifier = Modifier.fillMaxWidth(),
                    color = ThemeColors.primary(),
                    trackColor = ThemeColors.track().copy(alpha = 0.1f)
                )
            }
        }
    }

    @Composable
    private fun OfflineBanner() {
        // Any variant not handled above: owner is the AppViewModel, state is the header state
        // passed to both toggleLanguage and the chip label, and aux and extra are the two
        // callbacks for the bottom panel.
        val appViewModel = owner as AppViewModel
        val headerState = state as MutableState<*>
        Box(modifier = Modifier.fillMaxSize().background(ThemeColors.background())) {
            Column(modifier = Modifier.fillMaxSize().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                    Surface(
                        onClick = { appViewModel.toggleLanguage(headerState) },
                        shape = RoundedCornerShape(20.dp),
                        color = ThemeColors.LocalAppColors.current.chipBackground
                    ) { HeaderButtonContent(headerState) }
                }
                // The 0.7 and 1 weights split the free height in the ratio 0.7 to 1.7. With 170 dp
                // spare, the logo gets 70 dp above it and 100 dp below it, which places it
                // slightly above centre.
                Spacer(modifier = Modifier.weight(0.7f))
                AppLogo()
                Spacer(modifier = Modifier.weight(1f))
                // These casts run during composition, so a callback slot holding any other type
                // throws when the banner is drawn.
                @Suppress("UNCHECKED_CAST")
                val onPrimary = aux as () -> Unit
                @Suppress("UNCHECKED_CAST")
                val onSecondary = extra as () -> Unit
                Surface(
                    modifier = Modifier.fillMaxWidth().shadow(24.dp, RoundedCornerShape(28.dp)),
                    shape = RoundedCornerShape(28.dp),
                    color = ThemeColors.surface()
                ) { BottomPanelContent(onPrimary, onSecondary, appViewModel) }
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}
