/*
 * Checks the app list, app details, requested-permission and permission-description screens
 * against packages faked in the package manager's shadow. Before each test `setUp` installs a user
 * app, Notes, which requests INTERNET (granted) and CAMERA (not granted), and a system app,
 * Dialer. It also gives Notes an installer and gives CAMERA a label and description. The list
 * screen writes the chosen app's label and type to the "PerMans" preferences, and the permissions
 * screen reads them back as its header. The static `ConstantActivity.c` counter is set before back
 * presses to force the interstitial path.
 */
package device.info.device.tester.apps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GetInstallerPackageNameMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;

import device.info.device.tester.BaseRulesTest;
import device.info.device.tester.ConstantActivity;
import device.info.device.tester.R;
import device.info.device.tester.cellular.CellularInfoTabsTest;
import unnamed.InstalledAppsFragment;
import unnamed.PermissionNames;
import unnamed.SystemAppsFragment;

@RunWith(RobolectricTestRunner.class)
public class AppsScreensTest {
    private static final String NOTES = "com.example.notes";

    private final Application app = RuntimeEnvironment.getApplication();
    private final PackageManager pm = app.getPackageManager();

    /**
     * Writes a sparse 1,572,864-byte file, 1.5 × 1024 × 1024, as the APK so the details screen can
     * report "1.50 MB". Only the first requested permission is flagged granted and the rest stay
     * not granted.
     */
    private void install(String name, String label, int flags, String... permissions) throws Exception {
        File apk = new File(app.getCacheDir(), name + ".apk");
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            file.setLength(1572864);
        }
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.versionName = "2.1";
        info.versionCode = 21;
        info.requestedPermissions = permissions;
        info.requestedPermissionsFlags = new int[permissions.length];
        if (permissions.length > 0) {
            info.requestedPermissionsFlags[0] = PackageInfo.REQUESTED_PERMISSION_GRANTED;
        }
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        // Both source paths point at the sized file, so the size shown does not depend on which of
        // the two the screen reads.
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
        info.applicationInfo.dataDir = "/data/data/" + name;
        info.applicationInfo.minSdkVersion = 24;
        info.applicationInfo.targetSdkVersion = 34;
        shadowOf(pm).installPackage(info);
        // Each package gets a plain colour drawable as its icon so that icon lookups for it
        // succeed.
        shadowOf(pm).setApplicationIcon(name, new ColorDrawable(0xFF43A047));
    }

    @Before
    public void setUp() throws Exception {
        install(NOTES, "Notes", 0, Manifest.permission.INTERNET, Manifest.permission.CAMERA);
        install("com.example.dialer", "Dialer", ApplicationInfo.FLAG_SYSTEM);
        pm.setInstallerPackageName(NOTES, "com.android.vending");
        PermissionInfo camera = new PermissionInfo();
        camera.name = Manifest.permission.CAMERA;
        camera.packageName = "android";
        camera.nonLocalizedLabel = "take pictures";
        camera.nonLocalizedDescription = "Allows the app to take pictures.";
        shadowOf(pm).addPermissionInfo(camera);
    }

    @SuppressWarnings("unchecked")
    private static View bind(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void appsScreenSplitsUserAndSystemAppsAndOpensDetails() {
        AllAppsActivity activity = Robolectric.buildActivity(AllAppsActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals("Installed Apps", tabs.getTabAt(0).getText().toString());
        assertEquals("System Apps", tabs.getTabAt(1).getText().toString());
        // "f0" and "f1" are the tags ViewPager2's FragmentStateAdapter gives the fragments at item
        // ids 0 and 1.
        InstalledAppsFragment installed = (InstalledAppsFragment) activity.getSupportFragmentManager().findFragmentByTag("f0");
        assertTrue(installed.apps.stream().anyMatch(a -> a.packageName.equals(NOTES)));
        assertTrue(installed.apps.stream().noneMatch(a -> a.packageName.equals("com.example.dialer")));
        // The system tab's fragment is created only after the pager moves to it and the main
        // looper runs the transaction.
        activity.viewPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        SystemAppsFragment system = (SystemAppsFragment) activity.getSupportFragmentManager().findFragmentByTag("f1");
        assertTrue(system.apps.stream().allMatch(a -> (a.flags & ApplicationInfo.FLAG_SYSTEM) != 0));
        assertTrue(system.apps.stream().anyMatch(a -> a.packageName.equals("com.example.dialer")));

        View row = bind(installed.requireView().findViewById(R.id.infoList), installed.apps.indexOf(
                installed.apps.stream().filter(a -> a.packageName.equals(NOTES)).findFirst().get()));
        assertEquals("Notes", text(row, R.id.txtAppLabel));
        // Opening a row also saves the app's label and type 0 under the package name, keys the
        // permissions screen reads later.
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UninstallerAppDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(NOTES, next.getStringExtra("package_name"));
        assertEquals("Notes", app.getSharedPreferences("PerMans", Context.MODE_PRIVATE).getString(NOTES + "_label", null));
        assertEquals(0, app.getSharedPreferences("PerMans", Context.MODE_PRIVATE).getInt(NOTES + "_type", -1));

        // Every second leave shows the loaded interstitial, which then closes the screen.
        ConstantActivity.c = 1;
        activity.onBackPressed();
        assertEquals(1, activity.finishOnAdDismiss);
        assertNull(activity.interstitialAd);
        assertTrue(activity.isFinishing());
    }

    @Test
    @GetInstallerPackageNameMode(GetInstallerPackageNameMode.Mode.REALISTIC)
    public void appDetailsShowThePackageAndItsActions() {
        Intent start = new Intent(app, UninstallerAppDetailsActivity.class).putExtra("package_name", NOTES);
        UninstallerAppDetailsActivity activity = Robolectric.buildActivity(UninstallerAppDetailsActivity.class, start).setup().get();
        View root = activity.getWindow().getDecorView();
        assertEquals("Notes", text(root, R.id.txtAppName));
        assertEquals("2.1", text(root, R.id.txtAppVersionName));
        assertEquals("com.android.vending", text(root, R.id.txtInstaller));
        // Built with the same default-locale format as the screen, so the decimal separator
        // matches on any locale.
        assertEquals(String.format("%.2f MB", 1.5), text(root, R.id.txtApkSize));
        assertEquals("34", text(root, R.id.txttargetSDK));

        // The fake package has no launch intent, so opening it falls back to the toast.
        activity.findViewById(R.id.linOpenApp).performClick();
        assertEquals("unable to open this application", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.linAppsPermissions).performClick();
        Intent permissions = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionsListActivity.class.getName(), permissions.getComponent().getClassName());
        assertEquals(NOTES, permissions.getStringExtra("page_package"));
        activity.findViewById(R.id.linOpenAppInPlayStore).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + NOTES,
                shadowOf(activity).getNextStartedActivity().getDataString());

        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
        // Leaving through the home button finishes with the fade transition.
        assertEquals(R.anim.fade_enter, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());

        // a package that is no longer installed opens with no installer
        start.putExtra("package_name", "com.example.gone");
        activity = Robolectric.buildActivity(UninstallerAppDetailsActivity.class, start).setup().get();
        assertEquals("[unavailable]", text(activity.getWindow().getDecorView(), R.id.txtInstaller));
    }

    @Test
    public void permissionsListShowsTheStoredHeaderAndRequestedPermissions() {
        // `commit` writes synchronously, so the screen reads these values during setup; type 1
        // makes the header read "System App".
        app.getSharedPreferences("PerMans", Context.MODE_PRIVATE).edit()
                .putString(NOTES + "_label", "Notes").putInt(NOTES + "_type", 1).commit();
        Intent start = new Intent(app, PermissionsListActivity.class).putExtra("page_package", NOTES);
        PermissionsListActivity activity = Robolectric.buildActivity(PermissionsListActivity.class, start).setup().get();
        assertEquals("Notes", activity.appNameView.getText().toString());
        assertEquals("System App", activity.appTypeView.getText().toString());
        ListView list = activity.findViewById(R.id.lvPermissionList);
        assertEquals(2, list.getAdapter().getCount());
        // Rows follow the requested order: 0 is INTERNET, which is granted, and 1 is CAMERA, which
        // is not. The description joins label and text with a newline.
        View camera = list.getAdapter().getView(1, null, list);
        assertEquals(Manifest.permission.CAMERA, text(camera, R.id.txtPermName));
        assertEquals("take pictures\nAllows the app to take pictures.", text(camera, R.id.txtPermDesc));
        assertEquals("Not granted", text(camera, R.id.txtPermGranted));
        assertEquals("Granted", text(list.getAdapter().getView(0, null, list), R.id.txtPermGranted));

        // Settings open for a result; coming back after an uninstall marks it and leaves.
        activity.openSettingsLayout.performClick();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(809, settings.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + NOTES, settings.intent.getDataString());
        // The package is removed before the result comes back, so the screen sees it gone. It
        // records it under "unintalled" and finishes; result code 0 is RESULT_CANCELED.
        shadowOf(pm).deletePackage(NOTES);
        shadowOf(activity).receiveResult(settings.intent, 0, null);
        assertEquals(NOTES, app.getSharedPreferences("PerMans", Context.MODE_PRIVATE).getString("unintalled", null));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionsListOfAMissingPackageIsEmpty() {
        Intent start = new Intent(app, PermissionsListActivity.class).putExtra("page_package", "com.example.gone");
        PermissionsListActivity activity = Robolectric.buildActivity(PermissionsListActivity.class, start).setup().get();
        assertEquals(0, ((ListView) activity.findViewById(R.id.lvPermissionList)).getAdapter().getCount());
        // With no stored header for the package, the name falls back to "no" and the list stays
        // empty.
        assertEquals("no", activity.appNameView.getText().toString());
    }

    @Test
    public void permissionDescriptionsAreFilteredByTheSearch() {
        PermissionDescriptionActivity activity = Robolectric.buildActivity(PermissionDescriptionActivity.class).setup().get();
        assertEquals(PermissionNames.names.length, activity.permissionAdapter.getItemCount());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        // Leading spaces and mixed case still match exactly one entry, so the query is trimmed and
        // compared without case. `waitFor` is used because the filter result arrives later, not at
        // once.
        search.setQuery("  CAMera", false);
        CellularInfoTabsTest.waitFor(() -> activity.permissionAdapter.getItemCount() == 1);
        View row = bind(activity.findViewById(R.id.rvPermissionDescription), 0);
        assertEquals(Manifest.permission.CAMERA, text(row, R.id.txtPermissionName));
        assertEquals("take pictures\nAllows the app to take pictures.", text(row, R.id.txtPermissionDescription));
        // Clearing the query restores the full list of `PermissionNames.names`.
        search.setQuery("", false);
        CellularInfoTabsTest.waitFor(() -> activity.permissionAdapter.getItemCount() == PermissionNames.names.length);

        // With the counter at 1 this back press shows the loaded ad, which is then consumed (null)
        // before the screen finishes.
        ConstantActivity.c = 1;
        assertFalse(BaseRulesTest.finishingWhenAdShows(activity, activity.interstitialAd, activity::onBackPressed));
        assertNull(activity.interstitialAd);
        assertTrue(activity.isFinishing());
    }
}
