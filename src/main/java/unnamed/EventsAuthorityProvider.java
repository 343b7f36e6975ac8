package unnamed;

/**
 * Supplies one fixed string. InstanceHolder creates the shared instance on first access.
 */
public final class EventsAuthorityProvider implements InstanceSupplier {
    @Override
    public Object get() {
        return "com.google.android.datatransport.events";
    }

    public static final class InstanceHolder {
        public static final EventsAuthorityProvider INSTANCE = new EventsAuthorityProvider();
    }
}
