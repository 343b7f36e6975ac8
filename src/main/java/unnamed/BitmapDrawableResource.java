package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * Presents a bitmap resource as a BitmapDrawable; size, initialization and recycling go to the
 * wrapped bitmap resource.
 */
public final class BitmapDrawableResource implements Resource, Initializable {
    public final Resources resources;
    public final Resource<Bitmap> bitmapResource;

    public BitmapDrawableResource(@NonNull Resources resources, @NonNull Resource<Bitmap> bitmapResource) {
        this.resources = Objects.requireNonNull(resources, "Argument must not be null");
        this.bitmapResource = bitmapResource;
    }

    @Nullable
    public static Resource<BitmapDrawable> obtain(@NonNull Resources resources, @Nullable Resource<Bitmap> bitmapResource) {
        // A null bitmap resource yields null rather than a wrapper.
        if (bitmapResource == null)
            return null;

        return new BitmapDrawableResource(resources, bitmapResource);
    }

    @NonNull
    @Override
    public final Class<BitmapDrawable> getResourceClass() {
        return BitmapDrawable.class;
    }

    @NonNull
    @Override
    public final Object get() {
        // Creates a new drawable on every call around the wrapped resource's bitmap.
        return new BitmapDrawable(resources, bitmapResource.get());
    }

    @Override
    public final void initialize() {
        Resource<Bitmap> toInitialize = bitmapResource;
        // Initialization is forwarded only when the wrapped resource supports it.
        if (toInitialize instanceof Initializable)
            ((Initializable) toInitialize).initialize();
    }

    @Override
    public final int getSize() {
        return bitmapResource.getSize();
    }

    @Override
    public final void recycle() {
        bitmapResource.recycle();
    }
}
