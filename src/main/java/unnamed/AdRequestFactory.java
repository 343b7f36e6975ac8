/*
 * Builds the default ad request that every alias returns, adds key/value rows to caller-owned
 * lists, and holds the Wi-Fi channel numbers with their centre-frequency formula. All members are
 * static and share no state except the constant table.
 */
package unnamed;

import com.google.android.gms.ads.AdRequest;

import java.util.List;

/**
 * The plain ad request under each name the screens call, the StringPair row helpers, and the
 * 2.4 GHz and 5 GHz Wi-Fi channel table.
 */
public final class AdRequestFactory {

    /**
     * Channels 1 to 14 are the 2.4 GHz band and 36 onward the 5 GHz band. getFrequency splits the
     * two bands at 14.
     */
    private static final int[] CHANNELS = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14,
            36, 40, 44, 48, 52, 56, 60, 64, 100, 104, 108, 112, 116, 120, 124, 128, 132, 136, 140,
            144, 149, 153, 157, 161, 165};

    private AdRequestFactory() {
    }

    /**
     * Each call builds a fresh request with no extras. All the aliases below delegate here.
     */
    public static AdRequest create() {
        return new AdRequest.Builder().build();
    }

    public static AdRequest createAdRequest() {
        return create();
    }

    public static AdRequest newRequest() {
        return create();
    }

    public static AdRequest buildAdRequest() {
        return create();
    }

    public static AdRequest buildDefaultRequest() {
        return create();
    }

    public static AdRequest buildRequest() {
        return create();
    }

    public static AdRequest createRequest() {
        return create();
    }

    public static AdRequest defaultRequest() {
        return create();
    }

    public static AdRequest newAdRequest() {
        return create();
    }

    public static AdRequest createDefaultRequest() {
        return create();
    }

    /**
     * Appends to the caller's list, so duplicate keys give duplicate rows.
     */
    public static void addItem(String key, String value, List<StringPair> list) {
        list.add(new StringPair(key, value));
    }

    public static void addPair(String key, String value, List<StringPair> list) {
        addItem(key, value, list);
    }

    public static String formatWithPrefix(String prefix, int value) {
        return prefix + value;
    }

    /**
     * Returns the table itself, so a caller that writes into the array changes it for every later
     * caller.
     */
    public static int[] getChannels() {
        return CHANNELS;
    }

    /** The centre frequency of a channel in MHz. */
    public static int getFrequency(int channel) {
        // Channel 14 is off the 5 MHz grid, so it gets its own value.
        if (channel == 14) {
            return 2484;
        }
        // 2.4 GHz example: channel 6 gives 2407 + 30 = 2437. 5 GHz example: channel 36 gives 5000
        // + 180 = 5180.
        return channel < 14 ? 2407 + 5 * channel : 5000 + 5 * channel;
    }

    public static int getChannelNumber(int channel) {
        return channel;
    }
}
