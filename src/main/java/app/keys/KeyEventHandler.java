package app.keys;

import android.view.KeyEvent;

import node.ModifierNode;

/**
 * Modifier node with separate key-down and key-up callbacks, each returning a boolean.
 */
public interface KeyEventHandler extends ModifierNode {
   boolean handleKeyDown(KeyEvent event);

   boolean handleKeyUp(KeyEvent event);
}
