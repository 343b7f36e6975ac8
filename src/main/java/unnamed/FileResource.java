package unnamed;

import java.io.File;

/**
 * Wraps a non-null File. size always reports 1 and recycle does nothing.
 */
public class FileResource implements LoadedResource {
    public final Object file;

    public FileResource(File file) {
        if (file == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.file = file;
    }

    @Override
    public void recycle() {
    }

    @Override
    public Class resourceClass() {
        return file.getClass();
    }

    @Override
    public final Object get() {
        return file;
    }

    @Override
    public final int size() {
        return 1;
    }
}
