package unnamed;

import androidx.annotation.NonNull;

/**
 * Accepts any SourceWrapper, and other source types fail the cast. decode ignores width, height
 * and options.
 */
public final class StreamDecoder implements SourceDecoder {
    public final BytePool pool;

    public StreamDecoder(BytePool arrayPool) {
        this.pool = arrayPool;
    }

    @Override
    public final boolean canDecode(@NonNull Object source, @NonNull DecodeOptions options) {
        SourceWrapper source2 = (SourceWrapper) source;
        return true;
    }

    @Override
    public final LoadedResource decode(@NonNull Object source, int width, int height, @NonNull DecodeOptions options) {

        SourceWrapper source2 = (SourceWrapper) source;
        return BufferResource.obtain(source2.unwrap(), pool);
    }
}
