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
 * gathers storage sizes for a StorageViewModel. first and second are cast per kind, so they must match it.
 */
public final class InfoLoaderTask implements Runnable {
    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                TelephonyManager telephonyManager =
                        (TelephonyManager) ((Context) this.second).getSystemService("phone");
                if (telephonyManager != null) {
                    ArrayList<InfoItem> infoList = new ArrayList<InfoItem>();
                    infoList.add(TelephonyHelper.createInfoItem(((Context) second), telephonyManager));
                    StringBuilder myString;
                    // 1, 2 and 3 are the GSM, CDMA and SIP phone types. Type 0 (none) and any
                    // other value show as not available.
                    switch (telephonyManager.getPhoneType()) {
                        case 1:
                            myString = new StringBuilder("GSM");
                            break;
                        case 2:
                            myString = new StringBuilder("CDMA");
                            break;
                        case 3:
                            myString = new StringBuilder("SIP");
                            break;
                        default:
                            myString = new StringBuilder(((Context) second).getResources().getString(R.string.not_available_info));
                    }

                    infoList.add(new InfoItem(((Context) second).getString(R.string.phone_radio), myString.toString()));
                    String str6 = telephonyManager.getDeviceSoftwareVersion();
                    // getDeviceSoftwareVersion may return null, which shows as not available.
                    myString = new StringBuilder(str6 == null ? ((Context) second).getResources().getString(R.string.not_available_info) : str6);
                    infoList.add(
                            new InfoItem(((Context) second).getString(R.string.sw_version), myString.toString()));
                    infoList.add(new InfoItem(((Context) second).getString(R.string.sms_service), telephonyManager.isSmsCapable() ? ((Context) second).getResources().getString(R.string.supported) : ((Context) second).getResources().getString(R.string.not_supported)));
                    infoList.add(new InfoItem(((Context) second).getString(R.string.voice_capable), telephonyManager.isVoiceCapable() ? ((Context) second).getString(R.string.yes_string) : ((Context) second).getString(R.string.no_string)));

                    // isConcurrentVoiceAndDataSupported exists from API 26.
                    if (Build.VERSION.SDK_INT > 25) {
                        infoList.add(new InfoItem(((Context) second).getString(R.string.concurrent_voice_support), telephonyManager.isConcurrentVoiceAndDataSupported() ? ((Context) second).getResources().getString(R.string.supported) : ((Context) second).getResources().getString(R.string.not_supported)));
                    }

                    // isRttSupported and isMultiSimSupported exist from API 29.
                    if (Build.VERSION.SDK_INT > 28) {
                        infoList.add(new InfoItem(((Context) second).getString(R.string.real_time_text), telephonyManager.isRttSupported() ? ((Context) second).getResources().getString(R.string.supported) : ((Context) second).getResources().getString(R.string.not_supported)));
                        // 0 means allowed, 1 means restricted by hardware and 2 means restricted
                        // by carrier.
                        switch (telephonyManager.isMultiSimSupported()) {
                            case 0:
                                str6 = ((Context) second).getString(R.string.ms_supported);
                                break;

                            case 1:
                                str6 = ((Context) second).getString(R.string.restricted_by_hw);
                                break;

                            case 2:
                                str6 = ((Context) second).getString(R.string.restricted_by_carrier);
                                break;

                            default:

                                str6 = ((Context) second).getResources().getString(R.string.not_available_info);
                        }
                        infoList.add(new InfoItem(((Context) second).getString(R.string.multi_sim_support), str6));
                    }
                    infoList.add(new InfoItem(((Context) second).getString(R.string.is_world_phone), telephonyManager.isWorldPhone() ? ((Context) second).getString(R.string.yes_string) : ((Context) second).getString(R.string.no_string)));
                    ((ConfigViewModel) first).basicInfo.postValue(infoList);
                }
                break;

            default:
                // Each volume becomes four rows: a header, then total, available and used. A
                // failure in one source is logged and the other sources still show.
                ArrayList<InfoItem> infoList2data = new ArrayList<>();
                ArrayList<StorageUtils.StorageVolume> forDividingStorageTypes = new ArrayList<>();
                List<String> storageExtSD = new ArrayList<String>();
                try {
                    // internal storage
                    long totalSpace = StorageUtils.getTotalSize(Environment.getDataDirectory().toString());
                    long freeSpace = StorageUtils.getFreeSize(Environment.getDataDirectory().toString());
                    // Type 0 is internal, 1 is a physical external storage and 2 is an SD card
                    // path. These codes select the label below.
                    forDividingStorageTypes.add(new StorageUtils.StorageVolume(0, totalSpace, freeSpace));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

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
                        forDividingStorageTypes.add(new StorageUtils.StorageVolume(1, total, free));
                    }
                } catch (Exception ex) {

                    ex.printStackTrace();
                }

                // The list starts empty, so a failed lookup adds no volumes.
                if (storageExtSD.size() != 0) {
                    for (String extStorage : storageExtSD) {
                        try {
                            long total = StorageUtils.getTotalSize(extStorage);
                            long free = StorageUtils.getFreeSize(extStorage);
                            forDividingStorageTypes.add(new StorageUtils.StorageVolume(2, total, free));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }

                // With no volumes, an empty list is still posted.
                if (forDividingStorageTypes.size() > 0) {
                    for (StorageUtils.StorageVolume volume : forDividingStorageTypes) {
                        final int option = forDividingStorageTypes.size();
                        final int storageType = volume.type;
                        String volumeType;
                        if (storageType == 0) {
                            volumeType = ((Context) second).getString(R.string.storage_internal);
                        } else if (storageType == 1) {
                            volumeType = ((Context) second).getString(R.string.built_in_SD);
                        } else if (storageType == 2) {
                            volumeType = ((Context) second).getString(R.string.device_ext_sdcard);
                        } else {
                            volumeType = ((Context) second).getResources().getString(R.string.unknown);
                        }

                        infoList2data.add(new InfoItem(volumeType, "", 1));
                        StorageUtils.SizeFormat sizeFormat = StorageUtils.formatSize(volume.totalSize);
                        infoList2data.add(new InfoItem(((Context) second).getResources().getString(R.string.device_total), sizeFormat.value, sizeFormat.unit));
                        sizeFormat = StorageUtils.formatSize(volume.freeSize);
                        infoList2data.add(new InfoItem(((Context) second).getString(R.string.device_available), sizeFormat.value, sizeFormat.unit));
                        // Used space is total minus free: 64 GB total with 20 GB free shows 44 GB
                        // used.
                        sizeFormat = StorageUtils.formatSize(volume.totalSize - volume.freeSize);
                        infoList2data.add(new InfoItem(((Context) second).getString(R.string.device_used), sizeFormat.value, sizeFormat.unit));
                    }
                }

                ((StorageViewModel) first).data.postValue(infoList2data);
        }

    }

    public final int kind;
    public final Object first;
    public final Object second;

    public InfoLoaderTask(Object obj, Object obj2, int kind) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
    }
}
