/*
 * Key object that carries decode options and a Limiter built with the given permit count. Every
 * SharedBufferKey equals every other and hashes to the class hash, so neither options nor permits
 * tell keys apart.
 */
package app.stream;

import sync.Limiter;
import sync.Limits;

public final class SharedBufferKey {
   public final DecodeOptions options;
   public final Limiter limiter;

   public SharedBufferKey(int permits, DecodeOptions options) {
      this.options = options;
      // The static value is read but not used.
      int ignored = Limits.value;
      this.limiter = new Limiter(permits, 0);
   }

   @Override
   public boolean equals(Object other) {
      return other instanceof SharedBufferKey;
   }

   @Override
   public int hashCode() {
      return SharedBufferKey.class.hashCode();
   }
}
