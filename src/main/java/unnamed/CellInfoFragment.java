/*
 * The Cell Info tab reuses the Network tab's list setup, with only the task type and the observed
 * rows changed.
 */
package unnamed;

import androidx.lifecycle.LiveData;

import java.util.ArrayList;

/** The Cell Info tab: the rows TelephonyInfoTask type 1 computes from the cells the modem sees. */
public class CellInfoFragment extends CellNetworkFragment {
    @Override
    public int taskType() {
        // Type 1 makes TelephonyInfoTask fill cellInfoItems instead of infoItems.
        return 1;
    }

    @Override
    public LiveData<ArrayList<InfoItem>> rows() {
        return viewModel.cellInfoItems;
    }
}
