/*
 * Joins the phone to the device's RACCOON_APSTA Wi-Fi network and then continues the flow. The
 * sync queue is stopped first, and if the phone is already on that network the connect is skipped.
 * Otherwise WifiHelper connects with a version-specific call and reports back through
 * wifiConnectListener. The listener acts only on the first success or error and hands the result
 * to the main thread. Success and error both end in executeNext; the error path differs only in
 * setting DEVICE_CONFIG_ERROR first.
 */
package ru.selbelix.teddybear.ui.settings.add_device;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import ru.selbelix.teddybear.services.SyncQueueHelper;
import ru.selbelix.teddybear.utils.StringUtil;
import ru.selbelix.teddybear.utils.WifiHelper;

public class ConnectToDeviceStateHandler extends StateHandler {
    private WifiHelper wifiHelper;

    public ConnectToDeviceStateHandler(SettingsDeviceAddViewModel viewModel, WifiHelper wifiHelper) {
        super(viewModel);
        this.wifiHelper = wifiHelper;
    }

    @Override
    public void execute() {
        viewModel.addProcessLog(
                "Пытаемся подключиться к устройству.");
        viewModel.setProcessStatus(SettingsDeviceAddViewModel.Status.DEVICE_CONFIG_PROCESSED);

        // Runs on every path, including the already-connected one, before any network change.
        SyncQueueHelper.getInstance().stopSyncQueue();

        // A match goes straight to executeNext without touching the wait counter or registering
        // the listener.
        if (WifiHelper.areEqual(StringUtil.trimQuotes(wifiHelper.getCurrentSsid()), "RACCOON_APSTA")) {
            connectToDeviceNotRequired();
        }else{
            connectToDevice();
        }
    }

    private void connectToDevice() {
        // Raises the view model's wait counter by one before the asynchronous connect, for example
        // from 0 to 1. Nothing in this class lowers it.
        viewModel.setWaitProgress(viewModel.getWaitProgress().getValue() + 1);
        // Passed unchanged to both connect calls.
        int timeout = 7000;

        // Android 10 and later use a different connect call than older versions. Both get the same
        // listener and timeout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            viewModel.addProcessLog("connectToWifiNetworkAndroidQ RACCOON_APSTA");
            wifiHelper.connectToWifiNetworkAndroidQ(
                    "RACCOON_APSTA", wifiConnectListener, timeout);
        } else {
            viewModel.addProcessLog("connectToWifiNetworkAndroidM RACCOON_APSTA");
            wifiHelper.connectToWifiNetworkAndroidM(
                    "RACCOON_APSTA", wifiConnectListener, timeout);
        }
    }

    private void connectToDeviceError(String wifiConnectError) {
        viewModel.addProcessLog(
                "Ошибка при попытке подключения к устройству: " + wifiConnectError + ".");
        viewModel.setProcessStatus(SettingsDeviceAddViewModel.Status.DEVICE_CONFIG_ERROR);

        executeNext();
    }

    /**
     * The status is not changed here, so it stays DEVICE_CONFIG_PROCESSED as set in execute.
     */
    private void connectToDeviceSuccess() {

        viewModel.addProcessLog("Выполнено подключение к устройству.");

        executeNext();
    }

    private void connectToDeviceNotRequired() {

        viewModel.addProcessLog("Уже подключено к сети устройства.");

        executeNext();
    }

    /**
     * Set by the first callback and never cleared. As a result, only one of success or error is
     * handled for this instance, even if WifiHelper reports both or reports repeatedly.
     */
    private boolean wifiConnectEventProcessed = false;

    WifiHelper.WifiConnectListener wifiConnectListener = new WifiHelper.WifiConnectListener() {
        @Override
        public void wifiConnectedSuccess() {
            if (!wifiConnectEventProcessed) {
                wifiConnectEventProcessed = true;
                // The result is posted to the main looper, so the continuation runs on the main
                // thread whichever thread fires the callback; it comes 2 s after the network
                // reports connected, without holding the main thread meanwhile.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        connectToDeviceSuccess();
                    }
                }, 2000);
            }
        }

        @Override
        public void wifiConnectedError(String errorText) {
            if (!wifiConnectEventProcessed) {
                wifiConnectEventProcessed = true;
                Handler handler = new Handler(Looper.getMainLooper());
                // Unlike success, the error path is posted without a delay, so the error log and
                // status appear at once on the main thread.
                handler.post(() -> connectToDeviceError(errorText));
            }
        }
    };

}
