/*
 * Connects the phone to a Wi-Fi network named by SSID along one of two paths and reports the
 * outcome through a WifiConnectListener. The legacy path reuses or adds a saved open-network
 * configuration, forces a disconnect, enable and reconnect, and watches a network callback plus an
 * optional Timer watchdog. The newer path requests the network through a WifiNetworkSpecifier and
 * leaves the timeout to ConnectivityManager. Both paths share the target SSID and listener fields,
 * and success is decided only in isConnectedToNetwork, which compares the current SSID with the
 * target. Callers may set a view model for progress logs, bind the process to Wi-Fi, and call
 * clear when done.
 */
package ru.selbelix.teddybear.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import ru.selbelix.teddybear.ui.settings.add_device.SettingsDeviceAddViewModel;

public class WifiHelper {
    private final ConnectivityManager connectivityManager;
    private final WifiManager wifiManager;
    /**
     * Holds the listener of the most recent connect call; every callback and the timer task report
     * to whichever listener is stored here at that moment.
     */
    private WifiConnectListener wifiConnectListener;
    /**
     * Target SSID as passed by the caller; isConnectedToNetwork compares the current SSID against
     * it.
     */
    private String wifiConnectSSID;
    /**
     * A cancelled Timer cannot schedule again, so the legacy connect replaces it with a new one
     * before each watchdog.
     */
    private Timer connectToWifiNetworkTimer = new Timer();
    /**
     * Optional sink for progress messages; while it is null, addProcessLog drops them.
     */
    private SettingsDeviceAddViewModel viewModel;

    /**
     * Runs on the Timer's own background thread timeoutMs after a legacy connect starts. It checks
     * the SSID once more: on a match it reports success through isConnectedToNetwork; otherwise it
     * drops the legacy callback and reports "timeout".
     */
    class WifiConnectedErrorTimerTask extends TimerTask {
        @Override
        public void run() {
            LogUtils.debug("RADIO", "connectToWifiNetwork Timer ERROR");
            addProcessLog("WifiConnectedErrorTimerTask.run");
            // проверим состояние подключения после таймаута
            if (!isConnectedToNetwork(getCurrentSsid())) {
                unregisterNetworkCallback(connectivityManager, networkCallbackAndroidM);
                if (wifiConnectListener != null)
                    wifiConnectListener.wifiConnectedError("timeout");
            }
        }

    }

    public interface WifiConnectListener {
        void wifiConnectedSuccess();

        void wifiConnectedError(String message);
    }

    /**
     * Callback for the legacy path. onAvailable reports success only when the current SSID equals
     * the target, so a Wi-Fi network that comes up under another SSID produces no report, and the
     * watchdog decides the result.
     */
    private ConnectivityManager.NetworkCallback networkCallbackAndroidM =
            new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    addProcessLog("networkCallbackAndroidM.onAvailable");
                    LogUtils.debug("RADIO", "networkCallback.onAvailable networkInfo = " + connectivityManager.getNetworkInfo(network));
                    isConnectedToNetwork(getCurrentSsid());
                }

                @Override
                public void onUnavailable() {
                    super.onUnavailable();
                    addProcessLog("networkCallbackAndroidM.onUnavailable");
                    LogUtils.debug("RADIO", "networkCallback.onUnavailable");
                    unregisterNetworkCallback(connectivityManager, networkCallbackAndroidM);
                    if (wifiConnectListener != null)
                        wifiConnectListener.wifiConnectedError("onUnavailable");
                }
            };

    /**
     * Callback for the specifier path. It is passed to requestNetwork, so onUnavailable also fires
     * when the request's timeout runs out. onLost reports an error even after success has been
     * reported.
     */
    private ConnectivityManager.NetworkCallback networkCallbackAndroidQ =
            new ConnectivityManager.NetworkCallback() {

                @Override
                public void onUnavailable() {
                    super.onUnavailable();
                    LogUtils.debug("RADIO", "networkCallback.onUnavailable");
                    unregisterNetworkCallback(connectivityManager, networkCallbackAndroidQ);
                    if (wifiConnectListener != null) {
                        wifiConnectListener.wifiConnectedError("onUnavailable");
                    }
                }

                @Override
                public void onLost(@NonNull Network network) {
                    super.onLost(network);
                    LogUtils.debug("RADIO", "networkCallback.onLost");
                    unregisterNetworkCallback(connectivityManager, networkCallbackAndroidQ);
                    if (wifiConnectListener != null) {
                        wifiConnectListener.wifiConnectedError("onLost");
                    }
                }

                @Override
                public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
                    super.onCapabilitiesChanged(network, networkCapabilities);
                    LogUtils.debug("RADIO", "networkCallback.onCapabilitiesChanged networkCapabilities: " + networkCapabilities);
                    // Success is checked on each report: the device's access point has no internet,
                    // so its network never reports VALIDATED.
                    isConnectedToNetwork(getCurrentSsid());
                }
            };

    /**
     * Both system services come from the application context. The view model is not set yet, so
     * the log at the start goes nowhere.
     */
    public WifiHelper(Context context) {
        addProcessLog("WifiHelper.create");
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Can be called repeatedly: Timer.cancel is idempotent and unregisterNetworkCallback ignores
     * callbacks that are not registered.
     */
    public void clear() {
        addProcessLog("WifiHelper.clear");
        connectToWifiNetworkTimer.cancel();
        unregisterNetworkCallback(connectivityManager, networkCallbackAndroidM);
        unregisterNetworkCallback(connectivityManager, networkCallbackAndroidQ);
    }

    private void addProcessLog(String message) {
        if (viewModel != null)
            viewModel.addProcessLog(message);
    }

    /**
     * Compares both strings after passing them through StringUtil.trimQuotes; TextUtils.equals
     * also returns true when both results are null.
     */
    public static boolean areEqual(String s1, String s2) {
        return TextUtils.equals(StringUtil.trimQuotes(s1), StringUtil.trimQuotes(s2));
    }

    /**
     * Wraps the SSID in double quotes, the form WifiConfiguration.SSID needs for a text SSID, e.g.
     * MyDevice becomes "MyDevice".
     */
    public static String formatSSID(String ssid) {
        return String.format("\"%s\"", ssid);
    }

    public String getCurrentSsid() {
        LogUtils.debug("RADIO", "getCurrentSsid");
        // Takes the SSID from WifiManager's current connection info; areEqual is used to compare
        // it with the target.
        return wifiManager.getConnectionInfo().getSSID();
    }

    public String getCurrentSsidRssi() {
        LogUtils.debug("RADIO", "getCurrentSsidRssi");
        // RSSI of the current connection in dBm, returned as text.
        return String.valueOf(wifiManager.getConnectionInfo().getRssi());
    }

    /**
     * Scans the saved configurations for a matching SSID and returns the first match's networkId,
     * or -1 when there is none or the list is null.
     */
    private int getExistingNetworkId(String SSID) {
        LogUtils.debug("RADIO", "getExistingNetworkId : " + SSID);
        List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();
        if (configuredNetworks != null) {
            for (WifiConfiguration existingConfig : configuredNetworks) {
                if (areEqual(StringUtil.trimQuotes(existingConfig.SSID), StringUtil.trimQuotes(SSID))) {
                    return existingConfig.networkId;
                }
            }
        }
        return -1;
    }

    /**
     * Builds an open configuration (key management NONE) with a quoted SSID and the top priority.
     * The result of addNetwork is -1 when the framework rejects it.
     */
    private int createOpenWifiConfiguration(String ssid) {
        addProcessLog("createOpenWifiConfiguration for " + ssid);

        WifiConfiguration conf = new WifiConfiguration();
        conf.SSID = formatSSID(ssid);
        conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        assignHighestPriority(conf);

        return wifiManager.addNetwork(conf);
    }

    /**
     * Raises config.priority to one above every saved priority it does not exceed. Example: saved
     * 3, 7, 5 with a start of 0 gives 4, then 8, then stays 8. A start already above all saved
     * values is kept.
     */
    private void assignHighestPriority(WifiConfiguration config) {
        List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks();
        if (existingConfigs != null) {
            for (WifiConfiguration existingConfig : existingConfigs) {
                if (config.priority <= existingConfig.priority) {
                    config.priority = existingConfig.priority + 1;
                }
            }
        }
    }

    /**
     * Blocks its caller for about 1.5 s through three 500 ms sleeps. The result arrives later
     * through the listener, from the legacy callback or the watchdog, and immediately only when no
     * network id can be obtained.
     */
    public void connectToWifiNetworkAndroidM(String SSID, WifiConnectListener wifiConnectListener, Integer timeoutMs) {
        LogUtils.debug("RADIO", "connectToWifiNetwork : " + SSID);
        addProcessLog("connectToWifiNetworkAndroidM " + SSID);

        this.wifiConnectSSID = SSID;
        this.wifiConnectListener = wifiConnectListener;

        // An existing saved configuration is reused before any new one is added, so the same SSID
        // does not pile up entries.
        int netId = getExistingNetworkId(SSID);
        if (netId == -1) {
            addProcessLog("getExistingNetworkId not found");
            netId = createOpenWifiConfiguration(SSID);
        }
        else
            addProcessLog("getExistingNetworkId found");

        // Only here is the error reported synchronously; the timer is cancelled first so that no
        // older watchdog reports a timeout as well.
        if (netId == -1) {
            LogUtils.debug("RADIO", "connectToWifiNetworkTimer.cancel()");
            connectToWifiNetworkTimer.cancel();
            wifiConnectListener.wifiConnectedError("createOpenWifiConfiguration");
            return;
        }

        // With a null timeout no watchdog runs, and the only errors come from onUnavailable.
        if (timeoutMs != null) {
            LogUtils.debug("RADIO", "connectToWifiNetworkTimer.cancel()");
            connectToWifiNetworkTimer.cancel();
            WifiConnectedErrorTimerTask wifiConnectedErrorTimerTask = new WifiConnectedErrorTimerTask();
            LogUtils.debug("RADIO", "connectToWifiNetworkTimer.schedule()");
            connectToWifiNetworkTimer = new Timer();
            connectToWifiNetworkTimer.schedule(wifiConnectedErrorTimerTask, timeoutMs);
            addProcessLog("connectToWifiNetworkTimer.schedule");
        }

        // сброс текущего wifi соединения
        if (wifiManager.disconnect())
            addProcessLog("wifiManager.disconnect OK");
        else
            addProcessLog("wifiManager.disconnect FALSE");

        // An interruption only cuts the pause short; the steps that follow still run.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        android.net.NetworkRequest.Builder builder = new android.net.NetworkRequest.Builder();
        // запрос wifi-сети без требования доступа в интернет
        builder.addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        NetworkRequest networkRequest = builder.build();
        // подключение активной обработки сетевых событий; a callback left registered by an earlier
        // connect is released first, since registering it twice throws
        unregisterNetworkCallback(connectivityManager, networkCallbackAndroidM);
        connectivityManager.registerNetworkCallback(networkRequest, networkCallbackAndroidM);
        // Whether enableNetwork or reconnect fails, the result is only logged; the outcome still
        // comes from the callback or the watchdog.
        if (wifiManager.enableNetwork(netId, true))
            addProcessLog("wifiManager.enableNetwork OK");
        else
            addProcessLog("wifiManager.enableNetwork FALSE");

        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (wifiManager.reconnect())
            addProcessLog("wifiManager.reconnect OK");
        else
            addProcessLog("wifiManager.reconnect FALSE");

        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once; the framework reports through networkCallbackAndroidQ. The specifier sets
     * only the SSID and no passphrase, so it describes an open network. A timeout is passed to
     * requestNetwork and no Timer is used.
     */
    public void connectToWifiNetworkAndroidQ(String SSID, WifiConnectListener wifiConnectListener, Integer timeoutMs) {
        LogUtils.debug("RADIO", "connectToWifiNetworkAndroidQ : " + SSID);
        this.wifiConnectSSID = SSID;
        this.wifiConnectListener = wifiConnectListener;

        WifiNetworkSpecifier.Builder wifiNetworkSpecifierBuilder = ApiCompatHelper.createWifiNetworkSpecifierBuilder();
        WifiNetworkSpecifier wifiNetworkSpecifier = wifiNetworkSpecifierBuilder
                .setSsid(SSID)
                .build();
        NetworkRequest networkRequest = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(wifiNetworkSpecifier)
                .build();
        // A callback that is still registered must be released before requestNetwork can take it
        // again.
        unregisterNetworkCallback(connectivityManager, networkCallbackAndroidQ);
        if (timeoutMs != null)
            connectivityManager.requestNetwork(networkRequest, networkCallbackAndroidQ, timeoutMs);
        else
            connectivityManager.requestNetwork(networkRequest, networkCallbackAndroidQ);
    }

    /**
     * Called from both callbacks and from the timer task, so one connection can match several
     * times, each match cancelling the timer and calling wifiConnectedSuccess again.
     */
    private boolean isConnectedToNetwork(String wifiName) {
        if (areEqual(wifiName, wifiConnectSSID)) {
            LogUtils.debug("RADIO", "isConnectedToNetwork [" + wifiName + "] TRUE");
            LogUtils.debug("RADIO", "connectToWifiNetworkTimer.cancel()");
            connectToWifiNetworkTimer.cancel();
            LogUtils.debug("RADIO", "wifiConnectedSuccess");
            wifiConnectListener.wifiConnectedSuccess();
            return true;
        } else {
            LogUtils.debug("RADIO", "isConnectedToNetwork [" + wifiName + "] FALSE");
            return false;
        }
    }

    /**
     * ConnectivityManager throws IllegalArgumentException for a callback it does not hold; the
     * exception is swallowed so callers can unregister without tracking what is registered.
     */
    private void unregisterNetworkCallback(ConnectivityManager connectivityManager, ConnectivityManager.NetworkCallback networkCallback) {
        try {
            if (connectivityManager != null && networkCallback != null)
                connectivityManager.unregisterNetworkCallback(networkCallback);
        } catch (IllegalArgumentException e) {

        }
    }

    /**
     * Binds all of the process's sockets to the first network whose NetworkInfo type is TYPE_WIFI,
     * so traffic goes to that network even though it has no internet; nothing changes when no
     * Wi-Fi network is found.
     */
    public void bindProcessToNetworkWiFi() {
        Network[] networks = connectivityManager.getAllNetworks();
        for (Network network : networks) {
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
            if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                connectivityManager.bindProcessToNetwork(network);
                break;
            }
        }
    }

    public void unBindProcessFromNetwork() {
        // Passing null undoes bindProcessToNetworkWiFi and restores the default network choice.
        connectivityManager.bindProcessToNetwork(null);
    }

    /**
     * Sets the log sink that addProcessLog forwards to; until it is called, progress messages are
     * dropped.
     */
    public void setViewModel(SettingsDeviceAddViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
