/*
 * Gives the drive screen and its dialogs colour names that resolve against the palette supplied
 * through LocalAppColors, so they follow whichever theme is active. Every getter and function
 * reads that palette during composition; only the fixed marker and banner colours stay the same in
 * both themes.
 */
package app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import app.theme.AppPalette
import app.theme.LocalAppColors

// The names the drive screen and its dialogs read from app.ui.theme, each pointing at the one
// palette in app.theme.

val LocalDriverColors = LocalAppColors

/**
 * Reads LocalAppColors.current on each access, so every colour below comes from the nearest
 * provided palette.
 */
private val palette: AppPalette
    @Composable @ReadOnlyComposable get() = LocalAppColors.current

object ThemeColors {
    val cardBackground: Color @Composable @ReadOnlyComposable get() = palette.cardBackground
    /**
     * Selection uses the palette's primary colour, while unselected items use textMuted.
     */
    val selectedColor: Color @Composable @ReadOnlyComposable get() = palette.primary
    val textSecondary: Color @Composable @ReadOnlyComposable get() = palette.textSecondary

    @Composable @ReadOnlyComposable fun textColor(): Color = palette.textPrimary
    @Composable @ReadOnlyComposable fun unselectedColor(): Color = palette.textMuted
}

/** Map markers and alert banners keep their colours in both themes. */
val AlertColor = Color(0xFFE53935)
val DropoffColor = Color(0xFFD32F2F)
val NearbyDriverColor = Color(0xFF78909C)
val WarningAmber = Color(0xFFFFB300)

val accentColor: Color @Composable @ReadOnlyComposable get() = palette.accent
val cardColor: Color @Composable @ReadOnlyComposable get() = palette.cardBackground
val screenBackground: Color @Composable @ReadOnlyComposable get() = palette.background
val secondaryTextColor: Color @Composable @ReadOnlyComposable get() = palette.textSecondary

/**
 * This function and the accentColor property share a name and both return palette.accent, so
 * callers may use either form.
 */
@Composable @ReadOnlyComposable fun accentColor(): Color = palette.accent
@Composable @ReadOnlyComposable fun dividerColor(): Color = palette.divider
@Composable @ReadOnlyComposable fun infoColor(): Color = palette.info
@Composable @ReadOnlyComposable fun surfaceColor(): Color = palette.surface
@Composable @ReadOnlyComposable fun surfaceVariantColor(): Color = palette.surfaceVariant
@Composable @ReadOnlyComposable fun textPrimaryColor(): Color = palette.textPrimary
@Composable @ReadOnlyComposable fun textSecondaryColor(): Color = palette.textSecondary
