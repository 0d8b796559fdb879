/*
 * Builds small Compose UI fragments (icons, labels, status chips and header rows) for a navigation
 * and vehicle-management flow, chosen by a fixed integer index. Each instance stores one index,
 * and calling the instance runs a single when over it, so that instance always draws the same
 * fragment. Some branches draw inline and others call private composables in this class. Colors
 * come from theme functions read at composition, from theme constants or from literal hex values.
 * Only the route-error fragment reads outside state, `NavigationManager.lastError`.
 */
package app.trip

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Navigation
import androidx.compose.material.icons.filled.Upload
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.navigation.ExitNavigationColor
import app.navigation.NavigationManager
import app.theme.AccentColor
import app.theme.DangerColor
import app.theme.iconColor
import app.theme.successColor
import app.theme.textPrimaryColor
import app.theme.textSecondaryColor

class NavigationScreens(@JvmField val screenIndex: Int) : @Composable () -> Unit {

    /**
     * Draws an icon, a 12dp gap and two stacked lines of text: a 15sp semibold title over a 12sp
     * secondary subtitle. It is reached only through index 22.
     */
    @Composable
    private fun WelcomeHeader() {
        Row(
            modifier = Modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Filled.Navigation,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = Color(0xFF33CCFF)
            )
            Spacer(modifier = Modifier.width(12.dp))
            Column {
                Text(
                    text = "Waze",
                    color = textPrimaryColor(),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                )
                Text(
                    text = "Community-driven navigation with traffic alerts",
                    color = textSecondaryColor(),
                    fontSize = 12.sp,
                )
            }
        }
    }
    
    /**
     * The elvis operator fills in the suffix. If `lastError` is "Timeout", the text reads "Failed
     * to calculate route. Timeout". If it is null, the text ends with "Check your connection."
     * instead. The value is read during composition.
     */
    @Composable
    private fun RouteErrorMessage() {
        Text(
            text = "Failed to calculate route. ${NavigationManager.lastError ?: "Check your connection."}",
            modifier = Modifier.padding(horizontal = 20.dp, vertical = 14.dp),
            color = AccentColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
        )
    }

    /**
     * `padding(16.dp, 10.dp)` uses positional arguments, which give 16dp horizontal and 10dp
     * vertical padding.
     */
    @Composable
    private fun OfflineBanner() {
        Text(
            text = "Offline — using cached maps",
            modifier = Modifier.padding(16.dp, 10.dp),
            color = AccentColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
        )
    }
    
    /**
     * Uses the default text style with no color, size or weight override, so it inherits the
     * surrounding typography.
     */
    @Composable
    private fun DestinationHint() {
        Text("Enter destination address")
    }
    
    /**
     * Draws a 20dp back arrow, centered in a Box and tinted with the primary text color. It is
     * reached through index 27.
     */
    @Composable
    private fun BackButton() {
        Box(contentAlignment = Alignment.Center) {
            Icon(
                Icons.Filled.ArrowBack,
                contentDescription = "Back",
                modifier = Modifier.size(20.dp),
                tint = textPrimaryColor()
            )
        }
    }
    
    /**
     * Draws the same 20dp arrow as `BackButton`. Each copy is separate, so editing one does not
     * change the other. It is reached through index 28.
     */
    @Composable
    private fun BackButtonVariant() {
        Box(contentAlignment = Alignment.Center) {
            Icon(
                Icons.Filled.ArrowBack,
                contentDescription = "Back",
                modifier = Modifier.size(20.dp),
                tint = textPrimaryColor()
            )
        }
    }

    /**
     * Called on every composition of the instance. It emits the one fragment selected by
     * `screenIndex` and has no other side effects.
     */
    @Composable
    override fun invoke() {
        // Only indices 0 through 28 have their own branches. Negative or larger values fall
        // through to `else`.
        when (screenIndex) {
            0 -> {
                // Modifiers apply in order, so the padding wraps the sized icon. The result takes
                // up 12 + 24 + 12 = 48dp on each side.
                Icon(
                    imageVector = Icons.Filled.Navigation,
                    contentDescription = "Re-center",
                    modifier = Modifier.padding(12.dp).size(24.dp),
                    tint = iconColor(),
                )
            }
            1 -> {
                // The close icon is tinted with the secondary text color at 28dp. This makes it
                // larger than the 16dp close icon in branch 2.
                Box(contentAlignment = Alignment.Center) {
                    Icon(
                        Icons.Filled.Close,
                        contentDescription = "Decline",
                        modifier = Modifier.size(28.dp),
                        tint = textSecondaryColor()
                    )
                }
            }
            2 -> {
                Box(contentAlignment = Alignment.Center) {
                    // Tinted with `ExitNavigationColor` from the navigation package rather than a
                    // theme function, so it does not follow the theme helpers used elsewhere.
                    Icon(
                        Icons.Filled.Close,
                        contentDescription = "Exit navigation",
                        modifier = Modifier.size(16.dp),
                        tint = ExitNavigationColor
                    )
                }
            }
            3 -> {
                Box(contentAlignment = Alignment.Center) {
                    Icon(
                        Icons.Filled.Edit,
                        contentDescription = "Edit destination address",
                        modifier = Modifier.size(16.dp),
                        tint = AccentColor
                    )
                }
            }
            4 -> {
                // No size or tint is given, so Material3's defaults apply: a 24dp icon tinted with
                // the local content color.
                Icon(Icons.Filled.ArrowBack, contentDescription = "Back")
            }
            5 -> {
                // Renders the same 20dp back arrow as `BackButton`, `BackButtonVariant` and the
                // `else` branch. Changing its look here does not change those.
                Box(contentAlignment = Alignment.Center) {
                    Icon(
                        Icons.Filled.ArrowBack,
                        contentDescription = "Back",
                        modifier = Modifier.size(20.dp),
                        tint = textPrimaryColor()
                    )
                }
            }
            6 -> {
                // `spacedBy(4.dp)` puts a 4dp gap between the icon and the label. The 12dp/6dp
                // padding surrounds the whole row.
                Row(
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null `contentDescription` makes accessibility services skip the icon. The
                    // "Add" text beside it carries the label.
                    Icon(Icons.Filled.Add, contentDescription = null, modifier = Modifier.size(16.dp), tint = AccentColor)
                    Text(text = "Add", color = AccentColor, fontSize = 13.sp, fontWeight = FontWeight.Bold)
                }
            }
            7 -> {
                // This and the next two branches share the same chip layout: 8dp/4dp padding and
                // 11sp bold text. Only the label and the literal color differ, and those colors
                // ignore the theme functions.
                Text(
                    text = "Pending review",
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                    color = Color(0xFF8A6D00),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            8 -> {
                Text(
                    text = "Rejected",
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                    color = Color(0xFF9C1F14),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            9 -> {
                Text(
                    text = "Approved",
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                    color = Color(0xFF1B6E3C),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            10 -> {
                // The upload icon is 18dp and tinted with the secondary text color. This matches
                // the delete icon in branch 12.
                Icon(
                    Icons.Filled.Upload,
                    contentDescription = "Upload approval documents",
                    modifier = Modifier.size(18.dp),
                    tint = textSecondaryColor()
                )
            }
            11 -> {
                // The check icon and the "Active" label both call `successColor()`, so they always
                // share a tint.
                Row(
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        Icons.Filled.CheckCircle,
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = successColor()
                    )
                    Text(text = "Active", color = successColor(), fontSize = 11.sp, fontWeight = FontWeight.Bold)
                }
            }
            12 -> {
                // Draws only the icon. Its `contentDescription` names the action for accessibility
                // services.
                Icon(
                    Icons.Filled.Delete,
                    contentDescription = "Delete vehicle",
                    modifier = Modifier.size(18.dp),
                    tint = textSecondaryColor()
                )
            }
            13 -> {
                // Plain bold text with default color and size, like branches 15, 16, 17 and 19.
                Text("Delete vehicle?", fontWeight = FontWeight.Bold)
            }
            14 -> {
                // Renders nothing.
            }
            15 -> {
                Text(text = "Change Vehicle Photo", fontWeight = FontWeight.Bold)
            }
            16 -> {
                Text(text = "Preview", fontWeight = FontWeight.Bold)
            }
            17 -> {
                Text(text = "Add Vehicle", fontWeight = FontWeight.Bold)
            }
            18 -> {
                // The padding is 28dp horizontal and 8dp vertical around the 20dp icon, so it
                // takes up 76dp by 36dp.
                Icon(
                    imageVector = Icons.Filled.KeyboardArrowDown,
                    contentDescription = "Expand",
                    modifier = Modifier.padding(28.dp, 8.dp).size(20.dp),
                    tint = textSecondaryColor()
                )
            }
            19 -> {
                Text(text = "Navigation", fontWeight = FontWeight.Bold)
            }
            20 -> {
                // The icon and text both use `DangerColor` so the row reads as one destructive
                // action. The 12dp spacer matches the gap in `WelcomeHeader`.
                Row(
                    modifier = Modifier.padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        Icons.Filled.Close,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = DangerColor
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    Text("Stop Navigation", color = DangerColor, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                }
            }
            21 -> {
                // Same layout as `WelcomeHeader`, with a different literal icon tint and different
                // strings. Keep the two in step if the header layout changes.
                Row(
                    modifier = Modifier.padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        imageVector = Icons.Filled.Navigation,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = Color(0xFF4285F4)
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    Column {
                        Text(
                            "Google Maps",
                            color = textPrimaryColor(),
                            fontSize = 15.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                        Text(
                            text = "Turn-by-turn navigation via Google Maps",
                            color = textSecondaryColor(),
                            fontSize = 12.sp
                        )
                    }
                }
            }
            22 -> {
                // Delegates to `WelcomeHeader`. Branches 24 to 28 also delegate, each to its own
                // private composable.
                WelcomeHeader()
            }
            23 -> {
                // Same layout as branch 20, using `DangerColor` on both the icon and the 15sp
                // semibold text. Only the label differs.
                Row(
                    modifier = Modifier.padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        Icons.Filled.Close,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = DangerColor
                    )
                    Spacer(modifier = Modifier.width(12.dp))
                    Text(
                        "Stop External Navigation",
                        color = DangerColor,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
            24 -> {
                // The text depends on `NavigationManager.lastError` at the moment this composes.
                RouteErrorMessage()
            }
            25 -> {
                // Renders a fixed text. It does not check connectivity itself.
                OfflineBanner()
            }
            26 -> {
                // Renders the unstyled hint text.
                DestinationHint()
            }
            27 -> {
                // Renders the 20dp back arrow through `BackButton`.
                BackButton()
            }
            28 -> {
                // Renders the 20dp back arrow through `BackButtonVariant`.
                BackButtonVariant()
            }
            else -> {
                // Any other index shows the back icon.
                Box(contentAlignment = Alignment.Center) {
                    // Same size, tint and description as branch 5, so an out-of-range index looks
                    // like the 20dp back button.
                    Icon(
                        Icons.Filled.ArrowBack,
                        contentDescription = "Back",
                        modifier = Modifier.size(20.dp),
                        tint = textPrimaryColor()
                    )
                }
            }
        }
    }
}
