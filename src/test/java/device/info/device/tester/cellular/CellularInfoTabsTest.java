/*
 * Robolectric tests of the CellularInfo activity and its four tabs. setUp fills the shadowed
 * TelephonyManager, SubscriptionManager and permission set with one ready GSM SIM in slot 0 under
 * subscription id 1. Most tests build the activity through open, which selects a ViewPager page
 * and idles the main looper, and then find that page's fragment with tab. Rows may appear only
 * after setup returns, so the tests poll the fragment's adapter with waitFor or rowsShown before
 * reading values. NetworkTypeOverride.type is static state, and setUp resets it before every test.
 */
package device.info.device.tester.cellular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.PersistableBundle;
import android.telephony.CarrierConfigManager;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.CellIdentityLteBuilder;
import org.robolectric.shadows.CellInfoLteBuilder;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ServiceStateBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSubscriptionManager;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import device.info.device.tester.BaseRulesTest;
import device.info.device.tester.ConstantActivity;
import device.info.device.tester.R;
import unnamed.BasicInfoAdapter;
import unnamed.CellInfoFragment;
import unnamed.CellNetworkFragment;
import unnamed.ConfigListFragment;
import unnamed.InfoItem;
import unnamed.NetworkTypeOverride;
import unnamed.PhoneInfoFragment;

@RunWith(RobolectricTestRunner.class)
public class CellularInfoTabsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final TelephonyManager manager = app.getSystemService(TelephonyManager.class);
    private final ShadowTelephonyManager phone = shadowOf(manager);

    /**
     * Polls the condition about every 10 ms for up to 5 s. Between checks it idles the main looper
     * so that work posted to the main thread can run; under Robolectric's paused looper that work
     * would otherwise never run. The deadline is checked only after a false result, so a condition
     * that is already true returns at once without idling. An interrupt during the sleep becomes
     * an AssertionError. StorageInfoTest reuses this method.
     */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Returns the first row whose label matches exactly. A non-empty unit is joined to the value
     * with a space, so value "-95" with unit "dBm" gives "-95 dBm". Returns null when no row has
     * the label. Only the first match is found, so a list with one block per slot needs a subList
     * to reach a later slot.
     */
    static String value(List<InfoItem> rows, String label) {
        for (InfoItem row : rows) {
            if (row.label.equals(label)) {
                return row.unit.isEmpty() ? row.value : row.value + " " + row.unit;
            }
        }
        return null;
    }

    /**
     * Waits until the label has a row and then reads it again. Tests then read other rows of the
     * same adapter with value directly, without waiting.
     */
    static String rowsShown(BasicInfoAdapter adapter, String label) {
        waitFor(() -> value(adapter.items, label) != null);
        return value(adapter.items, label);
    }

    @Before
    public void setUp() {
        // Static and shared across tests; one test sets it to 3, so it goes back to 0 here.
        NetworkTypeOverride.type = 0;
        phone.setActiveModemCount(1);
        phone.setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        phone.setDeviceSoftwareVersion("42");
        phone.setVoiceCapable(true);
        phone.setNetworkOperatorName("Test Mobile");
        // The network test expects this string split into MCC "310" and MNC "260".
        phone.setNetworkOperator("310260");
        phone.setNetworkCountryIso("us");
        phone.setDataNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        phone.setVoiceNetworkType(TelephonyManager.NETWORK_TYPE_UMTS);
        phone.setDataEnabled(true);
        // The network tab shows these two bandwidths as "20000 kHz, 10000 kHz".
        phone.setServiceState(ServiceStateBuilder.newBuilder().setVoiceRegState(ServiceState.STATE_IN_SERVICE)
                .setCellBandwidths(new int[]{20000, 10000}).build());
        phone.setSimState(0, TelephonyManager.SIM_STATE_READY);
        phone.setSimOperatorName("Test SIM");
        // Differs from the network operator 310260, so SIM rows can be told apart from network
        // rows.
        phone.setSimOperator("310410");
        // Lookups for subscription 1 then reach the same shadowed manager and its values.
        phone.setTelephonyManagerForSubscriptionId(1, manager);
        shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                ShadowSubscriptionManager.SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0)
                        .setCarrierName("Carrier One").setDisplayName("Work SIM").buildSubscriptionInfo());
        ShadowSubscriptionManager.setDefaultSubscriptionId(1);
        // READ_PHONE_STATE is the permission that the denial test removes to make the screen
        // close.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Passing false to setCurrentItem jumps to the page without smooth scrolling. The idle then
     * runs the work posted by the page change before the caller searches the fragment manager.
     */
    private CellularInfo open(int tab) {
        CellularInfo activity = Robolectric.buildActivity(CellularInfo.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(tab, false);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Matches the exact class, not subclasses, and returns the first match. Throws when no such
     * fragment is attached.
     */
    private static <T extends Fragment> T tab(CellularInfo activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == type) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void simScreenShowsFourTabsAndListensOnlyWhileResumed() {
        ActivityController<CellularInfo> controller = Robolectric.buildActivity(CellularInfo.class).setup();
        CellularInfo activity = controller.get();
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Phone & SIM", tabs.getTabAt(0).getText().toString());
        assertEquals("Carrier Config", tabs.getTabAt(3).getText().toString());
        // The listener may be registered after setup returns, so the test polls until both the
        // listener and its event flags match the activity's.
        waitFor(() -> phone.getListener() == activity.cellularInfoProvider && phone.getEventFlags() == activity.featureFlags);
        controller.pause();
        // After pause the flags drop to 0, but the same listener object stays recorded, as the
        // next assertion checks.
        waitFor(() -> phone.getEventFlags() == 0);
        assertSame(activity.cellularInfoProvider, phone.getListener());
        // Every second leave shows the loaded interstitial, which then closes the screen.
        ConstantActivity.c = 1;
        assertFalse(BaseRulesTest.finishingWhenAdShows(activity, activity.interstitial, activity::onBackPressed));
        assertNull(activity.interstitial);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void simScreenClosesWhenPhoneStateIsDenied() {
        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        CellularInfo activity = Robolectric.buildActivity(CellularInfo.class).setup().get();
        // Creating the activity without READ_PHONE_STATE makes it request that permission first.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
        // No pages were added to the pager once the request was denied.
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.view_pager)).getChildCount());
    }

    @Test
    public void phoneAndSimTabShowsBasicAndSimRows() {
        PhoneInfoFragment fragment = tab(open(0), PhoneInfoFragment.class);
        // "1" comes from setActiveModemCount(1). "GSM" on the next line comes from PHONE_TYPE_GSM.
        assertEquals("1", rowsShown(fragment.basicInfoAdapter, "SIM Slots"));
        assertEquals("GSM", value(fragment.basicInfoAdapter.items, "Phone Radio"));
        assertEquals("42", value(fragment.basicInfoAdapter.items, "Software Version"));
        assertEquals("Yes", value(fragment.basicInfoAdapter.items, "Voice Capable"));
        assertEquals("Ready", rowsShown(fragment.simAdapter, "SIM State"));
        assertEquals("310410", value(fragment.simAdapter.items, "SIM MCC-MNC"));
        // Expects the subscription's display name, not its carrier name "Carrier One".
        assertEquals("Work SIM", value(fragment.simAdapter.items, "Display Name"));
    }

    @Test
    public void networkTabShowsTheRowsOfEachSlot() {
        CellNetworkFragment fragment = tab(open(1), CellNetworkFragment.class);
        // Data type is LTE while voice type is UMTS, and the generation shows "4G (LTE)", so it
        // follows the data type here.
        assertEquals("4G (LTE)", rowsShown(fragment.adapter, "Network Generation"));
        List<InfoItem> rows = fragment.adapter.items;
        assertEquals("1", value(rows, "Network"));
        assertEquals("In service", value(rows, "Service State"));
        assertEquals("UMTS", value(rows, "Voice Network Type"));
        assertEquals("LTE", value(rows, "Data Network Type"));
        assertEquals("Test Mobile", value(rows, "Operator Name"));
        assertEquals("310", value(rows, "MCC"));
        assertEquals("260", value(rows, "MNC"));
        assertEquals("Yes", value(rows, "Data Enabled"));
        assertEquals("20000 kHz, 10000 kHz", value(rows, "Cell Bandwidths"));
    }

    @Test
    public void networkTabWithoutServiceStateOrSubscriptionShowsNotAvailable() {
        // With no service state and two modems but only one subscription, the second slot has
        // nothing to report.
        phone.setServiceState(null);
        phone.setActiveModemCount(2);
        // Makes the generation read "5G (NR NSA)" while the data network type is still LTE.
        NetworkTypeOverride.type = 3;
        CellNetworkFragment fragment = tab(open(1), CellNetworkFragment.class);
        // Rows of type 1 head each slot, so two of them mean both slots are filled.
        waitFor(() -> fragment.adapter.items.stream().filter(r -> r.type == 1).count() == 2);
        List<InfoItem> rows = fragment.adapter.items;
        assertEquals("5G (NR NSA)", value(rows, "Network Generation"));
        // value finds the first slot's rows here; without service state, duplex mode and
        // bandwidths are "Not Available".
        assertEquals("Not Available", value(rows, "Duplex Mode"));
        assertEquals("Not Available", value(rows, "Cell Bandwidths"));
        // Ends at the index of the last type-1 row, which is the second slot's header.
        int second = 0;
        for (int i = 0; i < rows.size(); i++) {
            second = rows.get(i).type == 1 ? i : second;
        }
        List<InfoItem> secondSlot = rows.subList(second, rows.size());
        assertEquals("Not Available", value(secondSlot, "Network Generation"));
        assertEquals("Not Available", value(secondSlot, "Operator Name"));
    }

    @Test
    public void cellInfoTabShowsTheCellsTheModemReports() {
        // One registered LTE cell with CI 1234, PCI 7, TAC 99, MCC/MNC 310/260 and RSRP -95.
        phone.setCallbackCellInfos(Collections.singletonList(CellInfoLteBuilder.newBuilder().setRegistered(true)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setCi(1234).setPci(7).setTac(99)
                        .setMcc("310").setMnc("260").build())
                .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-95).build()).build()));
        CellInfoFragment fragment = tab(open(2), CellInfoFragment.class);
        // The cell's type label "LTE" heads the block, with its registration state as the value.
        // RSRP -95 later shows as "-95 dBm".
        assertEquals("Registered", rowsShown(fragment.adapter, "LTE"));
        assertEquals("1234", value(fragment.adapter.items, "CI"));
        assertEquals("260", value(fragment.adapter.items, "MNC"));
        assertEquals("-95 dBm", value(fragment.adapter.items, "Signal Strength"));
    }

    @Test
    public void carrierConfigTabListsSortedKeysAndTheirCount() {
        // Keys go in out of order. Ascending sort puts "5g_…" before "allow_…" before "carrier_…",
        // because '5' sorts before 'a' and 'c'.
        PersistableBundle config = new PersistableBundle();
        config.putString("carrier_name_string", "Carrier One");
        config.putIntArray("5g_bands_int_array", new int[]{78, 41});
        config.putBoolean("allow_roaming_bool", true);
        // Stored for subscription 1, which setUp made the default subscription.
        shadowOf(app.getSystemService(CarrierConfigManager.class)).setConfigForSubId(1, config);
        ConfigListFragment fragment = tab(open(3), ConfigListFragment.class);
        waitFor(() -> fragment.adapter.items.size() == 3);
        assertEquals("5g_bands_int_array", fragment.adapter.items.get(0).key);
        // The int array keeps its stored order, 78 then 41; only keys are sorted.
        assertEquals("[78, 41]", fragment.adapter.items.get(0).value);
        assertEquals("true", fragment.adapter.items.get(1).value);
        // The count text is filled separately from the list, so it is awaited on its own.
        waitFor(() -> fragment.paramCountView.getText().length() > 0);
        assertEquals("3 parameters", fragment.paramCountView.getText().toString());
    }
}
