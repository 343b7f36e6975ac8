package unnamed;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

/** Fills the SIM list of a PhoneInfoFragment. */
public class SimInfoObserver implements Observer<ArrayList<InfoItem>> {
    public final PhoneInfoFragment fragment;
    public final int kind;

    public SimInfoObserver(PhoneInfoFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(ArrayList<InfoItem> items) {
        fragment.simAdapter.setItems(items);
    }
}
