/*
 * Each text helper forwards its arguments unchanged to the AdsHelper method of the same purpose
 * and returns its result.
 */
package unnamed;

import android.widget.TextView;

/** The text helpers and pre-request hooks under the names some screens call. */
public final class StringUtils {

    private StringUtils() {
    }

    public static StringBuilder createBuilder(String text) {
        return AdsHelper.newBuilder(text);
    }

    public static void appendToView(StringBuilder builder, String first, String second, TextView view) {
        AdsHelper.appendToView(builder, first, second, view);
    }

    public static void prepare() {
    }

    public static void prepareAdRequest() {
    }

    public static void prepareNonPersonalized() {
    }
}
