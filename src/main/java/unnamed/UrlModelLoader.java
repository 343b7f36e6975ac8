package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;
import java.util.Objects;

public class UrlModelLoader implements ModelLoader<GlideUrl, InputStream> {
    /**
     * The default timeout of 2500 is passed to each HttpUrlFetcher unless the Options override it.
     */
    public static final Option<Integer> TIMEOUT = Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

    @Nullable
    public final ModelCache<GlideUrl, GlideUrl> modelCache;

    public UrlModelLoader(@Nullable ModelCache<GlideUrl, GlideUrl> modelCache) {
        this.modelCache = modelCache;
    }

    /**
     * Every GlideUrl is accepted.
     */
    @Override
    public boolean handles(@NonNull GlideUrl glideUrl) {
        return true;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull GlideUrl glideUrl, int i, int i2, @NonNull Options options) {
        GlideUrl url = glideUrl;
        ModelCache<GlideUrl, GlideUrl> modelCache = this.modelCache;
        // Equal urls are canonicalised: the first one seen is cached and later equal ones are
        // replaced by it. Width and height are fixed at 0, so the key depends on the url alone.
        if (modelCache != null) {
            ModelCache.ModelKey<GlideUrl> key = ModelCache.ModelKey.get(url, 0, 0);
            GlideUrl glideUrl2 = modelCache.cache.get(key);
            // The lookup key is released right away, and the put below takes a fresh key instead
            // of reusing it.
            key.release();
            if (glideUrl2 == null) {
                ModelCache<GlideUrl, GlideUrl> modelCache2 = this.modelCache;
                Objects.requireNonNull(modelCache2);
                modelCache2.cache.put(ModelCache.ModelKey.get(url, 0, 0), url);
            } else {
                url = glideUrl2;
            }
        }
        return new ModelLoader.LoadData<>(url, new HttpUrlFetcher(url, options.get(TIMEOUT).intValue()));
    }

    public static class ModelFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        /**
         * One cache with a limit of 500 is shared by every loader this factory builds.
         */
        public final ModelCache<GlideUrl, GlideUrl> cache = new ModelCache<>(500L);

        @Override
        @NonNull
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new UrlModelLoader(this.cache);
        }
    }
}
