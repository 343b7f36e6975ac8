/*
 * Starts StringBuilders from text and appends two strings before showing the result in a TextView.
 * It also forwards row and ad-request creation to AdRequestFactory. The prepare hooks have empty
 * bodies, so calling them in any order has no effect.
 */
package unnamed;

import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;

import java.util.List;

/**
 * Text helpers under the names the screens call, the plain ad request, and the hooks the screens
 * call before a non-personalized request (they have nothing to prepare).
 */
public final class AdsHelper {

    private AdsHelper() {
    }

    /**
     * newStringBuilder, startBuilder and wrap all return a new builder from this method.
     */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder newStringBuilder(String text) {
        return newBuilder(text);
    }

    public static StringBuilder startBuilder(String text) {
        return newBuilder(text);
    }

    public static StringBuilder wrap(String text) {
        return newBuilder(text);
    }

    /** Appends first and second to builder and shows the result in view. */
    public static void appendToView(StringBuilder builder, String first, String second, TextView view) {
        // The builder keeps what it already holds, so repeated calls on one builder keep adding to
        // the shown text.
        builder.append(first);
        builder.append(second);
        // The view gets the builder itself as its CharSequence.
        view.setText(builder);
    }

    public static void buildText(StringBuilder builder, String first, String second, TextView view) {
        appendToView(builder, first, second, view);
    }

    public static void setJoinedText(StringBuilder builder, String first, String second, TextView view) {
        appendToView(builder, first, second, view);
    }

    public static void addItem(String key, String value, List<StringPair> list) {
        AdRequestFactory.addItem(key, value, list);
    }

    public static AdRequest defaultRequest() {
        return AdRequestFactory.create();
    }

    /**
     * This hook and the ones below have empty bodies and keep no state.
     */
    public static void prepare() {
    }

    public static void prepareAdRequest() {
    }

    public static void prepareExtras() {
    }

    public static void prepareNonPersonalized() {
    }

    public static void prepareNonPersonalizedAds() {
    }

    public static void prepareRequest() {
    }

    public static void onBeforeAdRequest() {
    }

    public static void init() {
    }

    public static void createExtras() {
    }
}
