/*
 * Each phone state callback starts a new thread running TelephonyInfoTask, with no merging of
 * events, so a burst of callbacks starts one thread per event. Network-related events reload type
 * 0 and cell events reload type 1. type and viewModel.serviceState are written before each reload
 * so the task it starts can read the new values.
 */
package unnamed;

import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyDisplayInfo;

import java.util.List;

/**
 * Hears the phone state while the SIM screen is shown and reloads the Network tab (TelephonyInfoTask
 * type 0) or the Cell Info tab (type 1) when what they show changes.
 */
public class NetworkTypeOverride extends PhoneStateListener {
    /** The override network type of the last display info (API 30+). */
    public static volatile int type = TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NONE;

    public final ConfigViewModel viewModel;
    public final Context context;

    public NetworkTypeOverride(ConfigViewModel viewModel, Context context) {
        this.viewModel = viewModel;
        this.context = context;
    }

    /**
     * Each event gets its own thread, so tasks may finish out of order, and the last value posted
     * is the one the tab shows.
     */
    private void reload(int taskType) {
        new Thread(new TelephonyInfoTask(viewModel, context, taskType)).start();
    }

    @Override
    public void onServiceStateChanged(ServiceState serviceState) {
        // This is stored before the reload so the task started next reads the new state.
        viewModel.serviceState = serviceState;
        reload(0);
    }

    @Override
    public void onDataConnectionStateChanged(int state, int networkType) {
        reload(0);
    }

    @Override
    public void onDataActivity(int direction) {
        // This fires whenever the direction of data traffic changes, so it can start many reloads.
        reload(0);
    }

    @Override
    public void onActiveDataSubscriptionIdChanged(int subId) {
        reload(0);
    }

    @Override
    public void onDisplayInfoChanged(TelephonyDisplayInfo telephonyDisplayInfo) {
        // The override type is stored before the reload so the task started next reads it.
        type = telephonyDisplayInfo.getOverrideNetworkType();
        reload(0);
    }

    @Override
    public void onCellLocationChanged(CellLocation location) {
        reload(1);
    }

    @Override
    public void onCellInfoChanged(List<CellInfo> cellInfo) {
        reload(1);
    }
}
