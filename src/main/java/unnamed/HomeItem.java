/*
 * A mutable row model; the two-argument constructor starts the row unchecked.
 */
package unnamed;

/** One row of a Home list: its title (the click key), icon and tested check mark. */
public class HomeItem {

    public String title;
    public int iconRes;
    public boolean enabled;

    public HomeItem(String title, int iconRes) {
        this(title, iconRes, false);
    }

    public HomeItem(String title, int iconRes, boolean enabled) {
        this.title = title;
        this.iconRes = iconRes;
        this.enabled = enabled;
    }
}
