/*
 * Turns raw telephony values into display rows and names: slot counts, a slot's subscription and
 * its own TelephonyManager, the data network generation, service state, reject cause and network
 * type names, cell identities with their signal, and LTE and NR signal figures. Most per-slot
 * reads go through slotManager, which on a multi-SIM device returns null when the slot has no
 * active subscription; callers then get "not available" rows or nothing. Unknown values, whether
 * Integer.MAX_VALUE from the cell APIs or out-of-range indexes, become the not_available_info
 * string or "Unknown" rather than raw numbers.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;

import device.info.device.tester.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Rows and names shared by the SIM screen's tasks. */
public final class TelephonyHelper {
    /**
     * Indexed by TelephonyManager's NETWORK_TYPE constant values, 0 for unknown through 20 for NR.
     * GENERATIONS below must keep the same length and order; index 13, for example, pairs "4G"
     * with "LTE".
     */
    private static final String[] NETWORK_TYPES = {"Unknown", "GPRS", "EDGE", "UMTS", "CDMA", "EVDO rev. 0",
            "EVDO rev. A", "1xRTT", "HSDPA", "HSUPA", "HSPA", "iDEN", "EVDO rev. B", "LTE", "eHRPD", "HSPA+", "GSM",
            "TD-SCDMA", "IWLAN", "LTE CA", "NR"};
    /** The generation of each network type above; "" where none applies. */
    private static final String[] GENERATIONS = {"", "2G", "2G", "3G", "2G", "3G", "3G", "2G", "3G", "3G", "3G",
            "2G", "3G", "4G", "3G", "3G", "2G", "3G", "4G", "4G", "5G"};
    /**
     * Indexed by TelephonyDisplayInfo's OVERRIDE_NETWORK_TYPE values, 0 for none through 5.
     */
    private static final String[] OVERRIDE_TYPES = {"None", "LTE CA", "LTE Advanced Pro", "NR NSA", "NR mmWave",
            "NR Advanced"};

    private TelephonyHelper() {
    }

    /** The number of SIM slots the modem serves; its value is always a number. */
    public static InfoItem getSimCountItem(Context context, TelephonyManager manager) {
        // Devices below API 23 have no slot count query and are taken to have one slot.
        int count = 1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From API 30 the active modem count replaces getPhoneCount, which is deprecated
            // there.
            count = manager.getActiveModemCount();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            count = manager.getPhoneCount();
        }
        return new InfoItem("SIM Slots", String.valueOf(count));
    }

    /** The active subscription of a slot, or null when there is none or it may not be read. */
    public static SubscriptionInfo subscriptionFor(Context context, int slot) {
        // Reading subscriptions needs the phone state permission; a SecurityException or any other
        // runtime failure becomes null instead of reaching the caller.
        try {
            SubscriptionManager manager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            return manager == null ? null : manager.getActiveSubscriptionInfoForSimSlotIndex(slot);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** manager itself for a single SIM, else the manager of the slot's subscription; null when it has none. */
    private static TelephonyManager slotManager(Context context, TelephonyManager manager, int slot, boolean multiSim) {
        if (!multiSim) {
            // With one SIM the given manager already serves the slot, whether or not it has a
            // subscription.
            return manager;
        }
        SubscriptionInfo info = subscriptionFor(context, slot);
        // createForSubscriptionId needs API 24, so older multi-SIM devices also get null.
        return info == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.N ? null : manager.createForSubscriptionId(info.getSubscriptionId());
    }

    public static String orNotAvailable(Context context, CharSequence text) {
        // Null and empty text both become the not_available_info string; anything else is returned
        // as a String.
        return text == null || text.length() == 0 ? context.getString(R.string.not_available_info) : text.toString();
    }

    /** The generation of the slot's data network, e.g. "4G (LTE)"; an NR override of API 30+ counts as 5G. */
    public static InfoItem getNetworkGenerationItem(Context context, TelephonyManager manager, int slot, boolean multiSim) {
        String label = "Network Generation";
        try {
            TelephonyManager slotManager = slotManager(context, manager, slot, multiSim);
            if (slotManager == null) {
                return new InfoItem(label, context.getString(R.string.not_available_info));
            }
            // From API 24 the data network type is read; before that only getNetworkType exists.
            int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? slotManager.getDataNetworkType() : slotManager.getNetworkType();
            // The override is one value held by NetworkTypeOverride, not read per slot, and it
            // wins over the raw type: an override of 3 (NR NSA) with raw type 13 gives "5G (NR
            // NSA)". Overrides 1 and 2 are below NR_NSA and fall through to the raw type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && NetworkTypeOverride.type >= TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA) {
                return new InfoItem(label, "5G (" + getOverrideNetworkTypeName(NetworkTypeOverride.type) + ")");
            }
            // Type 0 and unknown codes skip the generation table, so 0 and 25 both give "Unknown",
            // while 13 gives "4G (LTE)".
            if (type <= 0 || type >= GENERATIONS.length) {
                return new InfoItem(label, getNetworkTypeName(type));
            }
            return new InfoItem(label, GENERATIONS[type] + " (" + NETWORK_TYPES[type] + ")");
        } catch (SecurityException e) {
            return new InfoItem(label, context.getString(R.string.not_available_info));
        }
    }

    public static String getServiceStateName(int state) {
        // Any state outside the four ServiceState constants shows "Unknown".
        switch (state) {
            case ServiceState.STATE_IN_SERVICE:
                return "In service";
            case ServiceState.STATE_OUT_OF_SERVICE:
                return "Out of service";
            case ServiceState.STATE_EMERGENCY_ONLY:
                return "Emergency only";
            case ServiceState.STATE_POWER_OFF:
                return "Power off";
            default:
                return "Unknown";
        }
    }

    public static String getNetworkTypeName(int type) {
        // Bounds are checked, so codes newer than the table show "Unknown" rather than throwing.
        return type >= 0 && type < NETWORK_TYPES.length ? NETWORK_TYPES[type] : "Unknown";
    }

    public static String getOverrideNetworkTypeName(int type) {
        // Same bounds rule as getNetworkTypeName.
        return type >= 0 && type < OVERRIDE_TYPES.length ? OVERRIDE_TYPES[type] : "Unknown";
    }

    /** The name of a 3GPP TS 24.008 mobility management reject cause. */
    public static String getRejectCauseName(int cause) {
        switch (cause) {
            case 0:
                return "None";
            case 2:
                return "IMSI unknown in HLR";
            case 3:
                return "Illegal MS";
            case 6:
                return "Illegal ME";
            case 11:
                return "PLMN not allowed";
            case 12:
                return "Location area not allowed";
            case 13:
                return "Roaming not allowed in this location area";
            case 15:
                return "No suitable cells in location area";
            case 17:
                return "Network failure";
            case 22:
                return "Congestion";
            default:
                // Unlisted causes keep their number, so 7 gives "Cause 7".
                return "Cause " + cause;
        }
    }

    /** Calls a hidden one-int method of TelephonyManager, e.g. getNetworkType(slot); null when it fails. */
    public static String invokeForSlot(TelephonyManager manager, String methodName, int slot) {
        try {
            // getMethod finds only public methods, inherited ones included, that take exactly one
            // int.
            Method method = manager.getClass().getMethod(methodName, int.class);
            // A method that returns null yields the text "null", not null; a result of 13 becomes
            // "13".
            return String.valueOf(method.invoke(manager, slot));
        } catch (Exception e) {
            // Any failure, whether a missing method, denied access or an exception thrown inside
            // it, gives null.
            return null;
        }
    }

    /** A header per cell (its technology, registered or neighbour), its identity and its signal. */
    public static ArrayList<InfoItem> getCellInfoItems(Context context, List<CellInfo> cellInfos) {
        ArrayList<InfoItem> rows = new ArrayList<>();
        for (CellInfo info : cellInfos) {
            // The header goes in at start once the technology is known, so it comes before this
            // cell's identity rows.
            int start = rows.size();
            String name = "Unknown";
            CellSignalStrength signal = null;
            if (info instanceof CellInfoLte) {
                CellIdentityLte id = ((CellInfoLte) info).getCellIdentity();
                name = "LTE";
                signal = ((CellInfoLte) info).getCellSignalStrength();
                cellRow(context, rows, "CI", id.getCi());
                cellRow(context, rows, "PCI", id.getPci());
                cellRow(context, rows, "TAC", id.getTac());
                // The MCC and MNC strings and the frequency getter are read only from API 28, so
                // older devices show just CI, PCI and TAC.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    cellRow(context, rows, "EARFCN", id.getEarfcn());
                    operatorRows(context, rows, id.getMccString(), id.getMncString());
                }
            } else if (info instanceof CellInfoGsm) {
                CellIdentityGsm id = ((CellInfoGsm) info).getCellIdentity();
                name = "GSM";
                signal = ((CellInfoGsm) info).getCellSignalStrength();
                cellRow(context, rows, "CID", id.getCid());
                cellRow(context, rows, "LAC", id.getLac());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    cellRow(context, rows, "ARFCN", id.getArfcn());
                    operatorRows(context, rows, id.getMccString(), id.getMncString());
                }
            } else if (info instanceof CellInfoWcdma) {
                CellIdentityWcdma id = ((CellInfoWcdma) info).getCellIdentity();
                name = "WCDMA";
                signal = ((CellInfoWcdma) info).getCellSignalStrength();
                cellRow(context, rows, "CID", id.getCid());
                cellRow(context, rows, "LAC", id.getLac());
                cellRow(context, rows, "PSC", id.getPsc());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    cellRow(context, rows, "UARFCN", id.getUarfcn());
                    operatorRows(context, rows, id.getMccString(), id.getMncString());
                }
            } else if (info instanceof CellInfoCdma) {
                name = "CDMA";
                signal = ((CellInfoCdma) info).getCellSignalStrength();
                cellRow(context, rows, "Network ID", ((CellInfoCdma) info).getCellIdentity().getNetworkId());
                cellRow(context, rows, "System ID", ((CellInfoCdma) info).getCellIdentity().getSystemId());
                cellRow(context, rows, "Base Station ID", ((CellInfoCdma) info).getCellIdentity().getBasestationId());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && info instanceof CellInfoNr) {
                // getCellIdentity of CellInfoNr is typed as the base CellIdentity, so it has to be
                // cast.
                CellIdentityNr id = (CellIdentityNr) ((CellInfoNr) info).getCellIdentity();
                name = "NR";
                signal = ((CellInfoNr) info).getCellSignalStrength();
                // NCI is a long and uses UNAVAILABLE_LONG as its unknown mark instead of
                // Integer.MAX_VALUE.
                rows.add(new InfoItem("NCI", id.getNci() == CellInfo.UNAVAILABLE_LONG
                        ? context.getString(R.string.not_available_info) : String.valueOf(id.getNci())));
                cellRow(context, rows, "PCI", id.getPci());
                cellRow(context, rows, "TAC", id.getTac());
                cellRow(context, rows, "NR-ARFCN", id.getNrarfcn());
                operatorRows(context, rows, id.getMccString(), id.getMncString());
            }
            // Header rows use the int form of InfoItem; the value tells a serving cell from a
            // neighbour.
            rows.add(start, new InfoItem(name, info.isRegistered() ? "Registered" : "Neighbour", 1));
            if (signal != null) {
                // Signal rows follow the identity rows. A dBm of -95 gives "-95" with unit dBm,
                // and a level of 3 gives "3 / 4".
                cellRow(context, rows, "Signal Strength", signal.getDbm(), "dBm");
                rows.add(new InfoItem("Signal Level", signal.getLevel() + " / 4"));
            }
        }
        return rows;
    }

    private static void cellRow(Context context, List<InfoItem> rows, String label, int value) {
        // A bare figure is stored with an empty unit.
        cellRow(context, rows, label, value, "");
    }

    /** Integer.MAX_VALUE is how the cell APIs mark a value they do not know. */
    private static void cellRow(Context context, List<InfoItem> rows, String label, int value, String unit) {
        if (value == Integer.MAX_VALUE) {
            rows.add(new InfoItem(label, context.getString(R.string.not_available_info)));
        } else {
            // Known values keep their unit in a separate field rather than having it joined to the
            // text.
            rows.add(new InfoItem(label, String.valueOf(value), unit));
        }
    }

    private static void operatorRows(Context context, List<InfoItem> rows, String mcc, String mnc) {
        // Labels come from string resources; null or empty codes show not available.
        rows.add(new InfoItem(context.getString(R.string.mcc), orNotAvailable(context, mcc)));
        rows.add(new InfoItem(context.getString(R.string.mnc), orNotAvailable(context, mnc)));
    }

    /** The LTE and NR signal figures of the slot (API 29+); adds nothing when there are none. */
    public static void addNetworkDetails(Context context, TelephonyManager manager, ArrayList<InfoItem> rows, int slot, boolean multiSim) {
        // getCellSignalStrengths needs API 29, so earlier devices add no rows.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        TelephonyManager slotManager = slotManager(context, manager, slot, multiSim);
        // Having no manager for the slot and having no signal reading both end here, leaving rows
        // unchanged.
        SignalStrength strength = slotManager == null ? null : slotManager.getSignalStrength();
        if (strength == null) {
            return;
        }
        // Rows are appended to the caller's list. Every LTE or NR entry reported adds its own
        // three rows, and other technologies add none.
        for (CellSignalStrength signal : strength.getCellSignalStrengths()) {
            if (signal instanceof CellSignalStrengthLte) {
                CellSignalStrengthLte lte = (CellSignalStrengthLte) signal;
                // An RSRP of -100 gives "-100" dBm; unknown figures come back as Integer.MAX_VALUE
                // and show not available.
                cellRow(context, rows, "LTE RSRP", lte.getRsrp(), "dBm");
                cellRow(context, rows, "LTE RSRQ", lte.getRsrq(), "dB");
                cellRow(context, rows, "LTE RSSNR", lte.getRssnr(), "dB");
            } else if (signal instanceof CellSignalStrengthNr) {
                CellSignalStrengthNr nr = (CellSignalStrengthNr) signal;
                cellRow(context, rows, "NR SS-RSRP", nr.getSsRsrp(), "dBm");
                cellRow(context, rows, "NR SS-RSRQ", nr.getSsRsrq(), "dB");
                cellRow(context, rows, "NR SS-SINR", nr.getSsSinr(), "dB");
            }
        }
    }
}
