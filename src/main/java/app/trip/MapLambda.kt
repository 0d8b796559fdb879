/*
 * One callable holds three different callbacks, chosen by kind: kind 0 builds a host layout around
 * a MapView and starts it, kind 1 adds list items and an optional footer to a list scope, and any
 * other kind reacts to a Boolean toggle. The first constructor takes kind as an argument, while
 * the second always sets kind 1. Each branch casts the untyped fields back to what its constructor
 * stored, so a field's meaning depends on kind.
 */
package app.trip

import N.d0_2
import N.i0_2
import V.e_2
import W4.j_2
import Z4.w_2
import Z4.y_2
import android.content.Context
import android.content.IntentFilter
import android.view.ViewGroup
import android.widget.FrameLayout
import app.driver.screens.DelayedRefreshJob
import app.navigation.ListItemAccessor
import app.navigation.MessageListItem
import app.navigation.OfflineLambda
import app.viewmodel.DriveViewModel
import kotlin.jvm.internal.v_2
import org.maplibre.android.maps.MapView

class MapLambda : (Any?) -> Any {
    val kind: Int
    val subject: Any?
    val state: d0_2<Any?>
    val firstValue: Any?
    val secondValue: Any?
    val owner: Any?
    val holder: Any?

    constructor(
        subject: Any?,
        state: d0_2<Any?>,
        firstValue: d0_2<*>,
        secondValue: d0_2<*>,
        owner: Any?,
        holder: d0_2<*>,
        kind: Int
    ) {
        this.kind = kind
        this.subject = subject
        this.state = state
        this.firstValue = firstValue
        this.secondValue = secondValue
        this.owner = owner
        this.holder = holder
    }

    /**
     * Reuses the generic fields: text goes in firstValue, the callback in secondValue, the action
     * in holder and the label in owner, and kind 1 reads them back from these same fields.
     */
    constructor(
        items: List<*>,
        text: String,
        itemCallback: (Any?) -> Any?,
        action: () -> Any?,
        label: String,
        state: d0_2<Any?>
    ) {
        kind = 1
        subject = items
        firstValue = text
        secondValue = itemCallback
        holder = action
        owner = label
        this.state = state
    }

    // kind selects which of the merged callbacks runs
    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any {
        when (kind) {
            0 -> {
                // For kind 0, o must be a Context; any other argument throws ClassCastException.
                val context = o as Context
                val group: ViewGroup = MapHostLayout(
                    context,
                    v_2(),
                    v_2(),
                    state,
                    firstValue as d0_2<*>,
                    secondValue as d0_2<*>,
                    owner as i0_2
                )
                val mapView = subject as MapView
                // A view can have only one parent, so the map is detached from any earlier host
                // first; without this, addView throws IllegalStateException.
                val parentGroup = mapView.parent as? ViewGroup
                parentGroup?.removeView(mapView)
                // -1 is MATCH_PARENT for both width and height, so the map fills the host.
                group.addView(mapView, FrameLayout.LayoutParams(-1, -1))
                val configurer = MapConfigurer(holder as d0_2<org.maplibre.android.maps.MapLibreMap?>)
                // Setup is asynchronous: holder's value is set only when the map becomes ready.
                mapView.getMapAsync(configurer)
                // MapView starts its connectivity receiver and file source once per view, even
                // when the host view is built again.
                mapView.onStart()
                // Resume follows start, in lifecycle order, so a newly built host shows a running
                // map.
                mapView.onResume()
                return group
            }
            1 -> {
                val scope = o as x.h
                val items = subject as List<*>
                val size = items.size
                val keys = ListItemAccessor(items, 0)
                val itemCallback = secondValue as (Any?) -> Any?
                val itemContent = MessageListItem(items, itemCallback, 0)
                val content = e_2(-1091073711, itemContent, true)
                val interval = androidx.room.n_2(null, keys, content)
                // Registers all size items in one call; keys and content both read each item from
                // the same list.
                scope.a.a(size, interval)
                val text = firstValue as String
                // The footer is optional and depends only on the text.
                if (!j_2.x0(text)) {
                    val action = holder as () -> Any?
                    val label = owner as String
                    val footer = OfflineLambda(action, label, text, state)
                    x.h.a(scope, e_2(1770623022, footer, true))
                }
                return Unit
            }
            else -> {
                // For the remaining kinds, o is the new Boolean, and it is written to state before
                // the side effects below.
                val enabled = o as Boolean
                state.value = enabled
                val pending = holder as d0_2<Boolean>
                if (enabled) {
                    val value = (firstValue as d0_2<*>).value as String?
                    val viewModel = owner as DriveViewModel
                    // applyValues runs only when both stored values are non-null strings.
                    if (value != null) {
                        val value1 = (secondValue as d0_2<*>).value as String?
                        if (value1 != null) {
                            viewModel.applyValues(value, value1)
                        }
                    }
                    // The pending flag is cleared before launching, so one pending request starts
                    // at most one refresh.
                    if (pending.value) {
                        pending.value = false
                        y_2.z(subject as w_2, null, null, DelayedRefreshJob(viewModel, null), 3)
                    }
                } else {
                    // Switching off drops any pending refresh, so enabling again later does not
                    // launch it.
                    pending.value = false
                }
                return Unit
            }
        }
    }
}
