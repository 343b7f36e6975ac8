/*
 * Pushes a LiveData value into a screen's view, casting the owner by kind, so kind must match both
 * the owner's class and the value's type or onChanged throws ClassCastException.
 */
package unnamed;

import androidx.lifecycle.Observer;

import device.info.device.tester.R;

import java.util.List;

/** Kind 1 shows the carrier config count of a ConfigListFragment; kind 2 fills the basic list of a PhoneInfoFragment. */
public class ParamObserver implements Observer<Object> {
    public final Object owner;
    public final int kind;

    public ParamObserver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(Object value) {
        // Every kind other than 1 takes the list branch.
        if (kind == 1) {
            ConfigListFragment fragment = (ConfigListFragment) owner;
            fragment.paramCountView.setText(fragment.getString(R.string.config_param_count, (Integer) value));
        } else {
            ((PhoneInfoFragment) owner).basicInfoAdapter.setItems((List<InfoItem>) value);
        }
    }
}
