/*
 * Confirms that the phone has joined the device's own RACCOON_APSTA Wi-Fi network. It polls the
 * current SSID with the inherited retry helper, reads it again, and continues with executeNext on
 * an exact match. Otherwise it sets WIFI_NOT_CONNECTED_TO_SSID_RACCOON_APSTA and does not advance.
 */
package ru.selbelix.teddybear.ui.settings.add_device;

import ru.selbelix.teddybear.utils.StringUtil;
import ru.selbelix.teddybear.utils.WifiHelper;

public class CheckConnectedRaccoonApstaWiFiStateHandler extends CheckConnectedWiFiStateHandler {
    public CheckConnectedRaccoonApstaWiFiStateHandler(SettingsDeviceAddViewModel viewModel, WifiHelper wifiHelper) {
        super(viewModel, wifiHelper);
    }

    @Override
    public void execute() {
        viewModel.addProcessLog("Проверим подключение к Wi-Fi сети RACCOON_APSTA.");
        viewModel.setProcessStatus(SettingsDeviceAddViewModel.Status.DEVICE_CONFIG_PROCESSED);

        // With 5 attempts and a 400 ms delay, this waits up to 1.6 s for the phone to switch
        // networks before the final read.
        executeCheckSSID(5, 400);
        String ssid = StringUtil.trimQuotes(wifiHelper.getCurrentSsid());
        if (isSsidOk(ssid)) {
            raccoonWiFiIsGood(ssid);
        } else {
            raccoonWiFiIsBad();
        }
    }

    public void raccoonWiFiIsBad() {
        viewModel.addProcessLog("Необходимо подключиться к Wi-Fi сети RACCOON_APSTA.");
        viewModel.setProcessStatus(SettingsDeviceAddViewModel.Status.WIFI_NOT_CONNECTED_TO_SSID_RACCOON_APSTA);
    }

    public void raccoonWiFiIsGood(String ssid) {
        viewModel.addProcessLog("Есть подключения к Wi-Fi сети RACCOON_APSTA.");
        viewModel.setProcessStatus(SettingsDeviceAddViewModel.Status.DEVICE_CONFIG_PROCESSED);
        executeNext();
    }

    @Override
    protected boolean isSsidOk(String ssid) {
        // Exact, case-sensitive comparison. A null SSID fails.
        return "RACCOON_APSTA".equals(ssid);
    }
}
