/*
 * Base for handlers that decide by the current Wi-Fi SSID. It holds the shared WifiHelper and a
 * polling routine that rereads the SSID until the subclass's isSsidOk accepts it or the attempts
 * run out.
 */
package ru.selbelix.teddybear.ui.settings.add_device;

import ru.selbelix.teddybear.utils.StringUtil;
import ru.selbelix.teddybear.utils.WifiHelper;

public abstract class CheckConnectedWiFiStateHandler extends StateHandler {
    protected WifiHelper wifiHelper;

    public CheckConnectedWiFiStateHandler(SettingsDeviceAddViewModel viewModel, WifiHelper wifiHelper) {
        super(viewModel);
        this.wifiHelper = wifiHelper;
    }

    abstract protected boolean isSsidOk(String ssid);

    /** рекурсивная проверка SSID */
    protected void executeCheckSSID(int attemptOfCheckCount, long attemptOfCheckDelay) {
        String ssid = StringUtil.trimQuotes(wifiHelper.getCurrentSsid());
        viewModel.addProcessLog("Текущий SSID = " + ssid);
        // Blocks the calling thread. Each rejected read decrements the count and, while the count
        // stays above zero, sleeps and recurses. With (5, 400) that is five reads and four sleeps,
        // at most 1600 ms. An interrupt only cuts the current sleep short; the retries continue.
        if (!isSsidOk(ssid)) {
            attemptOfCheckCount -= 1;
            if (attemptOfCheckCount > 0) {
                viewModel.addProcessLog("Проверим еще раз.");
                try {
                    Thread.sleep(attemptOfCheckDelay);
                } catch (InterruptedException e) {
                }
                executeCheckSSID(attemptOfCheckCount, attemptOfCheckDelay);
            }
        }
    }
}
