/*
 * Runs a draw callback once to build a draw result, caches it, and replays that result on each
 * draw until a reset. The node links itself into DrawState at construction. Every lifecycle reset
 * clears the cache and requests a redraw.
 */
package ui.draw

import U0.c_2
import U0.m_2
import Z.o_2
import common.Errors
import function.ContentFunction
import geometry.pack
import node.DrawModifierNode
import node.LayoutAwareNode
import node.RouteSummary
import node.invalidateDraw
import node.observeReads
import node.requireNodeCoordinator
import node.requireOwner

internal class DrawNode(
    val state: DrawState,
    var onDraw: ContentFunction,
) : o_2(), DrawModifierNode, DrawLifecycle, LayoutAwareNode {
    /**
     * True while state.drawResult holds a built result that draw can reuse without calling onDraw
     * again.
     */
    private var drawn = false

    init {
        state.node = this
    }

    override fun onAttach() {
        // Nothing to be done here
    }

    override fun onReset() {
        resetDrawState()
    }

    override fun onDetachNode() {
        resetDrawState()
    }

    override fun onRemeasure() {
        resetDrawState()
    }

    override fun onCancel() {
        resetDrawState()
    }

    override fun onDispose() {
        resetDrawState()
    }

    private fun resetDrawState() {
        drawn = false
        state.drawResult = null
        // Because drawn is now false, the requested redraw rebuilds the result.
        invalidateDraw(node = this)
    }

    override fun draw(scope: RouteSummary) {
        if (!drawn) {
            // Cleared first so that a stale result cannot pass the check below; onDraw must set a
            // new one, for example through state.beginDraw.
            state.drawResult = null
            // Rebuild the draw result, observing the reads made while doing so
            observeReads(this) {
                onDraw.invoke(state)
            }

            if (state.drawResult == null) throw Errors.create("DrawResult not defined, did you forget to call onDraw?")
            drawn = true
        }

        state.drawResult!!.block.invoke(
            scope,
        )
    }

    override val layoutDirection: m_2
        get() = requireOwner().layoutDirection

    override val density: c_2
        get() = requireOwner().density

    override fun measuredSize(): Long = requireNodeCoordinator(128).size.pack()
}
