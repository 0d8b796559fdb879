/*
 * Contract for a Compose node that receives Android key down and key up events, each returning a
 * boolean.
 */
package app.keys;

import android.view.KeyEvent;

import androidx.compose.ui.node.DelegatableNode;

public interface KeyEventHandler extends DelegatableNode {
   boolean handleKeyDown(KeyEvent event);

   boolean handleKeyUp(KeyEvent event);
}
