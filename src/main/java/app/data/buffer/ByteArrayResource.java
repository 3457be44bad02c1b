/*
 * Hands a non-null byte array to Glide as a Resource: get returns the stored array itself, the
 * size is its length in bytes, and recycle does nothing, so the array stays usable.
 */
package app.data.buffer;

import androidx.annotation.NonNull;

import java.util.Objects;

import com.bumptech.glide.load.engine.Resource;

/**
 * An {@link Resource} wrapping an array of bytes.
 */
public class ByteArrayResource implements Resource<byte[]> {
  public final byte[] bytes;

  public ByteArrayResource(byte[] bytes) {
    this.bytes = Objects.requireNonNull(bytes, "Argument must not be null");
  }

  @NonNull
  @Override
  public Class<byte[]> getResourceClass() {
    return byte[].class;
  }

  @NonNull
  @Override
  public byte[] get() {
    return bytes;
  }

  @Override
  public int getSize() {
    return bytes.length;
  }

  @Override
  public void recycle() {
    // nothing to do here
  }
}
