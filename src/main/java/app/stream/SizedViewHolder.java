/*
 * Preconditions subclass built with a fixed 16 that also stores a size.
 */
package app.stream;

public final class SizedViewHolder extends base.Preconditions {
   public final int size;

   public SizedViewHolder(int size) {
      super(16);
      this.size = size;
   }
}
