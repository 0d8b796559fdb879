/*
 * Closeable resource backed by a path on a FileSystem, which opens the file lazily as one buffered
 * source shared across calls. Both methods synchronize on the instance, so opening and closing
 * cannot interleave. After close, getBufferedSource throws IllegalStateException, and close has
 * quietly closed the cached source and the optional extra closeable.
 */
package app.stream;

import base.Preconditions;

import bytestream.BufferedSource;
import bytestream.FileSystem;
import bytestream.Path;
import bytestream.RealBufferedSource;
import bytestream.Sources;

import cleanup.Closeables;

import java.io.Closeable;

public final class ResourceSource extends CloseableResource {
   public final Path path;
   public final FileSystem fileSystem;
   public final String key;
   public final Closeable closeable;
   public boolean closed;
   public RealBufferedSource source;

   public ResourceSource(Path path, FileSystem fileSystem, String key, Closeable closeable) {
      this.path = path;
      this.fileSystem = fileSystem;
      this.key = key;
      this.closeable = closeable;
   }

   /**
    * No metadata is provided; callers receive null.
    */
   @Override
   public Preconditions getMetadata() {
      return null;
   }

   @Override
   public synchronized BufferedSource getBufferedSource() {
      if (!this.closed) {
         RealBufferedSource current = this.source;
         if (current != null) {
            return current;
         }

         // Runs only on the first open call; later calls return this cached source until close.
         current = Sources.buffer(this.fileSystem.source(this.path));
         this.source = current;
         return current;
      } else {
         throw new IllegalStateException("closed");
      }
   }

   @Override
   public synchronized void close() {
      this.closed = true;
      RealBufferedSource current = this.source;
      if (current != null) {
         Closeables.closeQuietly(current);
      }

      Closeable extra = this.closeable;
      if (extra != null) {
         Closeables.closeQuietly(extra);
      }

   }
}
