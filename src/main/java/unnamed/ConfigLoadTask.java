/*
 * Reads the carrier config bundle and turns each key into a text row in alphabetical key order. It
 * publishes the rows and their count to ConfigViewModel through postValue, which works from any
 * thread.
 */
package unnamed;

import android.content.Context;
import android.os.PersistableBundle;
import android.telephony.CarrierConfigManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

/** Reads the carrier config into sorted key/value rows and their count (API 26+). */
public class ConfigLoadTask implements Runnable {
    public final ConfigViewModel viewModel;
    public final Context context;

    public ConfigLoadTask(ConfigViewModel viewModel, Context context) {
        this.viewModel = viewModel;
        this.context = context;
    }

    @Override
    public void run() {
        List<StringPair> rows = new ArrayList<>();
        // With no manager or no config the row list stays empty, and that empty list is still
        // posted.
        CarrierConfigManager manager = (CarrierConfigManager) context.getSystemService(Context.CARRIER_CONFIG_SERVICE);
        PersistableBundle config = null;
        try {
            config = manager == null ? null : manager.getConfig();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (config != null) {
            // The TreeSet sorts the keys by their natural String order.
            for (String key : new TreeSet<>(config.keySet())) {
                // deepToString also prints primitive arrays; the outer brackets are cut off.
                String text = Arrays.deepToString(new Object[]{config.get(key)});
                // For example, an int[]{1, 2} gives "[[1, 2]]", which becomes "[1, 2]". A string
                // abc gives "[abc]", which becomes "abc", and a null value gives "null".
                rows.add(new StringPair(key, text.substring(1, text.length() - 1)));
            }
        }
        // The rows are posted before their count.
        viewModel.items.postValue(rows);
        viewModel.paramCount.postValue(rows.size());
    }
}
