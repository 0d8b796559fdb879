/*
 * Draws a full-width dark panel with a thin light separator and a height-capped lazy list whose
 * rows come from PanelListContent, built over the given items and callbacks; on an 800 dp screen
 * the list is capped at 384 dp.
 */
package app.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.panels.PanelListContent

@Composable
fun AnimatedVisibilityScope.AnimatedMessagePanel(
  screenHeightDp: Int,
  items: List<*>,
  onItemSelected: (Any?) -> Unit,
  title: String,
  subtitle: String,
  onClose: () -> Unit,
  state: State<*>,
) {
  Column(
    modifier = Modifier.fillMaxWidth().background(COLOR_DARK_BLUE),
  ) {
    // Thin separator line above the list
    Spacer(
      modifier =
      Modifier
        .fillMaxWidth()
        .height(1.dp)
        .background(COLOR_LIGHT_GRAY),
    )
    // The list content is rebuilt only when the items, select callback, title, subtitle or close
    // callback change; state is passed in but is not a key, so a new state object alone keeps the
    // old content.
    val content =
      remember(items, onItemSelected, title, subtitle, onClose) {
        PanelListContent(items, title, onItemSelected, onClose, subtitle, state)
      }
    // The list takes at most 48% of the screen height
    LazyColumn(
      modifier = Modifier.fillMaxWidth().heightIn(max = (screenHeightDp * 0.48f).dp),
      content = content,
    )
  }
}
