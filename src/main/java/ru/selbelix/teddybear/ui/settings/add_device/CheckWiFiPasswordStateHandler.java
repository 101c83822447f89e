/*
 * Checks whether a Wi-Fi password is held in the view model. If so, the flow continues. Otherwise
 * the status becomes WIFI_PASSWORD_NOT_AVAILABLE, the view model is asked to request a password,
 * and executeNext is not called.
 */
package ru.selbelix.teddybear.ui.settings.add_device;

public class CheckWiFiPasswordStateHandler extends StateHandler {
    public CheckWiFiPasswordStateHandler(SettingsDeviceAddViewModel viewModel) {
        super(viewModel);
    }

    @Override
    public void execute() {
        viewModel.addProcessLog(
                "Проверим пароль Wi-Fi сети.");
        viewModel.setProcessStatus(SettingsDeviceAddViewModel.Status.DEVICE_CONFIG_PROCESSED);

        // Only null counts as missing; an empty string passes as an available password.
        if (viewModel.getWifiPassword().getValue() == null) {
            passwordNotAvailable();
        } else {
            passwordAvailable();
        }
    }

    public void passwordNotAvailable() {
        viewModel.addProcessLog("Нет пароля Wi-Fi.");
        viewModel.setProcessStatus(SettingsDeviceAddViewModel.Status.WIFI_PASSWORD_NOT_AVAILABLE);
        viewModel.requestWiFiPassword();
    }

    public void passwordAvailable() {
        viewModel.addProcessLog("Есть пароль WiFi.");
        viewModel.setProcessStatus(SettingsDeviceAddViewModel.Status.DEVICE_CONFIG_PROCESSED);
        executeNext();
    }
}
