/*
 * Abstract closeable that supplies image source metadata and an okio BufferedSource.
 */
package app.stream;

import okio.BufferedSource;

import java.io.Closeable;

public abstract class CloseableResource implements Closeable {
   public abstract coil.decode.ImageSource.Metadata getMetadata();

   public abstract BufferedSource getBufferedSource();
}
