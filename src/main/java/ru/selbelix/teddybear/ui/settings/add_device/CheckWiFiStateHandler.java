/*
 * Waits for Wi-Fi to be on, using the stream of on/off states from WiFiStateHelper. Each "off"
 * state sets WIFI_DISABLED and keeps listening. The first "on" state continues the flow, and that
 * step stops the helper and disposes the subscription.
 */
package ru.selbelix.teddybear.ui.settings.add_device;

import io.reactivex.disposables.Disposable;

import ru.selbelix.teddybear.utils.WiFiStateHelper;

public class CheckWiFiStateHandler extends StateHandler {
    WiFiStateHelper wiFiStateHelper;
    private Disposable disposable;

    public CheckWiFiStateHandler(SettingsDeviceAddViewModel viewModel) {
        super(viewModel);
        wiFiStateHelper = new WiFiStateHelper(viewModel.getApplication());
    }

    @Override
    public void execute() {
        viewModel.addProcessLog(
                "Проверим активен ли Wi-Fi.");
        viewModel.setProcessStatus(SettingsDeviceAddViewModel.Status.DEVICE_CONFIG_PROCESSED);

        // Subscribing before startWiFiStateObservable means the handler is already listening when
        // the helper begins reporting.
        disposable = wiFiStateHelper.getWiFiStateObservable().subscribe(enabled -> {
            if (!enabled) {
                wifiDisabled();
            } else {
                wifiEnabled();
            }
        });

        wiFiStateHelper.startWiFiStateObservable();
    }

    @Override
    protected void executeNext() {
        // Stopping and disposing here ends listening once the handler moves on, so later state
        // changes cannot trigger wifiEnabled and executeNext again.
        wiFiStateHelper.stopWiFiStateObservable();
        if (disposable != null) disposable.dispose();
        super.executeNext();
    }

    public void wifiDisabled() {
        viewModel.addProcessLog("Wi-Fi отключен.");
        viewModel.setProcessStatus(SettingsDeviceAddViewModel.Status.WIFI_DISABLED);
    }

    public void wifiEnabled() {
        viewModel.addProcessLog("Wi-Fi включен.");
        viewModel.setProcessStatus(SettingsDeviceAddViewModel.Status.DEVICE_CONFIG_PROCESSED);
        executeNext();
    }
}
