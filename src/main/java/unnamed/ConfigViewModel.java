/*
 * Holds one LiveData per tab of the SIM screen. Worker tasks post into these fields and the tab
 * fragments observe them.
 */
package unnamed;

import android.telephony.ServiceState;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.List;

/** The data of the SIM screen's tabs, shared by them through the activity. */
public class ConfigViewModel extends ViewModel {
    public final MutableLiveData<ArrayList<InfoItem>> basicInfo = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<InfoItem>> simInfo = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<InfoItem>> infoItems = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<InfoItem>> cellInfoItems = new MutableLiveData<>();
    /**
     * These are the carrier config rows that ConfigLoadTask posts.
     */
    public final MutableLiveData<List<StringPair>> items = new MutableLiveData<>();
    /**
     * This is the number of carrier config rows, posted right after the rows.
     */
    public final MutableLiveData<Integer> paramCount = new MutableLiveData<>();
    /** The last state NetworkTypeOverride heard; read below API 26, where it cannot be asked for. */
    public volatile ServiceState serviceState;
}
