/*
 * Draws the rider card as one row: a circular avatar with the name's first letter, a column with
 * name, rating and an optional booking line, and a call button that appears only when
 * `phoneNumber` is non-null. The output depends only on the arguments and the theme colours. The
 * call button's `onCall` is the only interaction. The "booked by" label text comes from
 * `stringResolver`.
 */
package app.trip

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Star
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.LocalAppColors
import theme.RatingStarColor
import theme.accentColor
import theme.callButtonColor
import theme.outlineColor
import theme.primaryTextColor
import theme.secondaryTextColor

/**
 * Rider card content: avatar initial, name, rating, booking details and, when a
 * [phoneNumber] is present, a call button.
 */
@Composable
fun TripSummaryContent(
    phoneNumber: String?,
    onCall: () -> Unit,
    riderName: String,
    bookedBy: String,
    note: String,
    rating: Double,
    stringResolver: (String) -> String,
) {
    Row(
        modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // `clip(CircleShape)` comes before `background`, so the avatar colour is drawn as a circle
        // and not a square.
        Box(
            modifier = Modifier
                .size(52.dp)
                .clip(CircleShape)
                .background(LocalAppColors.current.avatarBackground),
            contentAlignment = Alignment.Center,
        ) {
            // `firstOrNull` gives null for an empty name, so the fallback is "?". Otherwise
            // `Char.uppercase()` returns a String, for example "ann" gives "A".
            val initial = riderName.firstOrNull()?.uppercase() ?: "?"
            Text(initial, color = accentColor, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        }
        // The weighted column takes the free width, which pushes the call button to the row's end.
        Column(modifier = Modifier.weight(1f)) {
            Text(riderName, color = primaryTextColor, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Filled.Star, null, Modifier.size(13.dp), tint = RatingStarColor)
                Spacer(Modifier.width(4.dp))
                // `String.format` uses the default locale and one decimal. For example, 4.75 shows
                // as "4.8", or "4,8" where a comma is the decimal mark.
                Text(
                    String.format("%.1f", rating),
                    color = secondaryTextColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                )
            }
            // Booking details line, shown unless both parts are blank.
            if (!(bookedBy.isBlank() && note.isBlank())) {
                // A blank `bookedBy` becomes null so that `listOfNotNull` drops that part
                // entirely.
                val booker = if (bookedBy.isBlank()) null else bookedBy
                // The parts join with a spaced middle dot. For example, bookedBy "desk" and note
                // "gate 3" give "<label> desk · gate 3", and a blank `bookedBy` leaves just "gate
                // 3".
                Text(
                    listOfNotNull(
                        booker?.let { "${stringResolver("trip.bookedBy")} $it" },
                        if (note.isBlank()) null else note,
                    ).joinToString(" \u00b7 "),
                    color = secondaryTextColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                )
            }
        }
        // Only null hides the call button; an empty `phoneNumber` string still shows it.
        if (phoneNumber != null) {
            // Passing `onClick` to this `Surface` overload makes the whole 40dp circle clickable,
            // outlined by a 1dp `outlineColor` border.
            Surface(
                onClick = onCall,
                modifier = Modifier.size(40.dp),
                shape = CircleShape,
                color = callButtonColor,
                border = BorderStroke(1.dp, outlineColor),
            ) {
                Box(contentAlignment = Alignment.Center) {
                    // The icon has no `contentDescription`, so accessibility services get no label
                    // for the call button.
                    Icon(Icons.Filled.Call, contentDescription = null)
                }
            }
        }
    }
}
