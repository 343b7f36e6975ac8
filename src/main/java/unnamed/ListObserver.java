package unnamed;

import androidx.lifecycle.Observer;

import java.util.List;

/** Fills the carrier config list of a ConfigListFragment. */
public class ListObserver implements Observer<List<StringPair>> {
    public final ConfigListFragment fragment;
    public final int kind;

    public ListObserver(ConfigListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(List<StringPair> items) {
        fragment.adapter.setItems(items);
    }
}
