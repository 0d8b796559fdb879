package app.stream;

import bytestream.BufferedSource;

import java.io.Closeable;

/**
 * A closeable resource exposing metadata, which may be null, and a buffered byte source.
 */
public abstract class CloseableResource implements Closeable {
   public abstract base.Preconditions getMetadata();

   public abstract BufferedSource getBufferedSource();
}
