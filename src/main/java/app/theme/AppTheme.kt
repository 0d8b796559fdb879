/*
 * Turns the stored theme choice into one palette and provides it, then gives every screen a way to
 * read it. The composable collects the choice from the view model and resolves it to dark or
 * light. It builds a Material colour scheme from the same palette and provides that palette
 * through LocalAppColors around MaterialTheme. The object and the top-level names below all read
 * LocalAppColors.current where they are called, so they give the chosen theme only inside
 * AppTheme's content and the light default outside it. Font names are plain values and need no
 * composition.
 */
package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.lifecycle.viewmodel.compose.viewModel
import app.viewmodel.ThemeViewModel

/**
 * Wraps [content] in MaterialTheme and the app palette chosen in [themeViewModel]: "light",
 * "dark", or "system" (or nothing stored yet), which follows the device setting.
 */
@Composable
fun AppTheme(themeViewModel: ThemeViewModel = viewModel(), content: @Composable () -> Unit) {
    val theme by themeViewModel.themeFlow.collectAsState()
    // Any value other than the two exact strings falls through to the device setting, including
    // null or an unrecognised string. That setting is read in composition too, so it tracks a
    // system change.
    val dark = when (theme) {
        "dark" -> true
        "light" -> false
        else -> isSystemInDarkTheme()
    }
    // Palette and scheme come from the same flag, so Material components and palette readers stay
    // on the same theme.
    val palette = if (dark) DarkPalette else LightPalette
    // Material's own defaults for the roles the palette leaves out, then the palette's roles.
    val scheme = (if (dark) darkColorScheme() else lightColorScheme()).copy(
        primary = palette.primary, onPrimary = palette.onPrimary,
        secondary = palette.accent, onSecondary = palette.onAccent, tertiary = palette.info,
        background = palette.background, onBackground = palette.textPrimary,
        surface = palette.surface, onSurface = palette.textPrimary,
        surfaceVariant = palette.surfaceVariant, onSurfaceVariant = palette.textSecondary,
        error = palette.danger, outline = palette.divider,
    )
    // Every Local*Colors name the screens read is this one local, so providing it provides all.
    CompositionLocalProvider(LocalAppColors provides palette) {
        // MaterialTheme sits inside the provider, so content sees both the Material scheme and the
        // palette.
        MaterialTheme(colorScheme = scheme, content = content)
    }
}

/** The palette under the names the account and dialog screens read. */
object AppTheme {
    /**
     * Both names hold the same local. The JvmName keeps the lowercase one's getter from clashing
     * with getLocalColors on the JVM.
     */
    val LocalColors = LocalAppColors
    @get:JvmName("getLocalColorsLowercase")
    val localColors = LocalAppColors

    /**
     * Read at the call site each time, so every member built on it must itself be read from a
     * composable.
     */
    private val palette: AppPalette
        @Composable @ReadOnlyComposable get() = LocalAppColors.current

    /** Text on the yellow sign-in gradient. */
    val Black = ThemeColors.OnButton

    /**
     * A plain value, so it can be read outside composition.
     */
    val fontFamily: FontFamily = AppFontFamily

    /**
     * Several names here differ from the palette role they return: Danger is danger, border is
     * divider, downloadedColor is success, and titleColor goes through titleText to textPrimary.
     */
    val Danger: Color @Composable @ReadOnlyComposable get() = palette.danger
    val accent: Color @Composable @ReadOnlyComposable get() = palette.accent
    val border: Color @Composable @ReadOnlyComposable get() = palette.divider
    val cardBackground: Color @Composable @ReadOnlyComposable get() = palette.cardBackground
    val downloadedColor: Color @Composable @ReadOnlyComposable get() = palette.success
    val primary: Color @Composable @ReadOnlyComposable get() = palette.primary
    val textPrimary: Color @Composable @ReadOnlyComposable get() = palette.textPrimary
    val textSecondary: Color @Composable @ReadOnlyComposable get() = palette.textSecondary
    val titleColor: Color @Composable @ReadOnlyComposable get() = palette.titleText

    /**
     * Selected navigation items take primary; unselected ones take textMuted.
     */
    @Composable @ReadOnlyComposable fun navSelectedColor(): Color = palette.primary
    @Composable @ReadOnlyComposable fun navUnselectedColor(): Color = palette.textMuted
    @Composable @ReadOnlyComposable fun surfaceColor(): Color = palette.surface
    @Composable @ReadOnlyComposable fun textPrimaryColor(): Color = palette.textPrimary
    @Composable @ReadOnlyComposable fun textSecondaryColor(): Color = palette.textSecondary
}

/** The same palette under the names the trip cards and message list read. */
val LocalThemeColors = LocalAppColors
val LocalThemeState = LocalAppColors

/**
 * Both fonts are the platform sans-serif, so right-to-left text and titles share one face.
 */
val rtlFontFamily: FontFamily = AppFontFamily
val titleFontFamily: FontFamily = AppFontFamily

/**
 * The timer colours map to the palette's success, warning and danger roles, so they follow the
 * theme like every other name here.
 */
val AccentColor: Color @Composable @ReadOnlyComposable get() = LocalAppColors.current.accent
val DangerColor: Color @Composable @ReadOnlyComposable get() = LocalAppColors.current.danger
val PrimaryTextColor: Color @Composable @ReadOnlyComposable get() = LocalAppColors.current.textPrimary
val timerSafeColor: Color @Composable @ReadOnlyComposable get() = LocalAppColors.current.success
val timerWarningColor: Color @Composable @ReadOnlyComposable get() = LocalAppColors.current.warning
val timerCriticalColor: Color @Composable @ReadOnlyComposable get() = LocalAppColors.current.danger

/**
 * Several functions here alias one role: iconColor, iconTint, secondaryTextColor, subtitleColor
 * and textSecondaryColor all give textSecondary, while dragHandleColor gives disabled.
 */
@Composable @ReadOnlyComposable fun borderColor(): Color = LocalAppColors.current.divider
@Composable @ReadOnlyComposable fun cardBackground(): Color = LocalAppColors.current.cardBackground
@Composable @ReadOnlyComposable fun dragHandleColor(): Color = LocalAppColors.current.disabled
@Composable @ReadOnlyComposable fun iconColor(): Color = LocalAppColors.current.textSecondary
@Composable @ReadOnlyComposable fun iconTint(): Color = LocalAppColors.current.textSecondary
@Composable @ReadOnlyComposable fun primaryTextColor(): Color = LocalAppColors.current.textPrimary
@Composable @ReadOnlyComposable fun secondaryTextColor(): Color = LocalAppColors.current.textSecondary
@Composable @ReadOnlyComposable fun separatorColor(): Color = LocalAppColors.current.divider
@Composable @ReadOnlyComposable fun subtitleColor(): Color = LocalAppColors.current.textSecondary
@Composable @ReadOnlyComposable fun successColor(): Color = LocalAppColors.current.success
@Composable @ReadOnlyComposable fun surfaceColor(): Color = LocalAppColors.current.surface
@Composable @ReadOnlyComposable fun textPrimary(): Color = LocalAppColors.current.textPrimary
@Composable @ReadOnlyComposable fun textPrimaryColor(): Color = LocalAppColors.current.textPrimary
@Composable @ReadOnlyComposable fun textSecondary(): Color = LocalAppColors.current.textSecondary
@Composable @ReadOnlyComposable fun textSecondaryColor(): Color = LocalAppColors.current.textSecondary
/**
 * Goes through the palette's derived titleText, which is textPrimary.
 */
@Composable @ReadOnlyComposable fun titleColor(): Color = LocalAppColors.current.titleText
