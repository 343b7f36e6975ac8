/*
 * Reads the slot count, then for each slot adds a header row and the SIM state and, when the
 * slot's details can be read, operator, country, names and roaming. The whole list is posted once
 * at the end. postValue lets the task run off the main thread, and observers only ever see the
 * finished list.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.TelephonyManager;

import device.info.device.tester.R;

import java.util.ArrayList;

/** Builds the SIM rows of the Phone & SIM tab, one section per slot, into viewModel.simInfo. */
public class SimInfoTask implements Runnable {
    /**
     * Indexed by TelephonyManager's SIM_STATE constant values, 0 through 11; any other value shows
     * "Unknown".
     */
    private static final String[] SIM_STATES = {"Unknown", "Absent", "PIN required", "PUK required",
            "Network locked", "Ready", "Not ready", "Permanently disabled", "Card IO error", "Card restricted",
            "Loaded", "Present"};

    public final ConfigViewModel viewModel;
    public final Context context;

    public SimInfoTask(ConfigViewModel viewModel, Context context) {
        this.viewModel = viewModel;
        this.context = context;
    }

    @Override
    public void run() {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager == null) {
            return;
        }
        ArrayList<InfoItem> rows = new ArrayList<>();
        // getSimCountItem's value is always a number, so parseInt cannot fail here.
        int slots = Integer.parseInt(TelephonyHelper.getSimCountItem(context, manager).value);
        for (int slot = 0; slot < slots; slot++) {
            // The int form of InfoItem, which getCellInfoItems also uses for its headers; slots
            // are numbered from 1 for display.
            rows.add(new InfoItem("SIM", String.valueOf(slot + 1), 1));
            // Before API 26 there is no per-slot query, so every slot shows the one device-wide
            // state.
            int state = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? manager.getSimState(slot) : manager.getSimState();
            rows.add(new InfoItem("SIM State", state >= 0 && state < SIM_STATES.length ? SIM_STATES[state] : "Unknown"));
            SubscriptionInfo info = TelephonyHelper.subscriptionFor(context, slot);
            TelephonyManager slotManager = manager;
            // A single SIM falls back to the default manager even without a subscription. With two
            // slots and slot 2 empty, that section has only its header and state rows.
            if (info != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                slotManager = manager.createForSubscriptionId(info.getSubscriptionId());
            } else if (slots > 1) {
                // Without an active subscription the slot has no readable SIM details.
                continue;
            }
            rows.add(new InfoItem("SIM Operator", TelephonyHelper.orNotAvailable(context, slotManager.getSimOperatorName())));
            rows.add(new InfoItem("SIM MCC-MNC", TelephonyHelper.orNotAvailable(context, slotManager.getSimOperator())));
            rows.add(new InfoItem("SIM Country", TelephonyHelper.orNotAvailable(context, slotManager.getSimCountryIso())));
            if (info != null) {
                rows.add(new InfoItem("Carrier Name", TelephonyHelper.orNotAvailable(context, info.getCarrierName())));
                rows.add(new InfoItem("Display Name", TelephonyHelper.orNotAvailable(context, info.getDisplayName())));
            }
            rows.add(new InfoItem("Roaming", context.getString(slotManager.isNetworkRoaming() ? R.string.yes_string : R.string.no_string)));
        }
        viewModel.simInfo.postValue(rows);
    }
}
