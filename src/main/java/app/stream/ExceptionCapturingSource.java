/*
 * Okio forwarding source that records any exception thrown by a delegate read in its public
 * exception field, then rethrows it; successful reads do not clear that field.
 */
package app.stream;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

public final class ExceptionCapturingSource extends ForwardingSource {
   public Exception exception;

   public ExceptionCapturingSource(Source delegate) {
      super(delegate);
   }

   @Override
   public long read(Buffer sink, long byteCount) throws java.io.IOException {
      try {
         byteCount = super.read(sink, byteCount);
      } catch (Exception e) {
         this.exception = e;
         throw e;
      }

      return byteCount;
   }
}
