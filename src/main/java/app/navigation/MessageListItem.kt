/*
 * Renders one row of a lazy list, with the row kind fixed by the variant. Variant 0 casts the item
 * to RouteStep and shows it as a step followed by an indented faint divider. Any other variant
 * casts it to SupportMessage and shows it as a chat bubble. The item callback is passed straight
 * to the row content.
 */
package app.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.driver.screens.SupportMessageContent
import app.theme.LocalThemeColors
import app.theme.surfaceColor
import com.brirotix.driver.shared.models.SupportMessage

class MessageListItem(
  val items: List<*>,
  val onAction: (Any?) -> Unit,
  val variant: Int,
) : @Composable LazyItemScope.(Int) -> Unit {
  @Composable
  override fun invoke(
    scope: LazyItemScope,
    index: Int,
  ) {
    when (variant) {
      0 -> {
        val step = items[index] as RouteStep
        // Only the first step, index 0, is flagged, and StepItem receives that flag as its second
        // argument.
        StepItem(step, index == 0, onAction)
        Spacer(
          modifier = Modifier
            .fillMaxWidth()
            .padding(start = 54.dp)
            .height(1.dp)
            .background(COLOR_LIGHT_GRAY.copy(alpha = 0.6f)),
        )
      }

      else -> {
        val message = items[index] as SupportMessage
        // Direction is compared as an exact string, so any value other than inbound, including a
        // different letter case, is laid out as outbound.
        val inbound = message.direction == "inbound"
        // Inbound messages sit on the end side, the others on the start side
        Column(
          modifier = Modifier.fillMaxWidth(),
          horizontalAlignment = if (inbound) Alignment.End else Alignment.Start,
        ) {
          // The bottom corner on the sender's side is tightened to 4 dp: bottom-end for inbound,
          // bottom-start otherwise.
          val shape = RoundedCornerShape(
            topStart = 14.dp,
            topEnd = 14.dp,
            bottomEnd = if (inbound) 4.dp else 14.dp,
            bottomStart = if (inbound) 14.dp else 4.dp,
          )
          val containerColor =
            when {
              message.kind == "alert" -> LocalThemeColors.current.bubble
              inbound -> LocalThemeColors.current.bubble
              else -> surfaceColor()
            }
          Surface(
            shape = shape,
            color = containerColor,
          ) {
            SupportMessageContent(message, onAction, inbound)
          }
        }
      }
    }
  }
}
