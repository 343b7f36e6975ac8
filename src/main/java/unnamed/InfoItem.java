/*
 * Every public constructor funnels into the private one, which gives unit a default of "" and type
 * a default of 0, an ordinary row. value is the only field that can change, so a row can be
 * updated in place.
 */
package unnamed;

/** One row of the info lists: a label and a value with an optional unit; type 1 is a section header. */
public class InfoItem {
    public final String label;
    public String value;
    public final String unit;
    public final int type;

    public InfoItem(String label, String value) {
        this(label, value, "", 0);
    }

    public InfoItem(String label, String value, String unit) {
        this(label, value, unit, 0);
    }

    public InfoItem(String label, String value, int type) {
        this(label, value, "", type);
    }

    private InfoItem(String label, String value, String unit, int type) {
        this.label = label;
        this.value = value;
        this.unit = unit;
        this.type = type;
    }
}
