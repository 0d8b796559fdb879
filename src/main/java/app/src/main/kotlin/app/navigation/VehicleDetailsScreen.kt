/*
 * Builds a turn instruction panel from nested nodes. An outer column holds a clickable row,
 * optional lane guidance and an animated block of upcoming steps. The row holds the maneuver icon,
 * then an info column, then a row of two round buttons wired to onToggleMute and
 * onSecondaryAction. The info column shows the formatted distance, an optional exit badge, road
 * shields and the street name. The expanded state is shared: the row's click handler is a
 * StateToggle on it, its value decides whether the steps block is visible, and
 * UpcomingStepsContent also receives it. Each node follows the same order: policy, hash, locals,
 * modifier, e0(), then l or o0, then the N.y_2.z writes.
 */
package app.navigation

import K.W1_2
import K.d2_2
import driver.v1.ComposerOutlines
import app.trip.ToggleIconContent
import theme.ThemeTokens

class VehicleDetailsScreen(
    val showLanes: Boolean,
    val lanes: List<*>,
    val expanded: N.d0_2,
    val maneuver: Maneuver?,
    val streetName: String,
    val distance: Double,
    val translate: (String) -> String,
    val exitLabel: String?,
    val roadShields: List<String>,
    val onToggleMute: () -> Unit,
    val onSecondaryAction: () -> Unit,
    val muted: Boolean,
    val currentStep: Int,
    val steps: List<*>,
    val summary: String,
    val detail: String,
    val onStepAction: () -> Unit,
) : kotlin.jvm.functions.Function2<Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as N.r_2; val `$changed` = p2 as Int
        // This is the same two-bit $changed check as the other content classes. A failed check
        // runs only composer.V() and skips everything below.
        if (composer.S(`$changed` and 1, `$changed` and 0x3 != 0x2)) {
            val modifier = Z.m_2.a
            val vertical = w.m_2.c
            val start = Z.c_2.p
            // Outer column node
            val columnPolicy = w.u_2.a(vertical, start, composer, 0)
            val columnHash = composer.T.hashCode()
            val columnLocals = composer.m()
            val columnModifier = Z.a_2.d(composer, modifier)
            // The row, info column and header nodes reuse factory. The buttons row reads x0.i_2.b
            // again into buttonsFactory.
            val factory = x0.i_2.b
            composer.e0()
            if (composer.S) {
                composer.l(factory)
            } else {
                composer.o0()
            }
            val setMeasurePolicy = x0.i_2.e
            N.y_2.z(composer, setMeasurePolicy, columnPolicy)
            val setLocals = x0.i_2.d
            N.y_2.z(composer, setLocals, columnLocals)
            val setHash = x0.i_2.f
            // The hash goes to updateCompositeKeyHash only when composer.S is set or P() returns a
            // different value.
            if (composer.S || composer.P() != columnHash) {
                ComposerOutlines.updateCompositeKeyHash(columnHash, composer, columnHash, setHash)
            }
            val setModifier = x0.i_2.c
            N.y_2.z(composer, setModifier, columnModifier)

            // Clickable header row that toggles the expanded state
            val fullWidth = androidx.compose.foundation.layout.c_2.c(modifier, 1.0f)
            // A new StateToggle is built and passed to l0 only when P() returns N.l_2.a. Otherwise
            // the value read is used as the handler as is.
            var onClick = composer.P()
            val empty = N.l_2.a
            val expandedState = expanded
            if (onClick == empty) {
                onClick = StateToggle(expandedState, 1)
                composer.l0(onClick)
            }
            // fullWidth is wrapped first by a_2.f with onClick and then by a_2.h with 14f and 10f.
            // The cast requires the value held in onClick to be a () -> Unit, so a value of any
            // other type throws here.
            val rowModifier = androidx.compose.foundation.layout.a_2.h(androidx.compose.foundation.a_2.f(fullWidth, false, null,
                    onClick as () -> Unit, 7), 14f, 10f)
            val centerVertically = Z.c_2.n
            val rowPolicy = w.T_2.a(w.m_2.a, centerVertically, composer, 48)
            val rowHash = composer.T.hashCode()
            val rowLocals = composer.m()
            val rowMaterialized = Z.a_2.d(composer, rowModifier)
            composer.e0()
            if (composer.S) {
                composer.l(factory)
            } else {
                composer.o0()
            }
            N.y_2.z(composer, setMeasurePolicy, rowPolicy)
            N.y_2.z(composer, setLocals, rowLocals)
            if (composer.S || composer.P() != rowHash) {
                ComposerOutlines.updateCompositeKeyHash(rowHash, composer, rowHash, setHash)
            }
            N.y_2.z(composer, setModifier, rowMaterialized)
            val rowScope = w.V_2.a
            val currentManeuver = maneuver
            // A null maneuver passes null for both type and detail. The icon always gets
            // primaryColor and 50f.
            maneuverIcon(currentManeuver?.type, currentManeuver?.detail, ThemeTokens.primaryColor, 50f, composer, 3456)
            w.e_2.a(composer, androidx.compose.foundation.layout.c_2.m(modifier, 12f))

            // Weighted info column
            val infoModifier = w.V_2.a(rowScope, modifier)
            val infoPolicy = w.u_2.a(vertical, start, composer, 0)
            val infoHash = composer.T.hashCode()
            val infoLocals = composer.m()
            val infoMaterialized = Z.a_2.d(composer, infoModifier)
            composer.e0()
            if (composer.S) {
                composer.l(factory)
            } else {
                composer.o0()
            }
            N.y_2.z(composer, setMeasurePolicy, infoPolicy)
            N.y_2.z(composer, setLocals, infoLocals)
            if (composer.S || composer.P() != infoHash) {
                ComposerOutlines.updateCompositeKeyHash(infoHash, composer, infoHash, setHash)
            }
            N.y_2.z(composer, setModifier, infoMaterialized)

            // Distance, exit badge and road shields
            val gap = 8f
            val headerPolicy = w.T_2.a(w.j_2(gap), centerVertically, composer, 54)
            val headerHash = composer.T.hashCode()
            val headerLocals = composer.m()
            val headerMaterialized = Z.a_2.d(composer, modifier)
            composer.e0()
            if (composer.S) {
                composer.l(factory)
            } else {
                composer.o0()
            }
            N.y_2.z(composer, setMeasurePolicy, headerPolicy)
            N.y_2.z(composer, setLocals, headerLocals)
            if (composer.S || composer.P() != headerHash) {
                ComposerOutlines.updateCompositeKeyHash(headerHash, composer, headerHash, setHash)
            }
            N.y_2.z(composer, setModifier, headerMaterialized)
            val distanceValue = distance
            val translator = translate
            // The same translate function formats the distance here and is later passed to
            // UpcomingStepsContent.
            val distanceText = formatDistance(distanceValue, translator)
            val distanceSize = L5.b_2.w(31)
            val distanceLineHeight = L5.b_2.w(33)
            val bold = M0.z_2.l
            val distanceFont = ThemeTokens.fontFamily
            d2_2.b(distanceText, null, COLOR_ACCENT, distanceSize, null, bold, distanceFont, 0L, null, null, distanceLineHeight, 0, false, 0, 0, null, null, composer, 1772928, 6,
                    129938)
            val exit = exitLabel
            // Both branches open a group with a distinct a0 key and close it with q(false), so the
            // null and non-null exitLabel cases never share a key.
            if (exit != null) {
                composer.a0(1467771074)
                val badgeShape = B.e_2.a(6f)
                val badgeContent = V.k_2.d(1102923287, StatusTextContent(exit, 2), composer)
                W1_2.a(null, badgeShape, COLOR_LIGHT_GRAY, 0L, 0.0f, 0.0f, null, badgeContent, composer, 12583296, 121)
                composer.q(false)
            } else {
                composer.a0(1468650389)
                composer.q(false)
            }
            composer.a0(-2030832488)
            // Each element that C4.n_2.y0 yields is cast to String, so a non-String entry throws
            // ClassCastException.
            val iterator = C4.n_2.y0(roadShields, 2).iterator()
            while (iterator.hasNext()) {
                roadShield(iterator.next() as String, composer, 0)
            }
            composer.q(false)
            // This q(true) pairs with the header row's e0(), so the 3f spacer and street name
            // below sit directly in the info column. The q(true) after the street name closes that
            // column.
            composer.q(true)
            w.e_2.a(composer, androidx.compose.foundation.layout.c_2.e(modifier, 3f))
            val streetSize = L5.b_2.w(23)
            val streetLineHeight = L5.b_2.w(27)
            val semiBold = M0.z_2.k
            val streetFont = ThemeTokens.fontFamily
            val streetColor = COLOR_ACCENT
            // The street name uses size 23, line height 27 and M0.z_2.k. It passes 2 and 1 in
            // slots where the distance text passes 0, with masks changed to match.
            d2_2.b(streetName, null, streetColor, streetSize, null, semiBold, streetFont, 0L, null, null, streetLineHeight, 2, false, 1, 0, null, null, composer, 1772928, 3126,
                    119698)
            composer.q(true)
            // This spacer reuses gap (8f), so it matches the spacing passed to the header row's
            // arrangement.
            w.e_2.a(composer, androidx.compose.foundation.layout.c_2.m(modifier, gap))

            // Action buttons
            val arrangementStart = w.m_2.a
            val buttonsPolicy = w.T_2.a(w.j_2(6f), centerVertically, composer, 54)
            val buttonsHash = composer.T.hashCode()
            val buttonsLocals = composer.m()
            val buttonsMaterialized = Z.a_2.d(composer, modifier)
            val buttonsFactory = x0.i_2.b
            composer.e0()
            if (composer.S) {
                composer.l(buttonsFactory)
            } else {
                composer.o0()
            }
            N.y_2.z(composer, x0.i_2.e, buttonsPolicy)
            N.y_2.z(composer, x0.i_2.d, buttonsLocals)
            val buttonsSetHash = x0.i_2.f
            if (composer.S || composer.P() != buttonsHash) {
                ComposerOutlines.updateCompositeKeyHash(buttonsHash, composer, buttonsHash, buttonsSetHash)
            }
            N.y_2.z(composer, x0.i_2.c, buttonsMaterialized)
            // Both buttons use B.e_2.a, a 32f size through c_2.j, COLOR_BUTTON and identical
            // masks; only the handler and the icon differ. The mute icon comes from
            // ToggleIconContent(1, isMuted), so it follows muted.
            val circle = B.e_2.a
            val buttonSize = 32f
            val muteModifier = androidx.compose.foundation.layout.c_2.j(modifier, buttonSize)
            val isMuted = muted
            val muteIcon = V.k_2.d(-45449448, ToggleIconContent(1, isMuted), composer)
            val buttonColor = COLOR_BUTTON
            W1_2.b(onToggleMute, muteModifier, false, circle, buttonColor, 0L, 0.0f, null, null, muteIcon, composer, 24624, 996)
            val secondaryModifier = androidx.compose.foundation.layout.c_2.j(modifier, buttonSize)
            val secondaryIcon = VehicleDetailsIcons.secondaryButtonIcon
            W1_2.b(onSecondaryAction, secondaryModifier, false, circle, buttonColor, 0L, 0.0f, null, null, secondaryIcon, composer, 24624, 996)
            // The first q(true) pairs with the buttons row's e0() and the second with the
            // clickable row's. Lane guidance and the steps block below therefore sit in the outer
            // column.
            composer.q(true)
            composer.q(true)
            // lanes reach laneGuidance only when showLanes is true. As with the exit badge, each
            // branch uses its own a0 key.
            if (showLanes) {
                composer.a0(1929475185)
                laneGuidance(lanes, composer, 0)
                composer.q(false)
            } else {
                composer.a0(1929542455)
                composer.q(false)
            }

            // Upcoming steps, shown while expanded
            val visible = expandedState.value as Boolean
            val enterTransition = q.A_2.a(r.d.o(220, 0, null, 6), 14).a(q.A_2.b(r.d.o(180, 0, null, 6), 2))
            val exitTransition = q.A_2.d(r.d.o(180, 0, null, 6), 14).a(q.A_2.c(r.d.o(140, 0, null, 6), 2))
            val upcoming = steps
            val detailText = detail
            val onStep = onStepAction
            val step = currentStep
            val summaryText = summary
            // UpcomingStepsContent receives the same expandedState that the row's StateToggle acts
            // on, so the steps block and the header row use the same state.
            androidx.compose.animation.a_2.b(visible, null, enterTransition, exitTransition, null,
                    V.k_2.d(57005491, UpcomingStepsContent(step, upcoming, translator, summaryText, detailText, onStep, expandedState), composer), composer, 1600518)
            // This pairs with the outer column's e0() at the top, which makes the steps block the
            // column's last child.
            composer.q(true)
        } else {
            composer.V()
        }
    }
}
