/*
 * Checks that the phone is on the home Wi-Fi network and stores that network's SSID and signal
 * level in the view model. If an SSID is already stored, the check is skipped. Otherwise it polls
 * the current SSID through the inherited retry helper and then reads it once more to decide.
 * Success continues with executeNext. Failure sets WIFI_NOT_CONNECTED_TO_SSID and stops without
 * advancing.
 */
package ru.selbelix.teddybear.ui.settings.add_device;

import ru.selbelix.teddybear.utils.StringUtil;
import ru.selbelix.teddybear.utils.WifiHelper;

public class CheckConnectedMainWiFiStateHandler1 extends CheckConnectedWiFiStateHandler {
    public CheckConnectedMainWiFiStateHandler1(SettingsDeviceAddViewModel viewModel, WifiHelper wifiHelper) {
        super(viewModel, wifiHelper);
    }

    @Override
    public void execute() {
        viewModel.addProcessLog(
                "Проверим подключение к основной сети WiFi.");
        viewModel.setProcessStatus(SettingsDeviceAddViewModel.Status.DEVICE_CONFIG_PROCESSED);

        // Any stored value skips the check entirely, even one that isSsidOk would reject, and it
        // is kept as is.
        String ssid = viewModel.getWifiSSID().getValue();
        if (ssid != null) {
            mainWiFiNotRequired(ssid);
        } else {
            // Makes up to 5 reads 400 ms apart. Nothing is returned, so the SSID is fetched again
            // below for the actual decision.
            executeCheckSSID(5, 400);
            ssid = StringUtil.trimQuotes(wifiHelper.getCurrentSsid());
            String rssi = wifiHelper.getCurrentSsidRssi();
            if (isSsidOk(ssid)) {
                mainWiFiIsGood(ssid, rssi);
            } else {
                mainWiFiIsBad();
            }
        }
    }

    public void mainWiFiIsBad() {
        viewModel.addProcessLog("Нет активного подключения к основной сети Wi-Fi.");
        viewModel.setProcessStatus(SettingsDeviceAddViewModel.Status.WIFI_NOT_CONNECTED_TO_SSID);
    }

    public void mainWiFiIsGood(String ssid, String rssi) {
        viewModel.addProcessLog("Есть подключения к основной сети Wi-Fi.");
        viewModel.setProcessStatus(SettingsDeviceAddViewModel.Status.DEVICE_CONFIG_PROCESSED);

        viewModel.addProcessLog("Запомним основной SSID = " + ssid);
        viewModel.setWifiSSID(ssid);
        viewModel.setWifiRssi(rssi);
        executeNext();
    }

    private void mainWiFiNotRequired(String ssid) {
        viewModel.addProcessLog("Есть сохраненный основной SSID (" + ssid + "). Проверка не требуется.");
        viewModel.setProcessStatus(SettingsDeviceAddViewModel.Status.DEVICE_CONFIG_PROCESSED);
        executeNext();
    }

    @Override
    protected boolean isSsidOk(String ssid) {
        // Any SSID other than RACCOON_APSTA and the "<unknown ssid>" text counts as the home
        // network. A null value also passes, since equals(null) is false.
        return !"RACCOON_APSTA".equals(ssid) && !"<unknown ssid>".equals(ssid);

    }
}
