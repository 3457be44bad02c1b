package app.data.buffer;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.data.DataRewinder;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * A simple {@link DataRewinder} implementation that simply resets the position
 * of the {@link ByteBuffer} to it's starting position.
 */
public class ByteBufferRewinder implements DataRewinder {

  public final ByteBuffer buffer;

  public ByteBufferRewinder(ByteBuffer buffer) {
    this.buffer = buffer;
  }

  /**
   * Only the position is reset, while limit and contents stay, so a fully read buffer can be read
   * again from byte 0. The cast to Buffer avoids the covariant ByteBuffer.position override added
   * in Java 9, which fails on older runtimes.
   */
  @NonNull
  @Override
  public Object rewindAndGet() throws IOException {
    ((Buffer) buffer).position(0);
    return buffer;
  }

  @Override
  public void cleanup() {
    // No actions necessary
  }

  /**
   * build casts its argument, so data handed to this factory must be a ByteBuffer.
   */
  public static class Factory implements DataRewinder.Factory {
    @NonNull
    @Override
    public Class<ByteBuffer> getDataClass() {
      return ByteBuffer.class;
    }

    @NonNull
    @Override
    public DataRewinder build(@NonNull Object data) {
      return new ByteBufferRewinder((ByteBuffer) data);
    }
  }
}
