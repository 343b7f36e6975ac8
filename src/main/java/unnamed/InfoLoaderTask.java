/*
 * Builds a list of InfoItem rows on the calling thread and hands it to postValue on the matching
 * view model field. The telephony path posts nothing when no TelephonyManager is returned, and
 * adds its newer rows only on API levels that provide them. The storage path collects volumes as a
 * type code with total and free bytes. Each probe has its own try, so a failure skips only that
 * volume. It then turns every volume into four rows and posts the result, even when the list is
 * empty.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;

import device.info.device.tester.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Two jobs chosen by kind. 1 gathers telephony details for a ConfigViewModel. Any other value
 * gathers storage sizes for a StorageViewModel. viewModel is cast per kind, so it must match it.
 */
public final class InfoLoaderTask implements Runnable {
    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                TelephonyManager telephonyManager =
                        (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // A null service means the device exposes no telephony, and basicInfo is left
                // untouched.
                if (telephonyManager != null) {
                    ArrayList<InfoItem> infoList = new ArrayList<InfoItem>();
                    // The list order is SIM count, radio type, software version, SMS, voice, then
                    // the API-gated rows, with world phone last.
                    infoList.add(TelephonyHelper.getSimCountItem(context, telephonyManager));
                    // Reused first for the radio type and then for the software version text.
                    StringBuilder value;
                    // Type none (0) and any other value show as not available.
                    switch (telephonyManager.getPhoneType()) {
                        case TelephonyManager.PHONE_TYPE_GSM:
                            value = new StringBuilder("GSM");
                            break;
                        case TelephonyManager.PHONE_TYPE_CDMA:
                            value = new StringBuilder("CDMA");
                            break;
                        case TelephonyManager.PHONE_TYPE_SIP:
                            value = new StringBuilder("SIP");
                            break;
                        default:
                            value = new StringBuilder(context.getResources().getString(R.string.not_available_info));
                    }

                    infoList.add(new InfoItem(context.getString(R.string.phone_radio), value.toString()));
                    String text = telephonyManager.getDeviceSoftwareVersion();
                    // A null software version becomes the not-available text, so the row always
                    // has a value.
                    value = new StringBuilder(text == null ? context.getResources().getString(R.string.not_available_info) : text);
                    infoList.add(
                            new InfoItem(context.getString(R.string.sw_version), value.toString()));
                    // Each capability maps to supported or not supported, or to yes or no, using
                    // resource strings.
                    infoList.add(new InfoItem(context.getString(R.string.sms_service), telephonyManager.isSmsCapable() ? context.getResources().getString(R.string.supported) : context.getResources().getString(R.string.not_supported)));
                    infoList.add(new InfoItem(context.getString(R.string.voice_capable), telephonyManager.isVoiceCapable() ? context.getString(R.string.yes_string) : context.getString(R.string.no_string)));

                    // Above 25 means API 26 or later, where isConcurrentVoiceAndDataSupported
                    // exists.
                    if (Build.VERSION.SDK_INT > 25) {
                        infoList.add(new InfoItem(context.getString(R.string.concurrent_voice_support), telephonyManager.isConcurrentVoiceAndDataSupported() ? context.getResources().getString(R.string.supported) : context.getResources().getString(R.string.not_supported)));
                    }

                    // Above 28 means API 29 or later, which covers isRttSupported and
                    // isMultiSimSupported.
                    if (Build.VERSION.SDK_INT > 28) {
                        infoList.add(new InfoItem(context.getString(R.string.real_time_text), telephonyManager.isRttSupported() ? context.getResources().getString(R.string.supported) : context.getResources().getString(R.string.not_supported)));
                        // text is reused here; any result other than the three known codes shows
                        // as not available.
                        switch (telephonyManager.isMultiSimSupported()) {
                            case TelephonyManager.MULTISIM_ALLOWED:
                                text = context.getString(R.string.ms_supported);
                                break;

                            case TelephonyManager.MULTISIM_NOT_SUPPORTED_BY_HARDWARE:
                                text = context.getString(R.string.restricted_by_hw);
                                break;

                            case TelephonyManager.MULTISIM_NOT_SUPPORTED_BY_CARRIER:
                                text = context.getString(R.string.restricted_by_carrier);
                                break;

                            default:

                                text = context.getResources().getString(R.string.not_available_info);
                        }
                        infoList.add(new InfoItem(context.getString(R.string.multi_sim_support), text));
                    }
                    infoList.add(new InfoItem(context.getString(R.string.is_world_phone), telephonyManager.isWorldPhone() ? context.getString(R.string.yes_string) : context.getString(R.string.no_string)));
                    ((ConfigViewModel) viewModel).basicInfo.postValue(infoList);
                }
                break;

            default:
                // Each StorageVolume carries a type code (0 internal, 1 non-emulated external, 2
                // SD card) that the row loop below turns into a label.
                ArrayList<InfoItem> rows = new ArrayList<>();
                ArrayList<StorageUtils.StorageVolume> volumes = new ArrayList<>();
                List<String> storageExtSD = new ArrayList<String>();
                try {
                    // internal storage
                    long totalSpace = StorageUtils.getTotalSize(Environment.getDataDirectory().toString());
                    // Free space is read from the same data directory path as the total above.
                    long freeSpace = StorageUtils.getFreeSize(Environment.getDataDirectory().toString());
                    // Added only when both sizes were read; an exception drops the internal
                    // volume.
                    volumes.add(new StorageUtils.StorageVolume(0, totalSpace, freeSpace));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // On failure the list stays empty, so no SD card volumes are added.
                try {
                    // external micro SD cards
                    storageExtSD = StorageUtils.getExternalSdCardPaths();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {
                    // external storage that is not emulated
                    if (!Environment.isExternalStorageEmulated()) {
                        long total = StorageUtils.getTotalSize(Environment.getExternalStorageDirectory().getAbsolutePath());
                        long free = StorageUtils.getFreeSize(Environment.getExternalStorageDirectory().getAbsolutePath());
                        // Type 1 marks this as the built-in SD volume in the row loop.
                        volumes.add(new StorageUtils.StorageVolume(1, total, free));
                    }
                } catch (Exception ex) {

                    ex.printStackTrace();
                }

                // Each path is measured on its own, so an unreadable card drops only that entry;
                // several cards give several type 2 volumes.
                if (storageExtSD.size() != 0) {
                    for (String extStorage : storageExtSD) {
                        try {
                            long total = StorageUtils.getTotalSize(extStorage);
                            long free = StorageUtils.getFreeSize(extStorage);
                            volumes.add(new StorageUtils.StorageVolume(2, total, free));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                if (volumes.size() > 0) {
                    for (StorageUtils.StorageVolume volume : volumes) {
                        final int storageType = volume.type;
                        String volumeType;
                        // Codes 0, 1 and 2 each pick a label; any other code is shown as unknown.
                        if (storageType == 0) {
                            volumeType = context.getString(R.string.storage_internal);
                        } else if (storageType == 1) {
                            volumeType = context.getString(R.string.built_in_SD);
                        } else if (storageType == 2) {
                            volumeType = context.getString(R.string.device_ext_sdcard);
                        } else {
                            volumeType = context.getResources().getString(R.string.unknown);
                        }

                        // A heading row with an empty value and 1 as its third argument starts
                        // each volume's group of rows.
                        rows.add(new InfoItem(volumeType, "", 1));
                        // formatSize returns a SizeFormat whose value and unit fill the row.
                        StorageUtils.SizeFormat sizeFormat = StorageUtils.formatSize(volume.totalSize);
                        rows.add(new InfoItem(context.getResources().getString(R.string.device_total), sizeFormat.value, sizeFormat.unit));
                        sizeFormat = StorageUtils.formatSize(volume.freeSize);
                        rows.add(new InfoItem(context.getString(R.string.device_available), sizeFormat.value, sizeFormat.unit));
                        // Used space is total minus free: 64 GB total with 20 GB free gives 44 GB
                        // used.
                        sizeFormat = StorageUtils.formatSize(volume.totalSize - volume.freeSize);
                        rows.add(new InfoItem(context.getString(R.string.device_used), sizeFormat.value, sizeFormat.unit));
                    }
                }

                ((StorageViewModel) viewModel).data.postValue(rows);
        }

    }

    public final int kind;
    /**
     * Typed as Object and cast in run, so a view model that does not match kind fails with
     * ClassCastException when the list is posted.
     */
    public final Object viewModel;
    /**
     * Supplies the telephony service and every label string.
     */
    public final Context context;

    /**
     * The argument order differs from the field order: view model, then context, then kind.
     */
    public InfoLoaderTask(Object viewModel, Context context, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.context = context;
    }
}
