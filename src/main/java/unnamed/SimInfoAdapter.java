/*
 * Adds nothing to BasicInfoAdapter; the separate type lets the SIM list keep its own adapter
 * instance.
 */
package unnamed;

import android.content.Context;

import java.util.List;

/** The SIM list of the Phone & SIM tab; rows as in BasicInfoAdapter. */
public class SimInfoAdapter extends BasicInfoAdapter {
    public SimInfoAdapter(Context context, List<InfoItem> items) {
        super(context, items);
    }
}
