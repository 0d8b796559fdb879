/*
 * Packs three Compose callbacks into one function object, and kind chooses how invoke reads the
 * stored first, second and flag values. Kind 0 draws a trip options section with a divider, a
 * title and a toggle row. Kind 1 reacts to a vertical drag by opening or closing two panels held
 * in boolean states. Any other kind draws one selectable row with an icon and a label. The
 * secondary constructor builds the kind 0 form from a translator, a switch callback and the
 * switch's checked value.
 */
package app.driver.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.keys.IconsResources
import app.driver.icons.SelectionIcons
import app.driver.theme.ThemeColors

class TripOptionsLambda(
    val first: Any?,
    val kind: Int,
    val second: Any?,
    val flag: Boolean,
) : Function2<Any?, Any?, Any?> {

    constructor(
        translate: (String) -> String,
        onCheckedChange: (Boolean) -> Unit,
        checked: Boolean,
    ) : this(translate, 0, onCheckedChange, checked)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (kind) {
            // Draws with the Composer and changed flags it receives as p1 and p2, which is why the
            // lambda is invoked through renderComposable.
            0 -> renderComposable(p1 as Composer, p2 as Int) {
                // first must be the translator passed to the secondary constructor, and it turns
                // the keys below into the text shown.
                val translate = first as (String) -> String
                Column(Modifier.padding(horizontal = 20.dp, vertical = 12.dp)) {
                    Box(
                        Modifier.fillMaxWidth().height(1.dp).background(ThemeColors.divider())
                    )
                    Spacer(Modifier.height(12.dp))
                    Text(
                        text = translate("trip.options"),
                        color = ThemeColors.LocalAppColors.current.titleText,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold
                    )
                    Spacer(Modifier.height(6.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            IconsResources.offlineTimer(),
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = ThemeColors.accent
                        )
                        Spacer(Modifier.width(10.dp))
                        Text(
                            text = translate("trip.goOfflineAfter"),
                            modifier = Modifier.weight(1f),
                            color = ThemeColors.secondaryText(),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium
                        )
                        // The switch shows flag as it was captured at construction, so a toggle
                        // only changes what is drawn once a new instance is built with the new
                        // value.
                        Switch(checked = flag, onCheckedChange = second as (Boolean) -> Unit)
                    }
                }
            }
            1 -> {
                // Vertical drag: down closes the first panel or opens the second, up does the reverse.
                val firstState = first as MutableState<Boolean>
                val secondState = second as MutableState<Boolean>
                // p2 carries the drag distance, and p1 is not read in this branch.
                val dragAmount = p2 as Float
                // Moves within 20 on either side change nothing. Example: 35 with the first panel
                // open closes it, and 35 with it closed opens the second. At -35 the second panel
                // closes if it is open; otherwise the first opens, but only when flag is true.
                if (dragAmount > 20.0f) {
                    if (firstState.value) {
                        firstState.value = false
                    } else {
                        setBooleanState(secondState, true)
                    }
                } else if (dragAmount < -20.0f) {
                    if (secondState.value) {
                        secondState.value = false
                    } else if (flag) {
                        firstState.value = true
                    }
                }
                // Returns Unit because invoke must yield a value even when the branch only changes
                // state.
                Unit
            }
            else -> renderComposable(p1 as Composer, p2 as Int) {
                Row(
                    modifier = Modifier.padding(horizontal = 14.dp, vertical = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // When flag is true the row shows the checked icon in the selected colour and
                    // first is not read, so first may be any value. Otherwise first must be an
                    // ImageVector.
                    Icon(
                        imageVector = if (flag) SelectionIcons.checked() else first as ImageVector,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = if (flag) ThemeColors.selectedContent() else ThemeColors.unselectedContent()
                    )
                    // second must be the label text, and long labels stay on one line and end with
                    // an ellipsis.
                    Text(
                        text = second as String,
                        modifier = Modifier.weight(1f),
                        color = if (flag) ThemeColors.selectedContent() else ThemeColors.unselectedContent(),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
    }
}

/** Runs a composable lambda from a plain (Composer, Int) call site. */
@Suppress("UNCHECKED_CAST")
internal fun renderComposable(composer: Composer, changed: Int, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(composer, changed)
}

/** Sets a panel's open state (kind 1's drag). */
internal fun setBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
