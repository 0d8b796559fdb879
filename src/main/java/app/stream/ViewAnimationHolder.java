/*
 * Preconditions subclass that passes its constructor value straight to the superclass.
 */
package app.stream;

public final class ViewAnimationHolder extends base.Preconditions {
   public ViewAnimationHolder(int value) {
      super(value);
   }
}
