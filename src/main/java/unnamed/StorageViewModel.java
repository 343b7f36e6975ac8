/*
 * Holds the rows across configuration changes; observers receive each new list set on data.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;

/** The storage screen's rows, filled by InfoLoaderTask kind 2. */
public class StorageViewModel extends ViewModel {
    public final MutableLiveData<ArrayList<InfoItem>> data = new MutableLiveData<>();
}
