/*
 * Holds only a permission name, set once at construction.
 */
package unnamed;

/** One permission of the permission descriptions list. */
public class PermissionItem {
    public final String name;

    public PermissionItem(String name) {
        this.name = name;
    }
}
