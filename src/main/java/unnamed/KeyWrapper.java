package unnamed;

/**
 * Wraps a single key; isEmpty is always false, even when the key is null.
 */
public final class KeyWrapper implements KeyProvider {
    public final Key key;

    public KeyWrapper(final Key key) {
        super();
        this.key = key;
    }

    @Override
    public final Key getKey() {
        return key;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }
}
