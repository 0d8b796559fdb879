/*
 * Draws two unrelated cards from one class. Kind 0 shows a region's download status with a
 * download, cancel or delete button and a progress bar. Kind 1 lists the license and selfie
 * documents, each with its review status and an upload button. The two public constructors pack
 * their arguments into the same five untyped fields in different orders, and invoke casts them
 * back according to kind, so what a field means depends on which constructor built the object.
 * Callers build the object and call it at once inside composition.
 */
package app.navigation

import android.content.Context
import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Download
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.theme.ThemeColors
import app.viewmodel.LanguageViewModel

import com.brirotix.driver.shared.models.DriverDocument

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Composable content for the offline region card (kind 0) and the
 * document verification section (kind 1).
 */
class OfflineScreenContent private constructor(
    val kind: Int,
    val state: Any,
    val onAction: Any,
    val onRetry: Any,
    val regionItem: Any,
    val localeState: State<*>,
) {

    /**
     * Region mode: state holds the download info, onAction the coroutine scope, onRetry the
     * Context, regionItem the region and localeState the language state.
     */
    constructor(
        info: DownloadInfo,
        scope: CoroutineScope,
        context: Context,
        region: DownloadItem,
        lang: State<String>,
    ) : this(0, info, scope, context, region, lang)

    /**
     * Document mode: the fields get the view model, the license launcher, the selfie launcher, the
     * uploading flag and the document map, in that order. This differs from the parameter order,
     * and invoke casts the fields back in the same order.
     */
    constructor(
        languageVm: LanguageViewModel,
        documents: State<Map<String, DriverDocument>>,
        licenseLauncher: ManagedActivityResultLauncher<String, Uri?>,
        selfieLauncher: ManagedActivityResultLauncher<String, Uri?>,
        uploading: State<Boolean>,
    ) : this(1, languageVm, licenseLauncher, selfieLauncher, uploading, documents)

    /**
     * The suppression covers the casts to generic State and launcher types, whose type arguments
     * cannot be checked at run time, so a wrong pairing fails only when a value is used.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {

        // Only the private constructor sets kind, and the public constructors pass 0 or 1, so
        // every value other than 0 means document mode.
        if (kind == 0) {

            val info = state as DownloadInfo
            val scope = onAction as CoroutineScope
            val context = onRetry as Context
            val item = regionItem as DownloadItem
            val lang = localeState as State<String>

            Column(
                modifier = Modifier.padding(20.dp)
            ) {

                Row(verticalAlignment = Alignment.CenterVertically) {

                    // Shows a check icon in the success tint once the region is downloaded, and
                    // otherwise a download icon in the secondary tint; the icon has no content
                    // description.
                    Icon(
                        if (info.status == DownloadState.DOWNLOADED) Icons.Filled.CheckCircle else Icons.Filled.Download,
                        null,
                        Modifier.size(32.dp),
                        tint = if (info.status == DownloadState.DOWNLOADED) ThemeColors.success else ThemeColors.secondary
                    )

                    Spacer(Modifier.width(16.dp))

                    // The weight lets the label column take the row's leftover width, which pushes
                    // the action button to the end.
                    Column(modifier = Modifier.weight(1f)) {

                        Text(
                            item.label,
                            fontWeight = FontWeight.Bold,
                            fontSize = 16.sp,
                            color = ThemeColors.text
                        )

                        // Fills the translated pattern. Downloaded shows the size label, and
                        // downloading shows a percent from progress, so 0.5 becomes 50. Any other
                        // state shows the error text when one is set, and otherwise the
                        // not-downloaded pattern with the size.
                        val statusText = when (info.status) {
                            DownloadState.DOWNLOADED ->
                                tr(lang, "offline.shDownloaded").format(item.sizeLabel)
                            DownloadState.DOWNLOADING ->
                                tr(lang, "offline.shDownloading")
                                    .format((info.progress * 100).toInt())
                            else -> info.error
                                ?: tr(lang, "offline.shNotDownloaded").format(item.sizeLabel)
                        }

                        Text(
                            statusText,
                            fontSize = 13.sp,
                            color = ThemeColors.secondary
                        )
                    }

                    // Picks the button for the current state: download and delete run in the
                    // passed scope, while cancel is called straight from the click.
                    when (info.status) {

                        DownloadState.NOT_DOWNLOADED -> {
                            Button(
                                onClick = { scope.launch { OfflineRegions.download(context, item) } }
                            ) {
                                Text(tr(lang, "offline.shDownload"))
                            }
                        }

                        DownloadState.DOWNLOADING -> {
                            Button(
                                onClick = { OfflineRegions.cancel(item) }
                            ) {
                                Text(tr(lang, "offline.cancel"))
                            }
                        }

                        DownloadState.DOWNLOADED -> {
                            Button(
                                onClick = { scope.launch { OfflineRegions.delete(context, item) } }
                            ) {
                                Text(tr(lang, "offline.delete"))
                            }
                        }
                    }
                }

                // The bar appears only while downloading, and progress is passed as a lambda so
                // the indicator reads the current value itself.
                if (info.status == DownloadState.DOWNLOADING) {
                    Spacer(Modifier.height(12.dp))
                    LinearProgressIndicator(
                        progress = { info.progress },
                        modifier = Modifier.fillMaxWidth().height(8.dp),
                        color = ThemeColors.primary
                    )
                }
            }

        } else {

            val vm = state as LanguageViewModel
            val licenseLauncher = onAction as ManagedActivityResultLauncher<String, Uri?>
            val selfieLauncher = onRetry as ManagedActivityResultLauncher<String, Uri?>
            val uploading = regionItem as State<Boolean>
            val documents = localeState as State<Map<String, DriverDocument>>

            Column(
                modifier = Modifier.padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {

                Text(
                    vm.translate("account.verifyTitle"),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    color = ThemeColors.text
                )

                // Reads documents.value at each call during composition, so a changed map
                // recomposes the rows; a type with no entry gives null.
                val verificationStatus = { docType: String -> documents.value[docType] }

                // Builds one row per fixed type key, and that key also indexes the document map
                // and chooses between the license and selfie translations and launchers.
                listOf("license", "selfie").forEach { docType ->

                    val doc = verificationStatus(docType)

                    Row(
                        modifier = Modifier.fillMaxWidth(1f),
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        Column(modifier = Modifier.weight(1f)) {

                            val title = vm.translate(
                                if (docType == "license")
                                    "account.verifyLicense"
                                else
                                    "account.verifySelfie"
                            )

                            Text(
                                title,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.SemiBold,
                                color = ThemeColors.text
                            )

                            val hint = vm.translate(
                                if (docType == "license")
                                    "account.verifyLicenseHint"
                                else
                                    "account.verifySelfieHint"
                            )

                            Text(
                                hint,
                                fontSize = 11.sp,
                                color = ThemeColors.secondary
                            )

                            // The note shows only for a rejected document with a non-blank note:
                            // the status comparison proves doc is not null, and isNullOrBlank lets
                            // review_note pass as a String.
                            if (
                                doc?.status == "rejected" &&
                                !doc.review_note.isNullOrBlank()
                            ) {

                                Text(
                                    doc.review_note,
                                    fontSize = 11.sp,
                                    color = Color(0xFF9C1F14)
                                )
                            }
                        }

                        // Status badge
                        val statusColor = when (doc?.status) {
                            "approved" -> Color(0xFFD9F2E3)
                            "rejected" -> Color(0xFFFFDAD4)
                            "pending" -> Color(0xFFFFF3CD)
                            else -> ThemeColors.surface
                        }

                        // Any status other than approved, rejected or pending, including a missing
                        // document, gets the plain surface color, and the badge text is empty when
                        // there is no document.
                        Surface(
                            shape = RoundedCornerShape(8.dp),
                            color = statusColor
                        ) {
                            Text(
                                doc?.status.orEmpty(),
                                modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                                fontSize = 11.sp
                            )
                        }

                        Spacer(Modifier.width(8.dp))

                        // Both buttons stay disabled while uploading is true. A click starts the
                        // matching launcher with the image MIME filter, and the chosen Uri goes to
                        // the callback the launcher was registered with.
                        Button(
                            onClick = {
                                (if (docType == "license") licenseLauncher else selfieLauncher).launch("image/*")
                            },
                            enabled = !uploading.value
                        ) {
                            Text(vm.translate("account.verifyUpload"))
                        }
                    }
                }
            }
        }
    }
}
