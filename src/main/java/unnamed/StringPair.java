/*
 * Plain mutable holder for one string key and its string value.
 */
package unnamed;

public class StringPair {
    public String key;

    public String value;

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
