package app.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import app.navigation.TabItem
import app.viewmodel.LanguageViewModel

/** A tab's label in the bottom bar, in the chosen language. */
@Composable
fun NavItemLabel(strings: LanguageViewModel, tab: TabItem) {
    Text(strings.translate(tab.labelKey), fontSize = 11.sp)
}
