/*
 * Holds the draw result built by the callback and forwards P and b to the node's density, using
 * NoOpDrawLifecycle until a node attaches.
 */
package ui.draw

import U0.c_2
import function.ContentFunction
import util.ViewHolderHelper

internal class DrawState : c_2 {
    var node: DrawLifecycle = NoOpDrawLifecycle.instance
    var drawResult: ViewHolderHelper? = null

    override fun P(): Float = node.density.P()

    override fun b(): Float = node.density.b()

    fun beginDraw(block: ContentFunction): ViewHolderHelper {
        val result = ViewHolderHelper(6, false)
        result.block = block
        drawResult = result
        return result
    }

}
