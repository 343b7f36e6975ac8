/*
 * An immutable row holder whose equality rests only on the title. Two rows with the same title and
 * different values count as duplicates in sets, maps and list lookups.
 */
package unnamed;

/** A row of the sensor details: title, value and help text. Rows are equal when their titles are. */
public class DetailItem {
    public final String title;
    public final String value;
    public final String description;

    public DetailItem(String title, String value, String description) {
        this.title = title;
        this.value = value;
        this.description = description;
    }

    @Override
    public boolean equals(Object o) {
        // A null title throws a NullPointerException here and in hashCode.
        return o instanceof DetailItem && title.equals(((DetailItem) o).title);
    }

    @Override
    public int hashCode() {
        return title.hashCode();
    }
}
