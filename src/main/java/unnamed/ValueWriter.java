package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

/**
 * Writes typed values for a given {@link ValueOutput}; each call returns a writer so calls can be
 * chained.
 */
public interface ValueWriter {
  /**
   * The only method that takes null. IOException from the output propagates; the typed overloads
   * below write primitives without boxing.
   */
  @NonNull ValueWriter writeValue(@NonNull ValueOutput output, @Nullable Object value)
    throws IOException;

  @NonNull ValueWriter writeBoolean(@NonNull ValueOutput output, boolean value)
      throws IOException;

  @NonNull ValueWriter writeInt(@NonNull ValueOutput output, int value)
      throws IOException;

  @NonNull ValueWriter writeLong(@NonNull ValueOutput output, long value)
      throws IOException;

  @NonNull ValueWriter writeDouble(@NonNull ValueOutput output, double value)
      throws IOException;
}
