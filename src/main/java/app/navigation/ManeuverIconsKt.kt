/*
 * Renders turn-by-turn guidance with Jetpack Compose: a collapsible guidance card with a lane
 * strip, a route step list, a speed sign, and the vector arrows they share. NavigationCard reads a
 * NavProgress, chooses the headline text, distance and upcoming maneuver, and passes maneuver
 * strings to ManeuverIcon or, in the expanded step list, to StepItem and ManeuverSymbol. Both
 * matchers first lowercase their strings and strip spaces, underscores and hyphens. They then pick
 * a TurnArrow shape and mirror the right-hand shapes for left turns. Distances go through
 * formatDistance with the caller's translation function, and road labels through splitRoadNames.
 * The card's only state of its own is the expanded flag, which a tap on the card toggles and a tap
 * on the preview tab sets.
 */
package app.navigation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeOff
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Flag
import androidx.compose.material.icons.filled.Merge
import androidx.compose.material.icons.filled.RoundaboutLeft
import androidx.compose.material.icons.filled.RoundaboutRight
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Straight
import androidx.compose.material.icons.filled.TurnLeft
import androidx.compose.material.icons.filled.TurnRight
import androidx.compose.material.icons.filled.UTurnLeft
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeColors
import java.util.Locale
import java.util.regex.Pattern

val ZERO: Int = 0
val COLOR_PRIMARY = Color(0xFF121418)
val COLOR_GREEN = Color(0xFF1E2229)
val COLOR_AMBER = Color(0xFF191D24)
val COLOR_RED = Color(0xFF161920)
val COLOR_ORANGE = Color(0xFF2B303B)
/**
 * A composable getter, so ThemeColors.accent is read again at every use and follows the current
 * theme rather than being captured once.
 */
val COLOR_ACCENT @Composable get() = ThemeColors.accent
val COLOR_GRAY = Color(0xFFD1D5DB)
val COLOR_LIGHT_GRAY = Color(0xFF9CA3AF)
val COLOR_TEAL = Color(0xFF2A2E37)
val COLOR_CYAN = Color(0xFF0B6B3A)
val COLOR_WHITE = Color(0xFFFFFFFF)
/** NavigationScreens' exit-navigation icon: white, as the guidance card draws its own exit icon. */
val ExitNavigationColor = COLOR_WHITE
val COLOR_OFF_WHITE = Color(0xFFF59E0B)
val COLOR_SLATE = Color(0xFF111827)
val COLOR_DARK_BLUE = Color(0xFF1A1D24)
private val COLOR_MUTED = Color(0xFF5F6368)

@Composable
fun LaneText(text: String) {
    // Rounded badge with a thin white outline, used for both the exit label and each road shield
    // on the guidance card.
    val shape_ = RoundedCornerShape(5.dp)
    val border_ = BorderStroke(1.2.dp, COLOR_WHITE)
    Surface(shape = shape_, color = COLOR_CYAN, border = border_) {
        Text(text)
    }
}

@Composable
fun ManeuverIcon(maneuver: String, color: Color, size: Dp) {
    // Lowercasing with Locale.ROOT keeps matching independent of the device language. The next
    // line removes separators, so "Slight_Left", "slight-left" and "slight left" all become
    // "slightleft".
    val lower = maneuver.lowercase(Locale.ROOT)
    val key = Pattern.compile("[\\s_\\-]+").matcher(lower).replaceAll("")
    // The order of the checks matters because the tests are substring matches. A key like
    // "uturnleft" also contains "left", and "slightleft" also contains "left", so the more
    // specific forms are tested first. Sharp turns have no case here and draw like plain turns. An
    // empty or unrecognised string falls through to the straight arrow.
    if (key.contains("uturn")) {
        TurnArrow(IconShape.UTURN_LEFT, color, size)
    } else {
        if (key.contains("slightleft")) {
            // Left-hand variants are the right-hand arrow mirrored horizontally.
            Box(Modifier.graphicsLayer(scaleX = -1f)) {
                TurnArrow(IconShape.SLIGHT_RIGHT, color, size)
            }
        } else {
            if (key.contains("slightright")) {
                TurnArrow(IconShape.SLIGHT_RIGHT, color, size)
            } else {
                if (key.contains("left")) {
                    // A horizontal scale of -1 mirrors the arrow around the centre of its box, so
                    // "turnleft" draws the RIGHT shape pointing left.
                    Box(Modifier.graphicsLayer(scaleX = -1f)) {
                        TurnArrow(IconShape.RIGHT, color, size)
                    }
                } else if (key.contains("right")) {
                    TurnArrow(IconShape.RIGHT, color, size)
                } else {
                    TurnArrow(IconShape.STRAIGHT, color, size)
                }
            }
        }
    }
}

@Composable
fun InstructionList(instructions: List<NavLane>) {
    Row(
        Modifier.fillMaxWidth().background(COLOR_AMBER).padding(horizontal = 12.dp, vertical = 5.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Draws one icon per lane, with a thin vertical divider before every lane except the
        // first, so an empty list produces an empty strip.
        instructions.forEachIndexed { index, instruction ->
            if (index > 0) {
                Box(Modifier.padding(horizontal = 5.dp).width(1.dp).height(20.dp).background(COLOR_ORANGE))
            }
            // An active lane shows its activeDirection when that is non-blank and otherwise its
            // first direction. An inactive lane always shows its first direction. A lane with no
            // directions gets "" and therefore a straight arrow.
            val label = instruction.activeDirection ?: instruction.directions.firstOrNull() ?: ""
            val text = if (instruction.isActive && !label.isBlank()) {
                label
            } else {
                instruction.directions.firstOrNull() ?: ""
            }
            // Active lanes get a filled background, an accent-tinted border and an accent icon.
            // Inactive lanes are transparent with a light gray icon.
            Surface(
                shape = RoundedCornerShape(6.dp),
                color = if (instruction.isActive) Color(0xFF283142) else Color.Transparent,
                border = if (instruction.isActive) BorderStroke(1.dp, ThemeColors.accent.copy(alpha = 0.45f)) else null
            ) {
                ManeuverIcon(text, if (instruction.isActive) ThemeColors.accent else COLOR_LIGHT_GRAY, 24.dp)
            }
        }
    }
}

@Composable
fun ManeuverSymbol(modifier: String?, color: String?, iconSize: Color, size: Dp) {
    // Here `modifier` holds the maneuver type, `color` holds the direction text and `iconSize` is
    // the tint. Both strings are normalised like ManeuverIcon's key, and null becomes "".
    val maneuver = modifier?.lowercase(Locale.ROOT)?.replace("[\\s_\\-]+".toRegex(), "") ?: ""
    val color = color?.lowercase(Locale.ROOT)?.replace("[\\s_\\-]+".toRegex(), "") ?: ""
    // Plain movement types, including an empty or null type, are drawn with the custom arrows and
    // chosen by direction. Ramps and rotary exits always use the slight arrow. All other types use
    // Material icons.
    when (maneuver) {
        "depart" -> TurnArrow(IconShape.STRAIGHT, iconSize, size)
        "turn", "newname", "continue", "endofroad", "notification", "" -> {
            // The order of the checks matters because the tests are substring matches. "uturn" is
            // tested before any "left" test. Slight and sharp variants are tested before the plain
            // left or right tests. Sharp turns reuse the RIGHT shape, so "sharp left" draws the
            // same as "left".
            if (color.contains("uturn")) {
                TurnArrow(IconShape.UTURN_LEFT, iconSize, size)
            } else if (color.contains("slight") && color.contains("left")) {
                Box(Modifier.graphicsLayer(scaleX = -1f)) {
                    TurnArrow(IconShape.SLIGHT_RIGHT, iconSize, size)
                }
            } else if (color.contains("slight")) {
                TurnArrow(IconShape.SLIGHT_RIGHT, iconSize, size)
            } else if (color.contains("sharp") && color.contains("left")) {
                Box(Modifier.graphicsLayer(scaleX = -1f)) {
                    TurnArrow(IconShape.RIGHT, iconSize, size)
                }
            } else if (color.contains("sharp")) {
                TurnArrow(IconShape.RIGHT, iconSize, size)
            } else if (color.contains("left")) {
                Box(Modifier.graphicsLayer(scaleX = -1f)) {
                    TurnArrow(IconShape.RIGHT, iconSize, size)
                }
            } else if (color.contains("right")) {
                TurnArrow(IconShape.RIGHT, iconSize, size)
            } else {
                TurnArrow(IconShape.STRAIGHT, iconSize, size)
            }
        }
        "offramp", "onramp", "exitrotary", "exitroundabout" -> {
            // Ramps and roundabout exits keep only their side. "left" mirrors the slight arrow,
            // and any other direction, including an empty one, draws it pointing right.
            if (color.contains("left")) {
                Box(Modifier.graphicsLayer(scaleX = -1f)) {
                    TurnArrow(IconShape.SLIGHT_RIGHT, iconSize, size)
                }
            } else {
                TurnArrow(IconShape.SLIGHT_RIGHT, iconSize, size)
            }
        }
        else -> {
            // Arrive, merge, fork and roundabout map to their own Material icons, with fork and
            // roundabout choosing a side by "left". Any unlisted type falls back to a u-turn,
            // left, right or straight icon based on the direction text.
            val icon = when (maneuver) {
                "arrive" -> Icons.Filled.Flag
                "merge" -> Icons.Filled.Merge
                "fork" -> if (color.contains("left")) Icons.Filled.TurnLeft else Icons.Filled.TurnRight
                "roundabout", "rotary", "roundaboutturn" ->
                    if (color.contains("left")) Icons.Filled.RoundaboutLeft else Icons.Filled.RoundaboutRight
                else -> if (color.contains("uturn")) {
                    Icons.Filled.UTurnLeft
                } else {
                    when {
                        color.contains("left") -> Icons.Filled.TurnLeft
                        color.contains("right") -> Icons.Filled.TurnRight
                        else -> Icons.Filled.Straight
                    }
                }
            }
            Icon(icon, null, Modifier.size(size), iconSize)
        }
    }
}

@Composable
fun NavigationCard(
    navigation: NavProgress?,
    route: NavRoute?,
    voiceEnabled: Boolean,
    onToggleVoice: () -> Unit,
    onExit: () -> Unit,
    instructionText: String,
    info: String,
    onSettings: () -> Unit,
    modifier: Modifier = Modifier,
    content: (String) -> String
) {

    // The expansion flag lives only in this composition. It is toggled by taps on the main card
    // and set to true by the preview tab.
    var expanded by remember { mutableStateOf(false) }
    val instruction = navigation?.currentInstruction
    val nextInstruction = navigation?.nextInstruction
    val subInstruction = navigation?.subInstruction
    val followingInstruction = navigation?.subsequentInstruction
    val distanceMeters = navigation?.distanceToNextInstructionMeters ?: 0.0
    val lanes = navigation?.lanes ?: emptyList()
    val exitRefs = navigation?.remainingStepsList ?: emptyList()
    // The road reference takes precedence over the road name. The result is split into shield
    // badges, and a blank or missing label yields no shields.
    val roadLabel = navigation?.roadRef ?: navigation?.roadName
    val shields = splitRoadNames(roadLabel)
    val exitLabel = navigation?.maneuverExit?.trim()?.takeIf { it.length > 0 }
    // Near the destination the caller's instruction text takes precedence.
    val arriving = (instruction != null && instruction.maneuverType.lowercase(Locale.ROOT).contains("arrive")) ||
        (exitRefs.size <= 1 && 0.1 <= distanceMeters && distanceMeters <= 120.0)
    // The headline comes from the first usable source: the caller's text when arriving, then the
    // instruction text, then the maneuver road ref, then the road name, then the caller's text. If
    // all of these are blank, a fixed fallback is shown. The `!!` assertions hold because
    // isNullOrBlank is false only for non-null values.
    val display = if (arriving && !instructionText.isBlank()) {
        instructionText
    } else if (!instruction?.text.isNullOrBlank()) {
        instruction!!.text
    } else if (!navigation?.maneuverRoadRef.isNullOrBlank()) {
        navigation!!.maneuverRoadRef!!
    } else if (!navigation?.maneuverRoadName.isNullOrBlank()) {
        navigation!!.maneuverRoadName!!
    } else if (instructionText.isBlank()) {
        "Continue on route"
    } else {
        instructionText
    }
    // Appends " · destination" unless the headline already contains it, ignoring case. Example:
    // "Turn right onto Main St" with destination "Main St" is left unchanged.
    val roadText = remember(display, navigation?.maneuverDestination, navigation?.maneuverRoadRef) {
        val towards = navigation?.maneuverDestination
            ?.takeIf { !it.isBlank() && !display.contains(it, ignoreCase = true) }
        if (towards != null) "$display \u00b7 $towards" else display
    }
    // The preview takes the first of the sub, subsequent and next instructions that has non-blank
    // text.
    val upcoming = subInstruction?.takeIf { !it.text.isBlank() }
        ?: followingInstruction?.takeIf { !it.text.isBlank() }
        ?: nextInstruction?.takeIf { !it.text.isBlank() }
    // The preview is shown when the current maneuver is within 450 m, or when the upcoming step
    // itself is between 1 and 400 m long. Example: at 900 m to the turn with a following step of
    // 200 m, it is still shown.
    val preview = upcoming?.takeIf { distanceMeters <= 450.0 || (1.0 <= it.distanceMeters && it.distanceMeters <= 400.0) }
    val laneActive = lanes.isNotEmpty()
    // The lane strip appears only with lane data, while the card is collapsed, and within 600 m of
    // the maneuver.
    val showLaneBar = laneActive && !expanded && (distanceMeters <= 600.0 || distanceMeters == 0.0)
    val screenHeightDp = LocalConfiguration.current.screenHeightDp
    Column(modifier.fillMaxWidth().padding(start = 8.dp, top = 4.dp, end = 8.dp)) {
        Surface(
            modifier = Modifier.fillMaxWidth().pointerInput(expanded) {
                detectTapGestures(onTap = { expanded = !expanded })
            },
            shape = RoundedCornerShape(16.dp, 16.dp, 16.dp, if (!expanded && preview != null) 0.dp else 16.dp),
            color = COLOR_PRIMARY,
            shadowElevation = 10.dp
        ) {
            Column {
                if (showLaneBar) {
                    InstructionList(lanes)
                }
                Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                    ManeuverIcon(instruction?.maneuverType ?: "", ThemeColors.accent, 44.dp)
                    Spacer(Modifier.width(12.dp))
                    Column(Modifier.weight(1f)) {
                        Text(
                            formatDistance(distanceMeters, content),
                            color = COLOR_WHITE,
                            fontSize = 26.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = ThemeColors.fontFamily
                        )
                        Text(
                            roadText,
                            color = COLOR_GRAY,
                            fontSize = 18.sp,
                            fontFamily = ThemeColors.fontFamily,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2
                        )
                        if (exitLabel != null || shields.isNotEmpty()) {
                            Row(Modifier.padding(top = 4.dp), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                                if (exitLabel != null) LaneText(exitLabel)
                                for (shield in shields) LaneText(shield)
                            }
                        }
                    }
                    IconButton(onClick = onToggleVoice) {
                        Icon(
                            if (voiceEnabled) Icons.AutoMirrored.Filled.VolumeUp else Icons.AutoMirrored.Filled.VolumeOff,
                            null,
                            tint = COLOR_WHITE
                        )
                    }
                }
                if (expanded) {
                    // The step list is capped at half the screen height and scrolls beyond that.
                    // The last step is passed isLast=true so it is highlighted.
                    Column(Modifier.heightIn(max = (screenHeightDp / 2).dp).verticalScroll(rememberScrollState())) {
                        exitRefs.forEachIndexed { index, step ->
                            StepItem(step, index == exitRefs.lastIndex, content)
                        }
                    }
                    if (!info.isBlank()) {
                        Text(info, Modifier.padding(horizontal = 16.dp), color = COLOR_LIGHT_GRAY, fontSize = 14.sp)
                    }
                    Row(Modifier.fillMaxWidth().padding(8.dp), horizontalArrangement = Arrangement.End) {
                        IconButton(onClick = onSettings) {
                            Icon(Icons.Filled.Settings, null, tint = COLOR_WHITE)
                        }
                        IconButton(onClick = onExit) {
                            Icon(Icons.Filled.Close, null, tint = COLOR_WHITE)
                        }
                    }
                }
            }
        }
        if (!expanded && preview != null) {
            Surface(
                modifier = Modifier.wrapContentWidth().widthIn(max = 310.dp).clickable { expanded = true },
                shape = RoundedCornerShape(bottomEnd = 14.dp, bottomStart = 14.dp),
                color = COLOR_GREEN,
                shadowElevation = 8.dp
            ) {
                Row(
                    Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    ManeuverIcon(preview.maneuverType, COLOR_WHITE, 20.dp)
                    Spacer(Modifier.width(8.dp))
                    Text(preview.text, color = COLOR_WHITE, overflow = TextOverflow.Ellipsis, maxLines = 1)
                }
            }
        }
    }
}

@Composable
fun StepItem(step: NavRouteStepItem, isLast: Boolean, content: (String) -> String) {
    // Shields come from the step's road ref. The exit number becomes a separate badge placed
    // before them.
    val parts = splitRoadNames(step.roadRef)
    Row(
        Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ManeuverSymbol(step.maneuverType, step.maneuverModifier, if (isLast) ThemeColors.accent else COLOR_GRAY, 30.dp)
        Spacer(Modifier.width(12.dp))
        Column(Modifier.weight(1f)) {
            val description = step.exitNumber
            // The badge row is emitted only when there is at least one shield or a non-blank exit
            // number, which avoids an empty padded row.
            if (!(parts.isEmpty() && (description == null || description.isBlank()))) {
                Row(
                    Modifier.padding(bottom = 3.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    val badge = description?.takeIf { !it.isBlank() }
                    if (badge != null) {
                        Surface(shape = RoundedCornerShape(5.dp), color = COLOR_OFF_WHITE) {
                            Text(badge)
                        }
                    }
                    // At most two shields are shown, so long multi-route refs do not crowd the
                    // row.
                    for (part in parts.take(2)) {
                        Surface(
                            shape = RoundedCornerShape(5.dp),
                            color = COLOR_CYAN,
                            border = BorderStroke(1.dp, COLOR_WHITE)
                        ) {
                            Text(part)
                        }
                    }
                }
            }
            Text(
                step.instructionText,
                color = if (isLast) ThemeColors.accent else COLOR_GRAY,
                fontSize = if (isLast) 19.sp else 18.sp,
                fontWeight = if (isLast) FontWeight.Bold else FontWeight.SemiBold,
                fontFamily = ThemeColors.fontFamily,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            // The secondary line is dropped when it is blank or already appears, ignoring case,
            // inside the instruction text.
            val subText = step.secondaryText?.takeIf { !it.isBlank() && !step.instructionText.contains(it, ignoreCase = true) }
            if (subText != null) {
                Text(
                    subText,
                    color = COLOR_LIGHT_GRAY,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = ThemeColors.fontFamily,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
        Spacer(Modifier.width(10.dp))
        Text(
            formatDistance(step.distanceMeters, content),
            color = if (isLast) ThemeColors.accent else COLOR_GRAY,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = ThemeColors.fontFamily
        )
    }
}

@Composable
fun SpeedLimitSign(speedLimit: Int?, safetyPercent: Float, content: (String) -> String, modifier: Modifier) {
    // Speed arrives in m/s and is shown in km/h.
    val currentKmh = (3.6f * safetyPercent).toInt().coerceAtLeast(0)
    // The limit sign is drawn only for a positive limit. A null or zero limit shows just the
    // current speed.
    val limitKmh = speedLimit != null && speedLimit > 0
    // The comparison is strict, so driving at exactly the limit, for example 50 in a 50 zone, is
    // not treated as over it.
    val overLimit = limitKmh && currentKmh > speedLimit!!
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.Bottom) {
        if (limitKmh) {
            Surface(
                shape = RoundedCornerShape(10.dp),
                color = ThemeColors.accent,
                shadowElevation = 8.dp,
                border = BorderStroke(
                    if (overLimit) 3.dp else 2.dp,
                    if (overLimit) Color(0xFFE53935) else Color(0xFF1A1D24)
                )
            ) {
                Text(speedLimit.toString(), Modifier.padding(8.dp), fontWeight = FontWeight.Bold)
            }
        }
        Surface(
            shape = RoundedCornerShape(12.dp),
            color = if (overLimit) Color(0xFFE53935) else Color(0xFF16181D),
            shadowElevation = 8.dp
        ) {
            Text(currentKmh.toString(), Modifier.padding(8.dp), color = COLOR_WHITE, fontWeight = FontWeight.Bold)
        }
    }
}

@Composable
fun TurnArrow(shape: IconShape, iconSize: Color, size: Dp) {
    // Coordinates are fractions of the canvas, so each shape scales with `size`. Example on a 100
    // px canvas: RIGHT runs from (35,90) up to (35,40), then across to (80,40).
    Canvas(Modifier.size(size)) {
        val w = this.size.width
        val h = this.size.height
        val path = Path()
        when (shape) {
            IconShape.UTURN_LEFT -> {
                path.moveTo(w * 0.7f, h * 0.9f)
                path.lineTo(w * 0.7f, h * 0.25f)
                path.lineTo(w * 0.3f, h * 0.25f)
                path.lineTo(w * 0.3f, h * 0.65f)
            }
            IconShape.SLIGHT_RIGHT -> {
                path.moveTo(w * 0.4f, h * 0.9f)
                path.lineTo(w * 0.4f, h * 0.55f)
                path.lineTo(w * 0.75f, h * 0.2f)
            }
            IconShape.RIGHT -> {
                path.moveTo(w * 0.35f, h * 0.9f)
                path.lineTo(w * 0.35f, h * 0.4f)
                path.lineTo(w * 0.8f, h * 0.4f)
            }
            else -> {
                path.moveTo(w * 0.5f, h * 0.9f)
                path.lineTo(w * 0.5f, h * 0.15f)
            }
        }
        // The stroke width is 12% of the width, for example 12 px on a 100 px canvas. Round caps
        // and joins soften the ends and bends of the open path.
        drawPath(path, iconSize, style = Stroke(width = w * 0.12f, cap = StrokeCap.Round, join = StrokeJoin.Round))
    }
}

fun formatDistance(meters: Double, t: (String) -> String): String {
    // Below 1000 the metres are truncated, not rounded, so 999.9 shows as 999 with the translated
    // metre label.
    if (meters < 1000.0) return "${meters.toInt()} ${t("units.m")}"
    // At 1000 or more the value is shown in kilometres with one decimal, for example 1540 becomes
    // "1.5". Locale.US fixes the decimal separator as a point regardless of device locale.
    return "%.1f ${t("units.km")}".format(Locale.US, meters / 1000)
}

fun splitRoadNames(road: String?): List<String> {
    if (road.isNullOrBlank()) return emptyList()
    // Splits on semicolons, slashes and commas, trims each part, drops empty parts and removes
    // duplicates while keeping first-seen order. Example: "A1; A1/ E15," becomes ["A1", "E15"].
    return road.split(';', '/', ',').map {
        it.trim()
    }.filter {
        it.isNotEmpty()
    }.distinct()
}
