/*
 * Fills a device-information activity's list with label and value rows once permission is granted,
 * and closes that activity when permission is denied. onGranted reads build constants, system
 * properties, telephony state, locale and time zone. It also reads values the activity already
 * holds (Wi-Fi and Bluetooth addresses, USB host support, its TelephonyManager) and appends one
 * StringPair per item to activity.infoList in a fixed order. Along the way it probes for root
 * through build tags, known su paths and a which su command, then tells the adapter, if one is
 * attached, that the data changed.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import device.info.device.tester.DeviceInfos.DeviceInfoActivity;
import device.info.device.tester.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public class DeviceInfoLoader extends InfoTask {
    /**
     * Owner of infoList, adapter and the telephony and address fields read below; this is also the
     * activity that is finished on denial.
     */
    public final DeviceInfoActivity activity;
    public final int width;
    public final int height;

    @Override
    public void onDenied(final Context context, ArrayList<String> arrayList) {
        // No rows are added on this path, and the list of denied permissions is not examined.
        this.activity.finish();
    }

    @Override
    public void onGranted() {
        // Rows are appended in call order and the list is not cleared here, so each call adds the
        // full set again; some labels, such as Model and Brand, occur more than once.
        this.activity.infoList.add(new StringPair("Device Name", new StringBuilder().append("").append(Build.MODEL).toString()));
        this.activity.infoList.add(new StringPair("Model", new StringBuilder().append("").append(Build.MODEL).toString()));
        this.activity.infoList.add(new StringPair("Manufacturer", new StringBuilder().append("").append(Build.MANUFACTURER).toString()));
        this.activity.infoList.add(new StringPair("Device", new StringBuilder().append("").append(Build.DEVICE).toString()));
        this.activity.infoList.add(new StringPair("Board", new StringBuilder().append("").append(Build.BOARD).toString()));
        this.activity.infoList.add(new StringPair("Hardware", new StringBuilder().append("").append(Build.HARDWARE).toString()));
        this.activity.infoList.add(new StringPair("Brand", new StringBuilder().append("").append(Build.BRAND).toString()));
        // getPhoneType returns an int code, so this row shows the raw number rather than a name.
        this.activity.infoList.add(new StringPair("Device Type", new StringBuilder().append("").append(this.activity.telephonyManager.getPhoneType()).toString()));
        // A null result is shown as "null".
        this.activity.infoList.add(new StringPair("Android Device ID", new StringBuilder().append("").append(Settings.Secure.getString(this.activity.getContentResolver(), Settings.Secure.ANDROID_ID)).toString()));
        this.activity.infoList.add(new StringPair("Hardware Serial", new StringBuilder().append("").append(Build.SERIAL).toString()));
        this.activity.infoList.add(new StringPair("Network Operator", new StringBuilder().append("").append(this.activity.telephonyManager.getNetworkOperatorName()).toString()));

        String networkTypeName;
        // Only the ten listed network codes get a name; any other value, including the unknown
        // code, becomes Not Available.
        switch (this.activity.telephonyManager.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                networkTypeName = "GPRS";
                break;
            case TelephonyManager.NETWORK_TYPE_EDGE:
                networkTypeName = "EDGE";
                break;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                networkTypeName = "UMTS";
                break;
            case TelephonyManager.NETWORK_TYPE_CDMA:
                networkTypeName = "CDMA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                networkTypeName = "HSDPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                networkTypeName = "HSUPA";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                networkTypeName = "HSPA";
                break;
            case TelephonyManager.NETWORK_TYPE_LTE:
                networkTypeName = "LTE";
                break;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                networkTypeName = "HSPAP";
                break;
            case TelephonyManager.NETWORK_TYPE_GSM:
                networkTypeName = "GSM";
                break;
            default:
                networkTypeName = "Not Available";
                break;
        }
        this.activity.infoList.add(new StringPair("Network Type", new StringBuilder().append("").append(networkTypeName).toString()));
        // These three values are read from fields of the activity, not computed here, so they show
        // whatever the activity stored before the grant.
        this.activity.infoList.add(new StringPair("WiFi MAC Address", new StringBuilder().append("").append(this.activity.wifiMacAddress).toString()));
        this.activity.infoList.add(new StringPair("Bluetooth MAC Address", new StringBuilder().append("").append(this.activity.bluetoothAddress).toString()));
        this.activity.infoList.add(new StringPair("Build Fingerprint", new StringBuilder().append("").append(Build.FINGERPRINT).toString()));
        this.activity.infoList.add(new StringPair("USB Host", new StringBuilder().append("").append(this.activity.usbHostSupport).toString()));
        this.activity.infoList.add(new StringPair("Android OS", new StringBuilder().append(Build.VERSION.RELEASE).append("").toString()));
        this.activity.infoList.add(new StringPair("API Level", new StringBuilder().append(Build.VERSION.SDK_INT).append("").toString()));
        this.activity.infoList.add(new StringPair("Model", new StringBuilder().append(Build.MODEL).append("").toString()));
        this.activity.infoList.add(new StringPair("Brand", new StringBuilder().append(Build.BRAND).append("").toString()));
        this.activity.infoList.add(new StringPair("Manufacturer", new StringBuilder().append(Build.MANUFACTURER).append("").toString()));
        this.activity.infoList.add(new StringPair("Board", new StringBuilder().append(Build.BOARD).append("").toString()));
        this.activity.infoList.add(new StringPair("Hardware", new StringBuilder().append(Build.HARDWARE).append("").toString()));

        String kernelVersion = System.getProperty("os.version");
        // If os.version is unset, requireNonNull throws, and no later rows are added and the
        // adapter is not notified.
        Objects.requireNonNull(kernelVersion);
        this.activity.infoList.add(new StringPair("Kernal", new StringBuilder().append("").append(kernelVersion).toString()));
        this.activity.infoList.add(new StringPair("Host", new StringBuilder().append(Build.HOST).append("").toString()));

        // ART reports a VM version starting with "2", Dalvik an older one
        String vmName;
        try {
            // A null property also falls through to Dalvik.
            String vmVersion = System.getProperty("java.vm.version");
            if (vmVersion != null && vmVersion.startsWith("2")) {
                vmName = "ART";
            } else {
                vmName = "Dalvik";
            }
        } catch (Exception e) {
            vmName = "Dalvik";
        }
        this.activity.infoList.add(new StringPair("VM", new StringBuilder().append(vmName).append("").toString()));

        // Rooted if built with test keys, a su binary exists in a known place, or "which su" finds one
        String buildTags = Build.TAGS;
        // Build.TAGS may be null, so the contains check is guarded; a test-keys tag alone marks
        // the device as rooted and skips the file and command checks.
        boolean rooted = buildTags != null && buildTags.contains("test-keys");
        if (!rooted) {
            String[] suPaths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
                    "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su",
                    "/data/local/su", "/su/bin/su"};
            // Paths are checked in the listed order, and the loop stops at the first one that
            // exists.
            for (String suPath : suPaths) {
                if (new File(suPath).exists()) {
                    rooted = true;
                    break;
                }
            }
        }
        if (!rooted) {
            try {
                // Runs which su from /system/xbin; if that binary is missing, exec throws and the
                // catch below reports false.
                Process process = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
                InputStream inputStream = process.getInputStream();
                InputStreamReader reader = new InputStreamReader(inputStream);
                // Only the first output line is read: any line at all counts as rooted, while no
                // output counts as not rooted.
                rooted = new BufferedReader(reader).readLine() != null;
                process.destroy();
            } catch (Throwable e) {
                // Any failure here, errors included, is reported as not rooted rather than
                // stopping the list.
                rooted = false;
            }
        }
        this.activity.infoList.add(new StringPair("Rooted", new StringBuilder().append(rooted).append("").toString()));
        this.activity.infoList.add(new StringPair("Code Name", new StringBuilder().append(Build.VERSION.CODENAME).append("").toString()));
        this.activity.infoList.add(new StringPair("Build ID", new StringBuilder().append(Build.ID).append("").toString()));
        // Build.TIME is a millisecond count and is shown as the raw number, not formatted as a
        // date.
        this.activity.infoList.add(new StringPair("Build Time", new StringBuilder().append("").append(Build.TIME).toString()));
        this.activity.infoList.add(new StringPair("Fingerprint", new StringBuilder().append(Build.FINGERPRINT).append("").toString()));
        // Joins release and API level with two spaces, e.g. release 9 and SDK 28 give "9  API:28".
        this.activity.infoList.add(new StringPair("OS Version", new StringBuilder().append(Build.VERSION.RELEASE).append("  API:").append(Build.VERSION.SDK_INT).toString()));
        // Unlike the builder rows, these three pass the Build value through unchanged.
        this.activity.infoList.add(new StringPair("Model", Build.MODEL));
        this.activity.infoList.add(new StringPair("Manufacturer", Build.MANUFACTURER));
        this.activity.infoList.add(new StringPair("Build Number", Build.DISPLAY));

        // Only the hardware part is upper-cased, using the default locale; hardware "abc" and
        // board "xyz" give "ABC xyz".
        String hardwareAndBoard = Build.HARDWARE.toUpperCase() + " " + Build.BOARD;
        this.activity.infoList.add(new StringPair("Hardware", hardwareAndBoard));

        String radioVersion = Build.getRadioVersion();
        // The radio row is skipped when the version is null; AdRequestFactory.addItem receives the
        // list to append to.
        if (radioVersion != null) {
            AdRequestFactory.addItem("Radio Firmware", radioVersion, this.activity.infoList);
        }

        this.activity.infoList.add(new StringPair("Boot Loader", Build.BOOTLOADER));
        // Display names follow the default locale, so these two rows change with the device
        // language setting, while the Language row gives the raw language code.
        this.activity.infoList.add(new StringPair("Device Language", Locale.getDefault().getDisplayLanguage()));
        this.activity.infoList.add(new StringPair("Device Locale", Locale.getDefault().getDisplayCountry()));
        this.activity.infoList.add(new StringPair("Language", new StringBuilder().append("").append(Locale.getDefault().getLanguage()).toString()));
        this.activity.infoList.add(new StringPair("Build Fingerprint", new StringBuilder().append("").append(Build.FINGERPRINT).toString()));

        // Fetches its own TelephonyManager from the activity instead of reusing
        // activity.telephonyManager.
        TelephonyManager telephonyManager = (TelephonyManager) this.activity.getSystemService(Context.TELEPHONY_SERVICE);
        String networkOperatorName = telephonyManager.getNetworkOperatorName();
        // Falls back to the SIM operator only on null; an empty network name is kept as it is.
        if (networkOperatorName == null) {
            networkOperatorName = telephonyManager.getSimOperatorName();
        }

        this.activity.infoList.add(new StringPair("Main Network Operator", new StringBuilder().append("").append(networkOperatorName).toString()));
        this.activity.infoList.add(new StringPair("Serial No", new StringBuilder().append("").append(Build.SERIAL).toString()));
        // For example, width 1080 and height 1920 give "1080 * 1920 Pixels".
        this.activity.infoList.add(new StringPair("Screen Resolution", new StringBuilder().append("").append(this.width).append(" * ").append(this.height).append(" Pixels").toString()));
        this.activity.infoList.add(new StringPair("User", new StringBuilder().append("").append(Build.USER).toString()));

        // From here on, labels come from string resources and follow the app's translations, while
        // the earlier labels are fixed English literals.
        this.activity.infoList.add(new StringPair(this.activity.getString(R.string.screeninfo_sub2_0), Build.MODEL));
        this.activity.infoList.add(new StringPair(this.activity.getString(R.string.screeninfo_sub2_1), Build.MANUFACTURER));
        this.activity.infoList.add(new StringPair(this.activity.getString(R.string.screeninfo_sub2_2), Build.VERSION.RELEASE));
        this.activity.infoList.add(new StringPair(this.activity.getString(R.string.screeninfo_sub2_3), String.valueOf(Build.VERSION.SDK_INT)));
        this.activity.infoList.add(new StringPair(this.activity.getString(R.string.screeninfo_sub2_4), Build.CPU_ABI));
        this.activity.infoList.add(new StringPair(this.activity.getString(R.string.screeninfo_sub2_5), Build.CPU_ABI2));
        this.activity.infoList.add(new StringPair(this.activity.getString(R.string.screeninfo_sub2_6), Build.DEVICE));
        this.activity.infoList.add(new StringPair(this.activity.getString(R.string.screeninfo_sub2_7), Build.DISPLAY));
        this.activity.infoList.add(new StringPair(this.activity.getString(R.string.screeninfo_sub2_8), Build.HARDWARE));
        this.activity.infoList.add(new StringPair(this.activity.getString(R.string.screeninfo_sub2_9), Build.FINGERPRINT));
        this.activity.infoList.add(new StringPair(this.activity.getString(R.string.screeninfo_sub2_10), Build.PRODUCT));
        this.activity.infoList.add(new StringPair(this.activity.getString(R.string.screeninfo_sub2_11), Build.BOOTLOADER));
        this.activity.infoList.add(new StringPair(this.activity.getString(R.string.screeninfo_sub2_12), Build.BOARD));
        this.activity.infoList.add(new StringPair(this.activity.getString(R.string.screeninfo_sub2_13), Build.BRAND));
        this.activity.infoList.add(new StringPair(this.activity.getString(R.string.screeninfo_sub2_14), Build.HOST));
        this.activity.infoList.add(new StringPair(this.activity.getString(R.string.screeninfo_sub2_15), Build.ID));
        this.activity.infoList.add(new StringPair(this.activity.getString(R.string.screeninfo_sub2_16), Build.TYPE));
        this.activity.infoList.add(new StringPair(this.activity.getString(R.string.screeninfo_sub2_17), Build.USER));
        // TimeZone.getDisplayName(Locale) gives the long, standard-time name in the default
        // locale.
        this.activity.infoList.add(new StringPair(this.activity.getString(R.string.screeninfo_sub2_18), TimeZone.getDefault().getDisplayName(Locale.getDefault())));
        // A grant that arrives after onCreate finds the adapter already attached.
        if (this.activity.adapter != null) {
            this.activity.adapter.notifyDataSetChanged();
        }
    }

    /**
     * width and height are used only in the "Screen Resolution" row.
     */
    public DeviceInfoLoader(DeviceInfoActivity activity, int width, int height) {
        this.activity = activity;
        this.width = width;
        this.height = height;
    }
}
