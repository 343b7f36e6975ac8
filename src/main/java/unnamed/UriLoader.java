package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Resolves MediaStore Uris to local Files through the "_data" column.
 */
public final class UriLoader implements ModelLoader<Uri, File> {
    public final Context context;

    public static final class UriFactory implements ModelLoaderFactory<Uri, File> {
        public final Context context;

        public UriFactory(Context context) {
            this.context = context;
        }

        @Override
        @NonNull
        public ModelLoader<Uri, File> build(MultiModelLoaderFactory multiFactory) {
            return new UriLoader(this.context);
        }
    }

    public UriLoader(Context context) {
        this.context = context;
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        // Only Uris that MediaStoreUtils recognises are handled.
        return MediaStoreUtils.isMediaStoreUri(uri);
    }

    /**
     * The Uri alone is the cache key, so width, height and options do not change it.
     */
    @Override
    public ModelLoader.LoadData<File> buildLoadData(@NonNull Uri model, int i, int i2, @NonNull Options options) {
        return new ModelLoader.LoadData<>(new ObjectKey(model), new FileFetcher(this.context, model));
    }

    public static class FileFetcher implements DataFetcher<File> {
        public final Context context;
        public static final String[] PROJECTION = {"_data"};
        public final Uri uri;

        /**
         * There is nothing to cancel, because loadData does all its work in one blocking call.
         */
        @Override
        public void cancel() {
        }

        public FileFetcher(Context context, Uri uri) {
            this.context = context;
            this.uri = uri;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super File> callback) {
            File file;
            // query can return null. A null cursor, no rows or an empty path all end in
            // onLoadFailed with FileNotFoundException.
            Cursor cursor = this.context.getContentResolver().query(this.uri, PROJECTION, null, null, null);
            String filePath = null;
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        // If "_data" is missing, IllegalArgumentException propagates out of
                        // loadData instead of reaching onLoadFailed.
                        filePath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
                    }
                } finally {
                    // The cursor is closed even when reading the row throws.
                    cursor.close();
                }
            }
            // The File is only built from the path. Whether it exists is not checked here.
            if (!TextUtils.isEmpty(filePath)) {
                file = new File(filePath);
            } else {
                callback.onLoadFailed(new FileNotFoundException(new StringBuilder("Failed to find file path for: ").append(this.uri).toString()));
                return;
            }
            callback.onDataReady(file);
        }

        /**
         * Nothing is held after loadData returns, because the cursor is already closed.
         */
        @Override
        public void cleanup() {
        }

        @Override
        @NonNull
        public Class<File> getDataClass() {
            return File.class;
        }

        @Override
        @NonNull
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }
}
