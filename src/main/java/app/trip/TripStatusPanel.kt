/*
 * Builds the trip panel as one Compose column: a full-width coloured banner with the trip title,
 * then a padded section holding the rider card, the trip message and an action row picked by
 * `status`. The panel keeps no state of its own. It reads `trip`, the flags and the strings it is
 * given, and hands every click to the caller's lambdas. The rider card is drawn by
 * `TripSummaryContent`. Each action row labels its main button through `stringResolver` with a
 * fixed key.
 */
package app.trip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.LocalAppColors
import theme.StatusTextColor
import theme.accentColor
import theme.actionColor
import theme.primaryTextColor
import theme.secondaryTextColor
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Navigation
import androidx.compose.ui.text.font.FontWeight

/** Trip status header, rider card and the actions for the current [status]. */
@Composable
internal fun TripStatusPanel(
    trip: RideUpdateEvent,
    status: BaseContext,
    riderName: String?,
    onCall: () -> Unit,
    pickupAddress: String,
    dropoffAddress: String,
    fare: String,
    rating: Double,
    stringResolver: (String) -> String,
    onPickedUp: () -> Unit,
    onArrived: () -> Unit,
    isBusy: Boolean,
    isEnabled: Boolean,
    onCancelled: () -> Unit,
    isHighlighted: Boolean,
    onCompleted: () -> Unit,
    onDetails: () -> Unit,
    riderPhone: String?,
    bookedBy: String,
    note: String,
) {
    // The outer column adds no padding or spacing, so the banner spans the full width and only the
    // section below gets the 20dp inset.
    Column {
        // `background` comes before `padding` in the modifier chain, so `trip.color` fills the
        // padded area as well, not just the text bounds.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(trip.color)
                .padding(horizontal = 20.dp, vertical = 12.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The title always uses `StatusTextColor`, whatever the theme, because it sits on the
            // banner's `trip.color`.
            Text(
                trip.title,
                color = StatusTextColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
            )
        }
        // `spacedBy(16.dp)` puts 16dp gaps between the card, the message row and the action row,
        // and none before the first or after the last.
        Column(
            modifier = Modifier.padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The card colour comes from `LocalAppColors`, so it follows whichever palette the
            // enclosing theme provides.
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(16.dp),
                color = LocalAppColors.current.cardBackground,
            ) {
                // The arguments are positional and match the order `phoneNumber, onCall,
                // riderName, bookedBy, note, rating, stringResolver`. A null `riderName` becomes
                // "", which makes the card show "?" as its initial and a blank name.
                TripSummaryContent(riderPhone, onCall, riderName.orEmpty(), bookedBy, note, rating, stringResolver)
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The weighted column is the row's only child, so the message fills the width. It
                // is cut to two lines with an ellipsis, and `TextDirection.Content` takes its
                // direction from the message text itself.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        trip.message,
                        color = primaryTextColor,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = TextStyle(textDirection = TextDirection.Content),
                    )
                }
            }
            // The `when` handles IN_ROUTE, ARRIVED and IN_PROGRESS. For any other status value no
            // action row is drawn. All three rows share `isEnabled` and `isHighlighted` for their
            // main button.
            when (status) {
                BaseContext.IN_ROUTE -> Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    TripIconButton(Icons.Filled.Close, onCancelled, secondaryTextColor)
                    // The navigation button's colour is `StatusTextColor` while `isBusy` is true
                    // and `accentColor` otherwise. The same flag also fills the next two
                    // arguments, first negated and then as is.
                    TripIconButton(
                        Icons.Filled.Navigation,
                        onDetails,
                        if (isBusy) StatusTextColor else accentColor,
                        !isBusy,
                        isBusy,
                    )
                    // `Modifier.weight(1f)` lets the arrive button take whatever width the
                    // fixed-size icon buttons leave in the row.
                    ArriveActionButton(
                        stringResolver("trip.arrived"),
                        accentColor,
                        isEnabled,
                        onArrived,
                        Modifier.weight(1f),
                        isHighlighted,
                    )
                }
                // Once arrived, the row drops the navigation button and keeps only cancel plus the
                // "trip.pickedUp" action.
                BaseContext.ARRIVED -> Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    TripIconButton(Icons.Filled.Close, onCancelled, secondaryTextColor)
                    ActionButton(
                        stringResolver("trip.pickedUp"),
                        actionColor,
                        isEnabled,
                        onPickedUp,
                        Modifier.weight(1f),
                        isHighlighted,
                    )
                }
                // During the ride the cancel button is gone, leaving navigation and the
                // "trip.completeTrip" action.
                BaseContext.IN_PROGRESS -> Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    TripIconButton(
                        Icons.Filled.Navigation,
                        onDetails,
                        if (isBusy) StatusTextColor else accentColor,
                        !isBusy,
                        isBusy,
                    )
                    ActionButton(
                        stringResolver("trip.completeTrip"),
                        actionColor,
                        isEnabled,
                        onCompleted,
                        Modifier.weight(1f),
                        isHighlighted,
                    )
                }
            }
        }
    }
}
