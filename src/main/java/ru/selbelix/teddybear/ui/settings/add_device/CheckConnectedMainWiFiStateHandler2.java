/*
 * Confirms that the phone is back on the home Wi-Fi network whose SSID is already held in the view
 * model. It polls the current SSID with the inherited retry helper, then reads it once more and
 * compares it with the stored value. A match continues with executeNext and leaves stored data
 * unchanged. A mismatch sets WIFI_NOT_CONNECTED_TO_SSID and stops.
 */
package ru.selbelix.teddybear.ui.settings.add_device;

import ru.selbelix.teddybear.utils.StringUtil;
import ru.selbelix.teddybear.utils.WifiHelper;

public class CheckConnectedMainWiFiStateHandler2 extends CheckConnectedWiFiStateHandler {
    public CheckConnectedMainWiFiStateHandler2(SettingsDeviceAddViewModel viewModel, WifiHelper wifiHelper) {
        super(viewModel, wifiHelper);
    }

    @Override
    public void execute() {
        viewModel.addProcessLog(
                "Проверим подключение к основной сети WiFi.");
        viewModel.setProcessStatus(SettingsDeviceAddViewModel.Status.DEVICE_CONFIG_PROCESSED);

            executeCheckSSID(5, 400);
            String ssid = StringUtil.trimQuotes(wifiHelper.getCurrentSsid());
            if (isSsidOk(ssid)) {
                mainWiFiIsGood(ssid);
            } else {
                mainWiFiIsBad();
            }

    }

    public void mainWiFiIsBad() {
        viewModel.addProcessLog("Нет активного подключения к основной сети Wi-Fi.");
        viewModel.setProcessStatus(SettingsDeviceAddViewModel.Status.WIFI_NOT_CONNECTED_TO_SSID);
    }

    public void mainWiFiIsGood(String ssid) {
        viewModel.addProcessLog("Есть подключения к основной сети Wi-Fi.");
        viewModel.setProcessStatus(SettingsDeviceAddViewModel.Status.DEVICE_CONFIG_PROCESSED);
        executeNext();
    }

    @Override
    protected boolean isSsidOk(String ssid) {
        // Matches only the exact stored text, case included. A stored value that was never set
        // makes every SSID fail.
        return ssid.equals(viewModel.getWifiSSID().getValue());
    }
}
