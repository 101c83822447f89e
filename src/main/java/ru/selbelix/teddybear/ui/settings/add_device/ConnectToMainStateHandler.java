/*
 * Brings the phone back onto the user's chosen Wi-Fi network once the device has been configured,
 * as one step in the view model's StateHandler chain. execute compares the current SSID, with its
 * quotes stripped, against the SSID held in the view model. If they match, the step moves straight
 * on; otherwise connectToMain either waits (Android Q and later) or asks WifiHelper to connect and
 * hears back through wifiConnectListener. Every outcome, including an error, logs a line and calls
 * executeNext, so the chain always goes on from here.
 */
package ru.selbelix.teddybear.ui.settings.add_device;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import ru.selbelix.teddybear.utils.StringUtil;
import ru.selbelix.teddybear.utils.WifiHelper;

public class ConnectToMainStateHandler extends StateHandler {

    private WifiHelper wifiHelper;

    public ConnectToMainStateHandler(SettingsDeviceAddViewModel viewModel, WifiHelper wifiHelper) {
        super(viewModel);
        this.wifiHelper = wifiHelper;
    }

    @Override
    public void execute() {
        viewModel.addProcessLog("Пытаемся подключиться обратно к основной сети.");
        viewModel.setProcessStatus(SettingsDeviceAddViewModel.Status.DEVICE_CONFIG_PROCESSED);

        String currentSSID = wifiHelper.getCurrentSsid();
        // Quotes are stripped so the name can be compared with the plain SSID stored in the view
        // model.
        currentSSID = StringUtil.trimQuotes(currentSSID);
        if (WifiHelper.areEqual(currentSSID, viewModel.getWifiSSID().getValue())) {
            connectToMainNotRequired();
        }
        else {
            connectToMain();
        }
    }

    private void connectToMain() {
        // Counts this step toward the progress bar whose maximum is waitProgressMax in the view
        // model.
        viewModel.setWaitProgress(viewModel.getWaitProgress().getValue() + 1);
        String wifiSSID = viewModel.getWifiSSID().getValue();

        // Passed only to the pre-Q helper call as its connect timeout.
        int timeout = 7000;
        // On Android Q and later there is no explicit connect. The helper is cleared, and success
        // is reported on the main thread 2 s later without checking the network.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            viewModel.addProcessLog("connectToWifiNetworkAndroidQ " + wifiSSID);
            wifiHelper.clear();
            new Handler(Looper.getMainLooper()).postDelayed(() -> connectToMainSuccess(), 2000);
        } else {
            viewModel.addProcessLog("connectToWifiNetworkAndroidM " + wifiSSID);
            wifiHelper.connectToWifiNetworkAndroidM(wifiSSID, wifiConnectListener, timeout);
        }
    }

    /**
     * Only the first report, success or error, is acted on and later ones are dropped; the reply
     * is posted to the main thread, where the rest of the chain then runs.
     */
    WifiHelper.WifiConnectListener wifiConnectListener = new WifiHelper.WifiConnectListener() {

        @Override
        public void wifiConnectedSuccess() {
            if (wifiConnectEventProcessed) {
                return;
            }
            wifiConnectEventProcessed = true;

            Handler h = new Handler(Looper.getMainLooper());
            h.post(() -> connectToMainSuccess());
        }

        @Override
        public void wifiConnectedError(String message) {
            if (wifiConnectEventProcessed) {
                return;
            }
            wifiConnectEventProcessed = true;

            Handler h = new Handler(Looper.getMainLooper());
            h.post(() -> connectToMainError(message));
        }


    };

    /**
     * Set by the first listener call and never reset, so one instance acts on a single connect
     * result; start() in the view model builds fresh handlers for each run.
     */
    private boolean wifiConnectEventProcessed = false;
    private void connectToMainError(String message) {
        viewModel.addProcessLog("Ошибка при попытке подключения к основной сети: " + message + ".");
        // The error status is set, but executeNext still runs, so the chain goes on to the next
        // step.
        viewModel.setProcessStatus(SettingsDeviceAddViewModel.Status.DEVICE_CONFIG_ERROR);
        executeNext();
    }

    private void connectToMainSuccess() {
        viewModel.addProcessLog("Выполнено подключение к основной сети.");
        executeNext();
    }

    private void connectToMainNotRequired() {
        viewModel.addProcessLog("Уже подключено к основной сети.");
        executeNext();
    }

}
