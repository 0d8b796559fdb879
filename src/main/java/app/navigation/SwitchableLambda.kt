/*
 * A four-argument function class whose behavior is chosen by the variant. Variants 0 and 1 treat
 * the target as a NavController, show the offline maps screen or the page list screen, and return
 * Unit. Any other variant treats the target as paragraph intrinsics and resolves a typeface from
 * the four font arguments.
 */
package app.navigation

import android.graphics.Typeface
import androidx.compose.runtime.remember
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.text.platform.AndroidParagraphIntrinsics
import androidx.compose.ui.text.platform.TypefaceDirtyTrackerLinkedList
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.driver.screens.PageListScreen
import app.viewmodel.OfflineMapsViewModel

class SwitchableLambda(
  val target: Any?,
  val variant: Int,
) : (Any?, Any?, Any?, Any?) -> Any? {
  override fun invoke(
    p1: Any?,
    p2: Any?,
    p3: Any?,
    p4: Any?
  ): Any? = when (variant) {
    0 -> {
      val navController = target as NavController
      val onUnitAction = remember(navController) { NavAction(navController, 4) }
      OfflineMapsScreen(onUnitAction, viewModel<OfflineMapsViewModel>())
      Unit
    }

    1 -> {
      val navController = target as NavController
      val onAction = remember(navController) { NavAction(navController, 8) }
      val onAuthenticationFlowAction = remember(navController) { NavAction(navController, 9) }
      PageListScreen(onAction, onAuthenticationFlowAction, null)
      Unit
    }

    else -> {
      // Only the font family may be null; weight, style and synthesis are cast as non-null and
      // throw on null.
      val fontFamily = p1 as FontFamily?
      val fontWeight = p2 as FontWeight
      val fontStyle = p3 as FontStyle
      val fontSynthesis = p4 as FontSynthesis
      val intrinsics = target as AndroidParagraphIntrinsics

      val result = (intrinsics.fontFamilyResolver as FontFamilyResolverImpl)
        .resolve(fontFamily, fontWeight, fontStyle, fontSynthesis)
      if (result !is TypefaceResult.Immutable) {
        // Track non-immutable results so later font loads can be noticed
        val holder = TypefaceDirtyTrackerLinkedList(result, intrinsics.resolvedTypefaces)
        // The holder is built over the previous list value and then replaces it, so earlier
        // tracked results are passed into the newest one.
        intrinsics.resolvedTypefaces = holder
        holder.typeface as Typeface
      } else {
        // Immutable results are returned as their plain value without being tracked.
        result.value as Typeface
      }
    }
  }
}
