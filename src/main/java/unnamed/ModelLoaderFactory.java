package unnamed;

import androidx.annotation.NonNull;

/**
 * An interface for a factory class that knows how to construct a {@link ModelLoader} to convert
 * a specific model type to a specific data type.
 *
 * @param <T> The specific model type this factory can construct a {@link ModelLoader} for.
 * @param <Y> The specific data type this factory can construct a {@link ModelLoader} for.
 */
public interface ModelLoaderFactory<T, Y> {

  /**
   * Return a concrete implementation of a {@link ModelLoader} for the current model and data type.
   */
  @NonNull
  ModelLoader<T, Y> build(@NonNull MultiModelLoaderFactory multiFactory);
}
