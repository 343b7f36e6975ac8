/*
 * An observer of ConfigViewModel.items; each new list replaces every row in the fragment's
 * adapter.
 */
package unnamed;

import androidx.lifecycle.Observer;

import java.util.List;

/** Fills the carrier config list of a ConfigListFragment. */
public class ListObserver implements Observer<List<StringPair>> {
    public final ConfigListFragment fragment;

    public ListObserver(ConfigListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(List<StringPair> items) {
        // The fragment's adapter must exist before observing starts. A null list simply empties
        // it.
        fragment.adapter.setItems(items);
    }
}
