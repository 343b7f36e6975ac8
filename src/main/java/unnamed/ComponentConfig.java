package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds its fields as passed. The entries list is stored without copying.
 */
public final class ComponentConfig {
    public static final int EMPTY = 0;

    static {
        Collections.unmodifiableList(new ArrayList<>());
    }

    public final ProtoSource source;
    public final List<ComponentEntry> entries;
    public final ComponentSettings settings;
    public final String name;
    public ComponentConfig(ProtoSource source, List<ComponentEntry> entries, ComponentSettings settings, String name) {
        this.source = source;
        this.entries = entries;
        this.settings = settings;
        this.name = name;
    }

    /**
     * Defaults: null source and settings, an empty entries list, and an empty name.
     */
    public static final class Builder {
        public ProtoSource source = null;
        public List<ComponentEntry> entries = new ArrayList<>();
        public ComponentSettings settings = null;
        public String name = "";


    }
}
