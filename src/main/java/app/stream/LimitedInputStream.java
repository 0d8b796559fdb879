/*
 * InputStream wrapper that forwards reads, skip and close to its delegate while reporting a fixed
 * large count from available(). Any read variant that returns -1 sets the count to 0. Callers
 * polling available() therefore see the end only after a read has reached it.
 */
package app.stream;

import java.io.IOException;
import java.io.InputStream;

public final class LimitedInputStream extends InputStream {
   public final InputStream delegate;
   public int available;

   public LimitedInputStream(InputStream delegate) {
      this.delegate = delegate;
      // Reported as available until the end of the stream is reached.
      this.available = 1073741824;
   }

   @Override
   public int available() {
      return this.available;
   }

   @Override
   public void close() throws IOException {
      this.delegate.close();
   }

   @Override
   public int read() throws IOException {
      int read = this.delegate.read();
      if (read == -1) {
         this.available = 0;
      }

      return read;
   }

   @Override
   public int read(byte[] buffer) throws IOException {
      int read = this.delegate.read(buffer);
      if (read == -1) {
         this.available = 0;
      }

      return read;
   }

   @Override
   public int read(byte[] buffer, int offset, int length) throws IOException {
      offset = this.delegate.read(buffer, offset, length);
      if (offset == -1) {
         this.available = 0;
      }

      return offset;
   }

   /**
    * Skipping leaves available unchanged, even when it reaches the end of the delegate.
    */
   @Override
   public long skip(long count) throws IOException {
      return this.delegate.skip(count);
   }
}
