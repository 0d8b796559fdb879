/*
 * Each colour object and top-level getter here reads one field of the AppPalette that
 * LocalAppColors supplies where it is called, through the private palette getter, so every colour
 * follows the nearest provider of that local. Several names lead to the same field: muted, muted()
 * and hintText() all give textMuted, and secondary(), iconTint() and textSecondary() all give
 * textSecondary. These getters are @Composable and @ReadOnlyComposable, so they can be read only
 * during composition. RatingStarColor, StatusTextColor and both fontFamily values are plain values
 * and can be read anywhere.
 */
package theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import app.theme.AppFontFamily

// The names the profile, registration, trip and navigation screens read from `theme`, each
// pointing at the one palette in app.theme.

typealias AppPalette = app.theme.AppPalette

/**
 * This is the same CompositionLocal object as app.theme.LocalAppColors, so a provider set under
 * either name is seen through both.
 */
val LocalAppColors = app.theme.LocalAppColors

/**
 * Resolved again on every read, so a colour always comes from the palette provided at the point of
 * the call.
 */
private val palette: AppPalette
    @Composable @ReadOnlyComposable get() = LocalAppColors.current

/**
 * accent, muted and text are here both as properties and as functions, and each pair returns the
 * same palette field.
 */
object ThemeColors {
    val accent: Color @Composable @ReadOnlyComposable get() = palette.accent
    val muted: Color @Composable @ReadOnlyComposable get() = palette.textMuted
    val text: Color @Composable @ReadOnlyComposable get() = palette.textPrimary

    @Composable @ReadOnlyComposable fun accent(): Color = palette.accent
    @Composable @ReadOnlyComposable fun background(): Color = palette.background
    @Composable @ReadOnlyComposable fun buttonBackground(): Color = palette.buttonBackground
    @Composable @ReadOnlyComposable fun divider(): Color = palette.divider
    @Composable @ReadOnlyComposable fun hintText(): Color = palette.textMuted
    @Composable @ReadOnlyComposable fun muted(): Color = palette.textMuted
    @Composable @ReadOnlyComposable fun primary(): Color = palette.primary
    @Composable @ReadOnlyComposable fun secondary(): Color = palette.textSecondary
    @Composable @ReadOnlyComposable fun text(): Color = palette.textPrimary
    @Composable @ReadOnlyComposable fun titleText(): Color = palette.titleText
}

object AppColors {
    /**
     * The same local as LocalAppColors, under another name.
     */
    val LocalPalette = LocalAppColors

    val accent: Color @Composable @ReadOnlyComposable get() = palette.accent

    /** Rating stars are gold in both themes. */
    val ratingStar = RatingStarColor

    @Composable @ReadOnlyComposable fun cardBackground(): Color = palette.cardBackground
    @Composable @ReadOnlyComposable fun iconTint(): Color = palette.textSecondary
    @Composable @ReadOnlyComposable fun textPrimary(): Color = palette.textPrimary
    @Composable @ReadOnlyComposable fun textSecondary(): Color = palette.textSecondary
    /**
     * The top bar takes the palette's surface colour, not a colour of its own.
     */
    @Composable @ReadOnlyComposable fun topBarBackground(): Color = palette.surface
}

object AppTheme {
    /**
     * A plain value outside composition.
     */
    val fontFamily: FontFamily = AppFontFamily

    val textPrimary: Color @Composable @ReadOnlyComposable get() = palette.textPrimary

    @Composable @ReadOnlyComposable fun textSecondary(): Color = palette.textSecondary
}

object Palette {
    val accent: Color @Composable @ReadOnlyComposable get() = palette.accent

    @Composable @ReadOnlyComposable fun textColor(): Color = palette.textPrimary
}

object ProfileColors {
    val borderLight: Color @Composable @ReadOnlyComposable get() = palette.divider
    /**
     * Despite its name, this follows the palette's danger colour, so it changes with the theme.
     */
    val errorRed: Color @Composable @ReadOnlyComposable get() = palette.danger
    val primaryPurple: Color @Composable @ReadOnlyComposable get() = palette.primary
    val textDark: Color @Composable @ReadOnlyComposable get() = palette.textPrimary
}

object ThemeTokens {
    val fontFamily: FontFamily = AppFontFamily

    val primaryColor: Color @Composable @ReadOnlyComposable get() = palette.primary
}

/**
 * A fixed opaque ARGB value that never reads LocalAppColors.
 */
val RatingStarColor = Color(0xFFF5B301)

/** Text drawn on a trip's own status colour. */
val StatusTextColor = Color(0xFFFFFFFF)

val accentColor: Color @Composable @ReadOnlyComposable get() = palette.accent
val actionColor: Color @Composable @ReadOnlyComposable get() = palette.primary
/**
 * The call button takes the palette's success colour.
 */
val callButtonColor: Color @Composable @ReadOnlyComposable get() = palette.success
val outlineColor: Color @Composable @ReadOnlyComposable get() = palette.divider
val primaryTextColor: Color @Composable @ReadOnlyComposable get() = palette.textPrimary
val secondaryTextColor: Color @Composable @ReadOnlyComposable get() = palette.textSecondary
