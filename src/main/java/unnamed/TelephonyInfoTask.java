/*
 * Collects telephony details for display and hands them to a shared view model. The type given to
 * the constructor picks one of two jobs for run. A non-zero type gathers the list of visible cells
 * and posts it to cellInfoItems. Type zero builds InfoItem rows for the network link, the data
 * state and each SIM slot, then posts them to infoItems in a single call. Row labels and the
 * not_available_info placeholder come from string resources on the given context, and per-slot
 * values are looked up through the slot's active subscription whenever more than one SIM is
 * present.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.ServiceState;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import device.info.device.tester.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each instance does one pass of collection when run, keeps no results of its own and delivers
 * everything through the view model's fields.
 */
public final class TelephonyInfoTask implements Runnable {

    /**
     * Receives the results: cellInfoItems in cell mode and infoItems in telephony mode. Its
     * serviceState field is also read as the service state source below API 26.
     */
    public final ConfigViewModel viewModel;

    /**
     * Used both to look up system services and to resolve every row label and placeholder string
     * resource.
     */
    public final Context context;

    /**
     * Selects the job in run: zero builds the telephony rows, and any other value gathers cell
     * info.
     */
    public final int type;

    /**
     * Only stores its arguments; no system service is looked up until run is called.
     */
    public TelephonyInfoTask(ConfigViewModel telephonyViewModel, Context context, int type) {
        this.type = type;
        this.viewModel = telephonyViewModel;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Cell mode ends in the return at the bottom of this block, so the telephony code after it
        // runs only when type is zero.
        if (type != 0) {
            ConfigViewModel cellViewModel = this.viewModel;
            Context cellContext = this.context;
            Objects.requireNonNull(cellViewModel);
            // When the telephony service is missing, cellInfoItems is left untouched and the
            // method returns.
            TelephonyManager cellTelephonyManager = (TelephonyManager) cellContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (cellTelephonyManager != null) {
                List<CellInfo> allCellInfo;
                try {
                    // Below API 29 the cached cell list is read directly. From API 29 a fresh
                    // update is requested and then awaited.
                    if (Build.VERSION.SDK_INT < 29) {
                        allCellInfo = cellTelephonyManager.getAllCellInfo();
                    } else if (Build.VERSION.SDK_INT >= 29) {
                        try {
                            // The task is handed to the update callback and then waited on for at
                            // most 500 ms. Its cellInfos field is read only after that wait
                            // returns normally.
                            CellInfoTask future = new CellInfoTask();
                            cellTelephonyManager.requestCellInfoUpdate(new CellInfoExecutor(), new CellInfoUpdateCallback(future));
                            future.get(500L, TimeUnit.MILLISECONDS);
                            allCellInfo = future.cellInfos;
                        } catch (TimeoutException e) {
                            e.printStackTrace();
                            allCellInfo = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                            allCellInfo = null;
                        }
                    } else {
                        allCellInfo = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    allCellInfo = null;
                }
                // Null and empty lists both skip the post. Otherwise
                // TelephonyHelper.getCellInfoItems turns the cells into display items, which are
                // then posted.
                if (allCellInfo != null && allCellInfo.size() != 0) {
                    cellViewModel.cellInfoItems.postValue(TelephonyHelper.getCellInfoItems(cellContext, allCellInfo));
                }
            }
            // Returning here keeps cell mode from also building and posting the telephony rows
            // below.
            return;
        }
        ConfigViewModel telephonyViewModel = this.viewModel;
        Context context = this.context;
        Objects.requireNonNull(telephonyViewModel);
        // When the telephony service is missing, no rows are built and infoItems is never posted.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            // Rows are appended in display order: link bandwidths, data state, data activity,
            // meteredness, and then one block of rows per SIM slot.
            ArrayList<InfoItem> rows = new ArrayList<>();
            int simCount = 0;
            // The SIM count arrives as the text value of a display item and is parsed here. For
            // example, "2" gives simCount 2 and multiSim true. Text that is not a number is caught
            // and leaves simCount at 0, so the per-slot loop never runs.
            try {
                simCount = Integer.parseInt(TelephonyHelper.getSimCountItem(context, telephonyManager).value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With one SIM, each per-slot value comes from the default TelephonyManager. With more
            // than one, each value is read through that slot's active subscription.
            boolean multiSim = simCount > 1;
            // Link bandwidth rows appear only when the data state is not DATA_DISCONNECTED.
            // Each missing link in the lookup chain gives a "not available" row, so the label is
            // still listed.
            if (telephonyManager.getDataState() != TelephonyManager.DATA_DISCONNECTED) {
                // The active network's capabilities are looked up afresh for each row, so a
                // failure at any step replaces only that row's value.
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(ConnectivityManager.class);
                if (connectivityManager != null) {
                    // A null active network means no default network is up, and the row falls back
                    // to not available.
                    Network activeNetwork = connectivityManager.getActiveNetwork();
                    if (activeNetwork != null) {
                        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                        if (networkCapabilities != null) {
                            // The platform's bandwidth estimate is shown in kbps, with the unit
                            // passed as the row's third argument.
                            rows.add(new InfoItem(context.getString(R.string.network_link_down_bandwidth), String.valueOf(networkCapabilities.getLinkDownstreamBandwidthKbps()), "kbps"));
                        } else {
                            rows.add(new InfoItem(context.getString(R.string.network_link_down_bandwidth), context.getResources().getString(R.string.not_available_info)));
                        }
                    } else {
                        rows.add(new InfoItem(context.getString(R.string.network_link_down_bandwidth), context.getResources().getString(R.string.not_available_info)));
                    }
                } else {
                    rows.add(new InfoItem(context.getString(R.string.network_link_down_bandwidth), context.getResources().getString(R.string.not_available_info)));
                }
                // Upstream bandwidth repeats the downstream lookup chain, so both rows appear
                // together, each with its own fallback.
                ConnectivityManager connectivityManager2 = (ConnectivityManager) context.getSystemService(ConnectivityManager.class);
                if (connectivityManager2 != null) {
                    Network activeNetwork2 = connectivityManager2.getActiveNetwork();
                    if (activeNetwork2 != null) {
                        NetworkCapabilities networkCapabilities2 = connectivityManager2.getNetworkCapabilities(activeNetwork2);
                        if (networkCapabilities2 != null) {
                            rows.add(new InfoItem(context.getString(R.string.network_up_bandwidth), String.valueOf(networkCapabilities2.getLinkUpstreamBandwidthKbps()), "kbps"));
                        } else {
                            rows.add(new InfoItem(context.getString(R.string.network_up_bandwidth), context.getResources().getString(R.string.not_available_info)));
                        }
                    } else {
                        rows.add(new InfoItem(context.getString(R.string.network_up_bandwidth), context.getResources().getString(R.string.not_available_info)));
                    }
                } else {
                    rows.add(new InfoItem(context.getString(R.string.network_up_bandwidth), context.getResources().getString(R.string.not_available_info)));
                }
            }
            // The data state is read again here rather than reused, and this row is added whatever
            // the state is.
            int dataState = telephonyManager.getDataState();
            String dataStateLabel = context.getResources().getString(R.string.data_state);
            String dataStateName = "Unknown";
            // Any other value stays "Unknown".
            if (dataState != TelephonyManager.DATA_DISCONNECTED) {
                if (dataState == TelephonyManager.DATA_CONNECTING) {
                    dataStateName = "Connecting";
                } else if (dataState == TelephonyManager.DATA_CONNECTED) {
                    dataStateName = "Connected";
                } else if (dataState == TelephonyManager.DATA_SUSPENDED) {
                    dataStateName = "Suspended";
                }
            } else {
                dataStateName = "Disconnected";
            }
            rows.add(new InfoItem(dataStateLabel, dataStateName));
            // Each known activity value maps to a fixed label. For example, DATA_ACTIVITY_IN gives
            // RECEIVING and DATA_ACTIVITY_INOUT gives TRANSMITTING & RECEIVING.
            int dataActivity = telephonyManager.getDataActivity();
            String dataActivityLabel = context.getResources().getString(R.string.data_activity);
            String dataActivityName = "NONE";
            // DATA_ACTIVITY_NONE and any unlisted value stay "NONE".
            if (dataActivity != TelephonyManager.DATA_ACTIVITY_IN) {
                if (dataActivity == TelephonyManager.DATA_ACTIVITY_OUT) {
                    dataActivityName = "TRANSMITTING";
                } else if (dataActivity == TelephonyManager.DATA_ACTIVITY_INOUT) {
                    dataActivityName = "TRANSMITTING & RECEIVING";
                } else if (dataActivity == TelephonyManager.DATA_ACTIVITY_DORMANT) {
                    dataActivityName = "DORMANT";
                }
            } else {
                dataActivityName = "RECEIVING";
            }
            rows.add(new InfoItem(dataActivityLabel, dataActivityName));
            // Meteredness is reported only from API 30 and only when data is not disconnected.
            // Otherwise the row is left out entirely rather than shown as not available.
            if (Build.VERSION.SDK_INT >= 30 && telephonyManager.getDataState() != TelephonyManager.DATA_DISCONNECTED) {
                ConnectivityManager connectivityManager3 = (ConnectivityManager) context.getSystemService(ConnectivityManager.class);
                if (connectivityManager3 != null) {
                    Network activeNetwork3 = connectivityManager3.getActiveNetwork();
                    if (activeNetwork3 != null) {
                        NetworkCapabilities networkCapabilities3 = connectivityManager3.getNetworkCapabilities(activeNetwork3);
                        if (networkCapabilities3 != null) {
                            // Either NOT_METERED or TEMPORARILY_NOT_METERED makes the network
                            // count as not metered. Having neither shows metered.
                            rows.add(new InfoItem(context.getString(R.string.network_meteredness), (networkCapabilities3.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED) || networkCapabilities3.hasCapability(NetworkCapabilities.NET_CAPABILITY_TEMPORARILY_NOT_METERED)) ? context.getResources().getString(R.string.not_metered) : context.getResources().getString(R.string.metered)));
                        } else {
                            rows.add(new InfoItem(context.getString(R.string.network_meteredness), context.getResources().getString(R.string.not_available_info)));
                        }
                    } else {
                        rows.add(new InfoItem(context.getString(R.string.network_meteredness), context.getResources().getString(R.string.not_available_info)));
                    }
                } else {
                    rows.add(new InfoItem(context.getString(R.string.network_meteredness), context.getResources().getString(R.string.not_available_info)));
                }
            }
            // Slots are counted from zero, but the header row shows the slot number plus one, so
            // slot 0 is labelled 1.
            for (int slot = 0; slot < simCount; slot++) {
                rows.add(new InfoItem(context.getString(R.string.network), String.valueOf(slot + 1), 1));
                // The generation text is checked for 4G or 5G before its row is added. Those two
                // flags later decide whether the duplex, bandwidth and extra detail rows are added
                // at the end of this slot.
                InfoItem generationItem = TelephonyHelper.getNetworkGenerationItem(context, telephonyManager, slot, multiSim);
                boolean containsFourG = generationItem.value.contains("4G");
                boolean containsFiveG = generationItem.value.contains("5G");
                rows.add(TelephonyHelper.getNetworkGenerationItem(context, telephonyManager, slot, multiSim));
                // From API 26 the service state is queried live. For a multi-SIM slot it comes
                // from the slot's subscription, but only from API 28, so on API 26 and 27 a
                // multi-SIM slot shows not available.
                if (Build.VERSION.SDK_INT > 25) {
                    ServiceState serviceState = null;
                    if (!multiSim) {
                        serviceState = telephonyManager.getServiceState();
                    } else {
                        SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService("telephony_subscription_service");
                        if (subscriptionManager != null) {
                            // A slot with no active subscription leaves the service state null,
                            // which gives the not available row.
                            SubscriptionInfo activeSubscriptionInfoForSimSlotIndex = subscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(slot);
                            if (activeSubscriptionInfoForSimSlotIndex != null && Build.VERSION.SDK_INT > 27) {
                                serviceState = telephonyManager.createForSubscriptionId(activeSubscriptionInfoForSimSlotIndex.getSubscriptionId()).getServiceState();
                            }
                        }
                    }
                    if (serviceState == null) {
                        rows.add(new InfoItem(context.getResources().getString(R.string.service_state), context.getResources().getString(R.string.not_available_info)));
                    } else {
                        // TelephonyHelper.getServiceStateName turns the numeric state into display
                        // text.
                        rows.add(new InfoItem(context.getResources().getString(R.string.service_state), TelephonyHelper.getServiceStateName(serviceState.getState())));
                    }
                } else {
                    // Below API 26 the view model's stored service state is used, and the same
                    // value is reused for every slot. The value -1 marks that none is stored.
                    ServiceState cachedState = telephonyViewModel.serviceState;
                    int state = cachedState != null ? cachedState.getState() : -1;
                    if (state == -1) {
                        rows.add(new InfoItem(context.getResources().getString(R.string.service_state), context.getResources().getString(R.string.not_available_info)));
                    } else {
                        rows.add(new InfoItem(context.getResources().getString(R.string.service_state), TelephonyHelper.getServiceStateName(state)));
                    }
                }
                // Below API 24 one combined network type row is shown. From API 24 it is replaced
                // by separate voice and data network type rows.
                networkTypeCheck:
                if (Build.VERSION.SDK_INT < 24) {
                    int networkType = 0;
                    if (!multiSim) {
                        networkType = telephonyManager.getNetworkType();
                    } else {
                        SubscriptionManager subscriptionManager2 = (SubscriptionManager) context.getSystemService("telephony_subscription_service");
                        if (subscriptionManager2 == null) {
                            rows.add(new InfoItem(context.getResources().getString(R.string.network_type), context.getResources().getString(R.string.not_available_info)));
                            // Breaking out of the labelled block skips the normal row, so every
                            // path through this block adds exactly one network type row per slot.
                            break networkTypeCheck;
                        } else {
                            SubscriptionInfo activeSubscriptionInfoForSimSlotIndex2 = subscriptionManager2.getActiveSubscriptionInfoForSimSlotIndex(slot);
                            if (activeSubscriptionInfoForSimSlotIndex2 == null) {
                                rows.add(new InfoItem(context.getResources().getString(R.string.network_type), context.getResources().getString(R.string.not_available_info)));
                                break networkTypeCheck;
                            } else if (Build.VERSION.SDK_INT > 27) {
                                networkType = telephonyManager.createForSubscriptionId(activeSubscriptionInfoForSimSlotIndex2.getSubscriptionId()).getNetworkType();
                            } else {
                                // The value is fetched by method name through
                                // TelephonyHelper.invokeForSlot and parsed as an int. A null
                                // result becomes 0.
                                String networkTypeValue = TelephonyHelper.invokeForSlot(telephonyManager, "getNetworkType", slot);
                                networkType = networkTypeValue != null ? Integer.parseInt(networkTypeValue) : 0;
                            }
                        }
                    }
                    // TelephonyHelper.getNetworkTypeName maps the numeric type, including the 0
                    // fallback, to display text.
                    rows.add(new InfoItem(context.getResources().getString(R.string.network_type), TelephonyHelper.getNetworkTypeName(networkType)));
                } else {
                    voiceNetworkTypeBlock:
                    {
                        // As with the network type, every path through this block adds exactly one
                        // voice network type row.
                        int voiceNetworkType = 0;
                        if (!multiSim) {
                            voiceNetworkType = telephonyManager.getVoiceNetworkType();
                        } else {
                            SubscriptionManager voiceSubscriptionManager = (SubscriptionManager) context.getSystemService("telephony_subscription_service");
                            if (voiceSubscriptionManager == null) {
                                rows.add(new InfoItem(context.getResources().getString(R.string.voice_network_type), context.getResources().getString(R.string.not_available_info)));
                                break voiceNetworkTypeBlock;
                            }
                            SubscriptionInfo voiceSubscriptionInfo = voiceSubscriptionManager.getActiveSubscriptionInfoForSimSlotIndex(slot);
                            if (voiceSubscriptionInfo == null) {
                                rows.add(new InfoItem(context.getResources().getString(R.string.voice_network_type), context.getResources().getString(R.string.not_available_info)));
                                break voiceNetworkTypeBlock;
                            }
                            // API 28 and later read the slot's own TelephonyManager. Earlier
                            // releases call invokeForSlot with the method name, and a null result
                            // becomes 0.
                            if (Build.VERSION.SDK_INT > 27) {
                                voiceNetworkType = telephonyManager.createForSubscriptionId(voiceSubscriptionInfo.getSubscriptionId()).getVoiceNetworkType();
                            } else {
                                String voiceNetworkTypeValue = TelephonyHelper.invokeForSlot(telephonyManager, "getVoiceNetworkType", slot);
                                voiceNetworkType = voiceNetworkTypeValue != null ? Integer.parseInt(voiceNetworkTypeValue) : 0;
                            }
                        }
                        rows.add(new InfoItem(context.getResources().getString(R.string.voice_network_type), TelephonyHelper.getNetworkTypeName(voiceNetworkType)));
                    }
                    dataNetworkTypeBlock:
                    {
                        int dataNetworkType = 0;
                        if (!multiSim) {
                            // On API 30 and later, a non-zero NetworkTypeOverride.type takes
                            // priority over the reported data network type. The same single static
                            // value is applied to every slot in the loop.
                            if (Build.VERSION.SDK_INT >= 30 && NetworkTypeOverride.type != 0) {
                                rows.add(new InfoItem(context.getResources().getString(R.string.data_network_type), TelephonyHelper.getOverrideNetworkTypeName(NetworkTypeOverride.type)));
                                break dataNetworkTypeBlock;
                            } else {
                                // With one SIM and no override in effect, the default manager's
                                // data network type is used.
                                dataNetworkType = telephonyManager.getDataNetworkType();
                            }
                        } else {
                            SubscriptionManager subscriptionManager3 = (SubscriptionManager) context.getSystemService("telephony_subscription_service");
                            if (subscriptionManager3 == null) {
                                rows.add(new InfoItem(context.getResources().getString(R.string.data_network_type), context.getResources().getString(R.string.not_available_info)));
                                break dataNetworkTypeBlock;
                            } else {
                                SubscriptionInfo activeSubscriptionInfoForSimSlotIndex3 = subscriptionManager3.getActiveSubscriptionInfoForSimSlotIndex(slot);
                                if (activeSubscriptionInfoForSimSlotIndex3 == null) {
                                    rows.add(new InfoItem(context.getResources().getString(R.string.data_network_type), context.getResources().getString(R.string.not_available_info)));
                                    break dataNetworkTypeBlock;
                                } else if (Build.VERSION.SDK_INT >= 30 && NetworkTypeOverride.type != 0) {
                                    rows.add(new InfoItem(context.getResources().getString(R.string.data_network_type), TelephonyHelper.getOverrideNetworkTypeName(NetworkTypeOverride.type)));
                                    break dataNetworkTypeBlock;
                                } else if (Build.VERSION.SDK_INT > 27) {
                                    dataNetworkType = telephonyManager.createForSubscriptionId(activeSubscriptionInfoForSimSlotIndex3.getSubscriptionId()).getDataNetworkType();
                                } else {
                                    String dataNetworkTypeValue = TelephonyHelper.invokeForSlot(telephonyManager, "getDataNetworkType", slot);
                                    dataNetworkType = dataNetworkTypeValue != null ? Integer.parseInt(dataNetworkTypeValue) : 0;
                                }
                            }
                        }
                        rows.add(new InfoItem(context.getResources().getString(R.string.data_network_type), TelephonyHelper.getNetworkTypeName(dataNetworkType)));
                    }
                }
                // The operator name is the default manager's value for a single SIM, and otherwise
                // the slot subscription's value. Before API 28 it comes from invokeForSlot.
                String operatorName = null;
                if (!multiSim) {
                    operatorName = telephonyManager.getNetworkOperatorName();
                } else {
                    SubscriptionManager subscriptionManager4 = (SubscriptionManager) context.getSystemService("telephony_subscription_service");
                    if (subscriptionManager4 != null) {
                        SubscriptionInfo activeSubscriptionInfoForSimSlotIndex4 = subscriptionManager4.getActiveSubscriptionInfoForSimSlotIndex(slot);
                        if (activeSubscriptionInfoForSimSlotIndex4 != null) {
                            if (Build.VERSION.SDK_INT > 27) {
                                operatorName = telephonyManager.createForSubscriptionId(activeSubscriptionInfoForSimSlotIndex4.getSubscriptionId()).getNetworkOperatorName();
                            } else {
                                operatorName = TelephonyHelper.invokeForSlot(telephonyManager, "getNetworkOperatorName", slot);
                            }
                        }
                    }
                }
                // Null or empty text, including the case of a slot with no active subscription, is
                // shown as not available.
                if (operatorName == null || operatorName.length() == 0) {
                    operatorName = context.getResources().getString(R.string.not_available_info);
                }
                rows.add(new InfoItem(context.getResources().getString(R.string.spn), operatorName));
                // The network operator string begins with a three-digit MCC followed by the MNC.
                // For example, "00101" gives MCC "001" and MNC "01".
                String mccOperator = null;
                if (!multiSim) {
                    mccOperator = telephonyManager.getNetworkOperator();
                } else {
                    SubscriptionManager subscriptionManager5 = (SubscriptionManager) context.getSystemService("telephony_subscription_service");
                    if (subscriptionManager5 != null) {
                        SubscriptionInfo activeSubscriptionInfoForSimSlotIndex5 = subscriptionManager5.getActiveSubscriptionInfoForSimSlotIndex(slot);
                        if (activeSubscriptionInfoForSimSlotIndex5 != null) {
                            if (Build.VERSION.SDK_INT > 27) {
                                mccOperator = telephonyManager.createForSubscriptionId(activeSubscriptionInfoForSimSlotIndex5.getSubscriptionId()).getNetworkOperator();
                            } else {
                                mccOperator = TelephonyHelper.invokeForSlot(telephonyManager, "getNetworkOperatorForPhone", slot);
                            }
                        }
                    }
                }
                // A string of three characters or fewer counts as no value. An operator string
                // holding only an MCC therefore shows not available for both the MCC and MNC rows.
                if (mccOperator == null || mccOperator.length() <= 3) {
                    rows.add(new InfoItem(context.getResources().getString(R.string.mcc), context.getResources().getString(R.string.not_available_info)));
                } else {
                    rows.add(new InfoItem(context.getResources().getString(R.string.mcc), mccOperator.substring(0, 3)));
                }
                // The operator string is fetched a second time for the MNC row. Before API 28,
                // multi-SIM reads use getNetworkOperatorForPhone for both rows.
                String mncOperator = null;
                if (!multiSim) {
                    mncOperator = telephonyManager.getNetworkOperator();
                } else {
                    SubscriptionManager subscriptionManager6 = (SubscriptionManager) context.getSystemService("telephony_subscription_service");
                    if (subscriptionManager6 != null) {
                        SubscriptionInfo activeSubscriptionInfoForSimSlotIndex6 = subscriptionManager6.getActiveSubscriptionInfoForSimSlotIndex(slot);
                        if (activeSubscriptionInfoForSimSlotIndex6 != null) {
                            if (Build.VERSION.SDK_INT > 27) {
                                mncOperator = telephonyManager.createForSubscriptionId(activeSubscriptionInfoForSimSlotIndex6.getSubscriptionId()).getNetworkOperator();
                            } else {
                                mncOperator = TelephonyHelper.invokeForSlot(telephonyManager, "getNetworkOperatorForPhone", slot);
                            }
                        }
                    }
                }
                if (mncOperator == null || mncOperator.length() <= 3) {
                    rows.add(new InfoItem(context.getResources().getString(R.string.mnc), context.getResources().getString(R.string.not_available_info)));
                } else {
                    // Everything after the first three characters is the MNC, so both two-digit
                    // and three-digit MNCs come out whole.
                    rows.add(new InfoItem(context.getResources().getString(R.string.mnc), mncOperator.substring(3)));
                }
                // The country code follows the same per-SIM lookup, and a null or empty value
                // becomes not available.
                String countryIso = null;
                if (!multiSim) {
                    countryIso = telephonyManager.getNetworkCountryIso();
                } else {
                    SubscriptionManager subscriptionManager7 = (SubscriptionManager) context.getSystemService("telephony_subscription_service");
                    if (subscriptionManager7 != null) {
                        SubscriptionInfo activeSubscriptionInfoForSimSlotIndex7 = subscriptionManager7.getActiveSubscriptionInfoForSimSlotIndex(slot);
                        if (activeSubscriptionInfoForSimSlotIndex7 != null) {
                            if (Build.VERSION.SDK_INT > 27) {
                                countryIso = telephonyManager.createForSubscriptionId(activeSubscriptionInfoForSimSlotIndex7.getSubscriptionId()).getNetworkCountryIso();
                            } else {
                                countryIso = TelephonyHelper.invokeForSlot(telephonyManager, "getNetworkCountryIso", slot);
                            }
                        }
                    }
                }
                if (countryIso == null || countryIso.length() == 0) {
                    countryIso = context.getResources().getString(R.string.not_available_info);
                }
                rows.add(new InfoItem(context.getResources().getString(R.string.network_country_code), countryIso));
                // The data enabled row needs API 26; below that it is left out.
                dataEnabledCheck:
                if (Build.VERSION.SDK_INT > 25) {
                    boolean dataEnabled = false;
                    if (!multiSim) {
                        dataEnabled = telephonyManager.isDataEnabled();
                    } else {
                        SubscriptionManager subscriptionManager8 = (SubscriptionManager) context.getSystemService("telephony_subscription_service");
                        if (subscriptionManager8 == null) {
                            rows.add(new InfoItem(context.getResources().getString(R.string.data_enabled), context.getResources().getString(R.string.not_available_info)));
                            break dataEnabledCheck;
                        } else {
                            SubscriptionInfo activeSubscriptionInfoForSimSlotIndex8 = subscriptionManager8.getActiveSubscriptionInfoForSimSlotIndex(slot);
                            if (activeSubscriptionInfoForSimSlotIndex8 == null) {
                                rows.add(new InfoItem(context.getResources().getString(R.string.data_enabled), context.getResources().getString(R.string.not_available_info)));
                                break dataEnabledCheck;
                            } else if (Build.VERSION.SDK_INT > 27) {
                                dataEnabled = telephonyManager.createForSubscriptionId(activeSubscriptionInfoForSimSlotIndex8.getSubscriptionId()).isDataEnabled();
                            } else {
                                // Before API 28 the per-slot flag is read as text. A null value,
                                // any text other than "true" ignoring case, or an exception all
                                // leave the flag false, so the row shows no.
                                try {
                                    String dataEnabledValue = TelephonyHelper.invokeForSlot(telephonyManager, "getDataEnabled", slot);
                                    if (dataEnabledValue != null) {
                                        dataEnabled = Boolean.parseBoolean(dataEnabledValue);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    // The yes and no strings come from resources. On the single-SIM path, the
                    // default manager's flag is used directly.
                    rows.add(new InfoItem(context.getResources().getString(R.string.data_enabled), dataEnabled ? context.getResources().getString(R.string.yes_string) : context.getResources().getString(R.string.no_string)));
                }
                dataRoamingCheck:
                if (Build.VERSION.SDK_INT > 28) {
                    boolean dataRoamingEnabled = false;
                    if (!multiSim) {
                        dataRoamingEnabled = telephonyManager.isDataRoamingEnabled();
                    } else {
                        SubscriptionManager subscriptionManager9 = (SubscriptionManager) context.getSystemService("telephony_subscription_service");
                        if (subscriptionManager9 == null) {
                            rows.add(new InfoItem(context.getResources().getString(R.string.data_roaming_enabled), context.getResources().getString(R.string.not_available_info)));
                            break dataRoamingCheck;
                        } else {
                            SubscriptionInfo activeSubscriptionInfoForSimSlotIndex9 = subscriptionManager9.getActiveSubscriptionInfoForSimSlotIndex(slot);
                            if (activeSubscriptionInfoForSimSlotIndex9 == null) {
                                rows.add(new InfoItem(context.getResources().getString(R.string.data_roaming_enabled), context.getResources().getString(R.string.not_available_info)));
                                break dataRoamingCheck;
                            } else {
                                dataRoamingEnabled = telephonyManager.createForSubscriptionId(activeSubscriptionInfoForSimSlotIndex9.getSubscriptionId()).isDataRoamingEnabled();
                            }
                        }
                    }
                    rows.add(new InfoItem(context.getResources().getString(R.string.data_roaming_enabled), dataRoamingEnabled ? context.getResources().getString(R.string.yes_string) : context.getResources().getString(R.string.no_string)));
                }
                // Forbidden PLMNs need API 26. Multi-SIM slots are read only from API 28, so on
                // API 26 and 27 they show not available.
                if (Build.VERSION.SDK_INT > 25) {
                    String[] forbiddenPlmns = null;
                    if (!multiSim) {
                        forbiddenPlmns = telephonyManager.getForbiddenPlmns();
                    } else {
                        SubscriptionManager subscriptionManager10 = (SubscriptionManager) context.getSystemService("telephony_subscription_service");
                        if (subscriptionManager10 != null) {
                            SubscriptionInfo activeSubscriptionInfoForSimSlotIndex10 = subscriptionManager10.getActiveSubscriptionInfoForSimSlotIndex(slot);
                            if (activeSubscriptionInfoForSimSlotIndex10 != null && Build.VERSION.SDK_INT > 27) {
                                forbiddenPlmns = telephonyManager.createForSubscriptionId(activeSubscriptionInfoForSimSlotIndex10.getSubscriptionId()).getForbiddenPlmns();
                            }
                        }
                    }
                    // An empty array and a failed read look the same, since both give not
                    // available.
                    if (forbiddenPlmns == null || forbiddenPlmns.length == 0) {
                        rows.add(new InfoItem(context.getResources().getString(R.string.forbidden_plmns), context.getResources().getString(R.string.not_available_info)));
                    } else {
                        // Entries are joined with two spaces, the result is trimmed, and each
                        // double space then becomes a comma. For example, A and B give "A  B  ",
                        // then "A  B", then "A, B".
                        StringBuilder sb = new StringBuilder();
                        for (String plmn : forbiddenPlmns) {
                            sb.append(plmn + "  ");
                        }
                        rows.add(new InfoItem(context.getResources().getString(R.string.forbidden_plmns), sb.toString().trim().replace("  ", ", ")));
                    }
                }
                rejectCauseCheck:
                if (Build.VERSION.SDK_INT > 27) {
                    ServiceState csServiceState = null;
                    if (!multiSim) {
                        csServiceState = telephonyManager.getServiceState();
                    } else {
                        SubscriptionManager subscriptionManager11 = (SubscriptionManager) context.getSystemService("telephony_subscription_service");
                        if (subscriptionManager11 == null) {
                            rows.add(new InfoItem(context.getResources().getString(R.string.cs_reject_cause), context.getResources().getString(R.string.not_available_info)));
                            break rejectCauseCheck;
                        } else {
                            SubscriptionInfo activeSubscriptionInfoForSimSlotIndex11 = subscriptionManager11.getActiveSubscriptionInfoForSimSlotIndex(slot);
                            if (activeSubscriptionInfoForSimSlotIndex11 == null) {
                                rows.add(new InfoItem(context.getResources().getString(R.string.cs_reject_cause), context.getResources().getString(R.string.not_available_info)));
                                break rejectCauseCheck;
                            } else {
                                csServiceState = telephonyManager.createForSubscriptionId(activeSubscriptionInfoForSimSlotIndex11.getSubscriptionId()).getServiceState();
                            }
                        }
                    }
                    // The reject cause is only exposed through the service state's string form
                    try {
                        // The first pattern finds rejectCause after a domain=CS marker without
                        // crossing a slash. If it does not match, reasonForDenial is tried
                        // instead. For example, text with domain=CS and later rejectCause=15
                        // captures "15", which is parsed and named by
                        // TelephonyHelper.getRejectCauseName.
                        Matcher matcher = Pattern.compile("domain=CS[^/]*?rejectCause=(.\\w*)", Pattern.CASE_INSENSITIVE).matcher(csServiceState.toString());
                        if (!matcher.find(0)) {
                            matcher = Pattern.compile("domain=CS[^/]*?reasonForDenial=(.\\w*)", Pattern.CASE_INSENSITIVE).matcher(csServiceState.toString());
                        }
                        if (matcher.find(0)) {
                            String group = matcher.group(1);
                            if (group != null) {
                                rows.add(new InfoItem(context.getResources().getString(R.string.cs_reject_cause), TelephonyHelper.getRejectCauseName(Integer.parseInt(group))));
                            } else {
                                rows.add(new InfoItem(context.getResources().getString(R.string.cs_reject_cause), context.getResources().getString(R.string.not_available_info)));
                            }
                        } else {
                            rows.add(new InfoItem(context.getResources().getString(R.string.cs_reject_cause), context.getResources().getString(R.string.not_available_info)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        rows.add(new InfoItem(context.getResources().getString(R.string.cs_reject_cause), context.getResources().getString(R.string.not_available_info)));
                    }
                }
                // Duplex mode, cell bandwidths and the extra details are added only for slots
                // whose generation text names 4G or 5G, and only from API 28.
                if (containsFourG || containsFiveG) {
                    if (Build.VERSION.SDK_INT > 27) {
                        // The value -1 stands for no service state found, and any negative mode is
                        // shown as not available.
                        int duplexMode = -1;
                        if (!multiSim) {
                            ServiceState duplexState = telephonyManager.getServiceState();
                            duplexMode = duplexState == null ? -1 : duplexState.getDuplexMode();
                        } else {
                            SubscriptionManager subscriptionManager12 = (SubscriptionManager) context.getSystemService("telephony_subscription_service");
                            if (subscriptionManager12 != null) {
                                SubscriptionInfo activeSubscriptionInfoForSimSlotIndex12 = subscriptionManager12.getActiveSubscriptionInfoForSimSlotIndex(slot);
                                if (activeSubscriptionInfoForSimSlotIndex12 != null) {
                                    TelephonyManager slotManager = telephonyManager.createForSubscriptionId(activeSubscriptionInfoForSimSlotIndex12.getSubscriptionId());
                                    // A null slot manager also leaves duplexMode at -1.
                                    if (slotManager != null) {
                                        ServiceState duplexState = slotManager.getServiceState();
                                        duplexMode = duplexState == null ? -1 : duplexState.getDuplexMode();
                                    }
                                }
                            }
                        }
                        if (duplexMode < 0) {
                            rows.add(new InfoItem(context.getResources().getString(R.string.duplex_mode), context.getResources().getString(R.string.not_available_info)));
                        } else {
                            // Any other non-negative value is shown as "Unknown".
                            rows.add(new InfoItem(context.getResources().getString(R.string.duplex_mode), duplexMode != ServiceState.DUPLEX_MODE_FDD ? duplexMode != ServiceState.DUPLEX_MODE_TDD ? "Unknown" : "TDD" : "FDD"));
                        }
                        // A null service state or a null or empty bandwidth array from either path
                        // gives the not available row.
                        int[] cellBandwidths = null;
                        if (!multiSim) {
                            ServiceState bandwidthState = telephonyManager.getServiceState();
                            cellBandwidths = bandwidthState == null ? null : bandwidthState.getCellBandwidths();
                        } else {
                            SubscriptionManager subscriptionManager13 = (SubscriptionManager) context.getSystemService("telephony_subscription_service");
                            if (subscriptionManager13 != null) {
                                SubscriptionInfo activeSubscriptionInfoForSimSlotIndex13 = subscriptionManager13.getActiveSubscriptionInfoForSimSlotIndex(slot);
                                if (activeSubscriptionInfoForSimSlotIndex13 != null && Build.VERSION.SDK_INT > 27) {
                                    ServiceState bandwidthState = telephonyManager.createForSubscriptionId(activeSubscriptionInfoForSimSlotIndex13.getSubscriptionId()).getServiceState();
                                    cellBandwidths = bandwidthState == null ? null : bandwidthState.getCellBandwidths();
                                }
                            }
                        }
                        if (cellBandwidths == null || cellBandwidths.length == 0) {
                            rows.add(new InfoItem(context.getResources().getString(R.string.cell_bandwidths), context.getResources().getString(R.string.not_available_info)));
                        } else {
                            // Bandwidths are joined with commas, each followed by kHz. For
                            // example, {20000, 10000} gives "20000 kHz, 10000 kHz".
                            StringBuilder sb2 = new StringBuilder();
                            int length = cellBandwidths.length;
                            boolean first = true;
                            for (int index = 0; index < length; index++) {
                                int bandwidth = cellBandwidths[index];
                                if (!first) {
                                    sb2.append(", ");
                                }
                                sb2.append(bandwidth);
                                sb2.append(" kHz");
                                first = false;
                            }
                            rows.add(new InfoItem(context.getResources().getString(R.string.cell_bandwidths), sb2.toString()));
                        }
                        // TelephonyHelper.addNetworkDetails appends further rows to the same list,
                        // so its rows follow this slot's other rows and come before the next
                        // slot's header.
                        TelephonyHelper.addNetworkDetails(context, telephonyManager, rows, slot, multiSim);
                    }
                }
            }
            // The finished list is posted only once, after every slot, so new rows must be
            // appended before this line. A partial list is never posted.
            telephonyViewModel.infoItems.postValue(rows);
        }
    }
}
