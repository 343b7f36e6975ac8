/*
 * Forwards each SIM row list posted by SimInfoTask into the fragment's simAdapter, which must
 * exist before the first value arrives.
 */
package unnamed;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

/** Fills the SIM list of a PhoneInfoFragment. */
public class SimInfoObserver implements Observer<ArrayList<InfoItem>> {
    public final PhoneInfoFragment fragment;

    public SimInfoObserver(PhoneInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(ArrayList<InfoItem> items) {
        fragment.simAdapter.setItems(items);
    }
}
