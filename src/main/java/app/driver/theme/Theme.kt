/*
 * Every getter here reads the palette that app.theme.LocalAppColors supplies where it is called,
 * so a theme change above it recolours all of them at once. ErrorRed is the only colour held here
 * rather than taken from the palette.
 */
package app.driver.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import app.theme.AppPalette

// The names the ride sheet and account screens read from app.driver.theme, each pointing at the
// one palette in app.theme.

private val palette: AppPalette
    /**
     * This is resolved on every read and never cached, so it can only be called during
     * composition. ReadOnlyComposable fits because it only reads the composition local.
     */
    @Composable @ReadOnlyComposable get() = app.theme.LocalAppColors.current

object ThemeColors {
    /**
     * This exposes the composition local itself, for callers that need to provide it or read the
     * whole palette.
     */
    val LocalAppColors = app.theme.LocalAppColors

    val accent: Color @Composable @ReadOnlyComposable get() = palette.accent

    @Composable @ReadOnlyComposable fun divider(): Color = palette.divider
    /**
     * Both secondaryText and unselectedContent return textSecondary, so changing that one palette
     * field moves both.
     */
    @Composable @ReadOnlyComposable fun secondaryText(): Color = palette.textSecondary
    @Composable @ReadOnlyComposable fun selectedContent(): Color = palette.primary
    @Composable @ReadOnlyComposable fun unselectedContent(): Color = palette.textSecondary
}

object AppColors {
    @Composable @ReadOnlyComposable fun accent(): Color = palette.accent
    @Composable @ReadOnlyComposable fun divider(): Color = palette.divider
    @Composable @ReadOnlyComposable fun surface(): Color = palette.surface
    @Composable @ReadOnlyComposable fun textPrimary(): Color = palette.textPrimary
    @Composable @ReadOnlyComposable fun textSecondary(): Color = palette.textSecondary
    @Composable @ReadOnlyComposable fun warning(): Color = palette.warning
}

/** Error text keeps one red in both themes. */
val ErrorRed = Color(0xFFD32F2F)

@Composable @ReadOnlyComposable fun cardColor(): Color = palette.cardBackground
/**
 * The handle takes the palette's disabled colour, and outlineColor shares divider with both
 * objects' divider getters.
 */
@Composable @ReadOnlyComposable fun handleColor(): Color = palette.disabled
@Composable @ReadOnlyComposable fun outlineColor(): Color = palette.divider
@Composable @ReadOnlyComposable fun surfaceColor(): Color = palette.surface
