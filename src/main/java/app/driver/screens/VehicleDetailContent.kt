/*
 * Renders a single vehicle card in Compose: a tappable thumbnail beside the make, model and
 * details, then a row of review badges and action buttons. The card keeps no state of its own.
 * Every interaction is written into a state the caller passes in: a thumbnail tap flips
 * expandedState, the edit button stores the vehicle in onEditClick, and on pending vehicles the
 * document button stores it in onRemoveClick before launching the given picker with documentUris.
 * reviewStatus is compared with the literal strings "pending", "rejected" and "approved". Any
 * other value draws no review badge and no document button.
 */
package app.driver.screens

import android.graphics.BitmapFactory
import android.util.Base64
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.DirectionsCar
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeColors
import coil.compose.AsyncImage
import com.brirotix.driver.shared.models.VehicleDetail

/**
 * Draws one vehicle row: photo and details, with the review badges and actions under them, the
 * actions reported to the caller by writing into the passed states.
 */
@Composable
fun VehicleDetailContent(
    vehicle: VehicleDetail,
    expandedState: MutableState<Boolean>,
    isVerified: MutableState<Boolean>,
    reviewStatus: String,
    isPrimary: Boolean,
    onDocumentsClick: ActivityResultLauncher<Array<String>>,
    documentUris: Array<String>,
    onRemoveClick: MutableState<Any?>,
    onEditClick: MutableState<Any?>
) {
    // The outer column stacks the photo-and-info row above the status-and-actions row, 8dp apart.
    Column(
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // ── PHOTO ───────────────────────────────────────────────────────
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .background(ThemeColors.surfaceVariant())
                    .clickable(onClick = remember { { expandedState.value = !expandedState.value } }),
                contentAlignment = Alignment.Center
            ) {
                // image_url selects one of three renderings: a data URI decoded here, any other
                // non-empty string handed to Coil, or null and empty both showing the car icon.
                val imgUrl = vehicle.image_url
                if (imgUrl != null && imgUrl.isNotEmpty()) {
                    if (imgUrl.startsWith("data:image")) {
                        // Base64 data URI — decode inline
                        val base64 = imgUrl.substringAfter("base64,")
                        // substringAfter returns the whole string when "base64," is absent, so a
                        // data URI without that marker is decoded as if all of it were Base64
                        // text.
                        val bytes = try { Base64.decode(base64, Base64.DEFAULT) } catch (e: IllegalArgumentException) { null }
                        // decodeByteArray returns null when the bytes are not a decodable image,
                        // which selects the placeholder below, as does text that is not valid Base64.
                        val bmp = bytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
                        if (bmp != null) {
                            Image(
                                bitmap = bmp.asImageBitmap(),
                                contentDescription = "Vehicle photo",
                                modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(10.dp))
                            )
                        } else {
                            // This is the same placeholder as the no-URL branch, so a broken data
                            // URI looks like a missing photo.
                            Icon(Icons.Default.DirectionsCar, null, modifier = Modifier.size(24.dp), tint = ThemeColors.onSurfaceVariant())
                        }
                    } else {
                        // Other URLs — Coil handles it
                        AsyncImage(
                            model = imgUrl,
                            contentDescription = "Vehicle photo",
                            modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(10.dp))
                        )
                    }
                } else {
                    Icon(Icons.Default.DirectionsCar, null, modifier = Modifier.size(24.dp), tint = ThemeColors.onSurfaceVariant())
                }
                // While isVerified is true, a small spinner is drawn centered over the thumbnail,
                // on top of the photo or the icon.
                if (isVerified.value) {
                    CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                }
            }

            // ── INFO ────────────────────────────────────────────────────────
            Column {
                Text(
                    text = "${vehicle.make} ${vehicle.model}",
                    color = ThemeColors.onSurface(),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                // The plate segment is added only when it is non-blank. For example, year 2020,
                // color Blue and a blank plate give "2020 • Blue", and plate AB12 gives "2020 •
                // Blue • AB12".
                Text(
                    text = "${vehicle.year} • ${vehicle.color}${if (!vehicle.license_plate.isBlank()) " • ${vehicle.license_plate}" else ""}",
                    color = ThemeColors.onSurfaceVariant(),
                    fontSize = 12.sp
                )
                // The note appears only for rejected vehicles that have a non-blank note. A
                // rejection with an empty note shows just the badge below.
                if (reviewStatus == "rejected" && !vehicle.review_note.isBlank()) {
                    Text(
                        text = "Rejected: ${vehicle.review_note}",
                        color = Color(0xFFD32F2F),
                        fontSize = 11.sp
                    )
                }
                // The count sets the plural: 1 gives "1 document on file" and 3 gives "3 documents
                // on file". An empty list hides the line.
                if (vehicle.documents.isNotEmpty()) {
                    Text(
                        text = "${vehicle.documents.size} document${if (vehicle.documents.size > 1) "s" else ""} on file",
                        color = ThemeColors.onSurfaceVariant(),
                        fontSize = 11.sp
                    )
                }
            }
        }

        // ── STATUS ──────────────────────────────────────────────────────
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // At most one of these three review badges can appear, because reviewStatus equals
            // only one string at a time. An approved primary vehicle gets no Approved badge and
            // shows the Primary Vehicle badge instead.
            if (reviewStatus == "pending") {
                Surface(shape = RoundedCornerShape(8.dp), color = Color(0xFFFFF3CD)) {
                    Text("Under Review", modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp), fontSize = 11.sp)
                }
            }
            if (reviewStatus == "rejected") {
                Surface(shape = RoundedCornerShape(8.dp), color = Color(0xFFFFDAD4)) {
                    Text("Rejected", modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp), fontSize = 11.sp)
                }
            }
            if (reviewStatus == "approved" && !isPrimary) {
                Surface(shape = RoundedCornerShape(8.dp), color = Color(0xFFD9F2E3)) {
                    Text("Approved", modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp), fontSize = 11.sp)
                }
            }

            // ── ACTIONS ─────────────────────────────────────────────────────
            if (reviewStatus == "pending") {
                // Remembers the vehicle the picked documents belong to, then opens the picker
                val uploadAction = remember(vehicle, onDocumentsClick, documentUris) {
                    {
                        // The card uses onRemoveClick here to carry the vehicle being uploaded
                        // for, so whoever handles the picker result can read it from that state.
                        onRemoveClick.value = vehicle
                        onDocumentsClick.launch(documentUris)
                    }
                }
                // The document button exists only for pending vehicles. Rejected and approved
                // vehicles offer editing alone.
                IconButton(onClick = uploadAction, modifier = Modifier.size(32.dp)) {
                    Icon(Icons.Default.Description, null, tint = ThemeColors.onSurfaceVariant())
                }
            }
            // Badge shown for the primary vehicle
            if (isPrimary) {
                // isPrimary is checked independently of reviewStatus, so this badge can sit next
                // to Under Review or Rejected.
                Surface(shape = RoundedCornerShape(8.dp), color = ThemeColors.tertiary().copy(alpha = 0.15f)) {
                    Text("Primary Vehicle", modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp), fontSize = 11.sp, color = ThemeColors.tertiary())
                }
            }
            // The lambda is remembered per vehicle, so recompositions with the same vehicle reuse
            // it. A different vehicle builds a new lambda that writes the new value.
            val editAction = remember(vehicle) {
                { onEditClick.value = vehicle }
            }
            // The edit button is drawn for every review status, including unknown ones.
            IconButton(onClick = editAction, modifier = Modifier.size(32.dp)) {
                Icon(Icons.Default.Edit, null, tint = ThemeColors.onSurfaceVariant())
            }
        }
    }
}
