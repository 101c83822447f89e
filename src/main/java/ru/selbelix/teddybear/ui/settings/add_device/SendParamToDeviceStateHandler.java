/*
 * Sends the chosen Wi-Fi name and password, with the client's id, user token and server URLs, to
 * the device, as one step of the view model's StateHandler chain. execute binds the process to
 * Wi-Fi, then setDeviceNetwork fires the Esp32Rds request and a 3-second Timer together. Whichever
 * comes first, the device's reply or the timer, is taken as success; the succeeded flag lets only
 * that one through, and it unbinds the network, cancels the timer and request, and moves the chain
 * on. An error only logs, sets DEVICE_CONFIG_ERROR and cleans up; it does not call executeNext, so
 * the chain stops at this step.
 */
package ru.selbelix.teddybear.ui.settings.add_device;

import io.reactivex.disposables.Disposable;
import io.realm.Realm;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.selbelix.teddybear.model.dao.ClientDao;
import ru.selbelix.teddybear.model.wrapper.Esp32NetworkWrapper;
import ru.selbelix.teddybear.remote.rds.ClientRds;
import ru.selbelix.teddybear.remote.rds.Esp32Rds;
import ru.selbelix.teddybear.remote.utils.RetrofitHelper;
import ru.selbelix.teddybear.services.FCMMessagingService;
import ru.selbelix.teddybear.utils.WifiHelper;

public class SendParamToDeviceStateHandler extends StateHandler {

    private Disposable disposable;
    private WifiHelper wifiHelper;
    /**
     * Guards setDeviceNetworksSuccess, which both the request's subscriber and the timer thread
     * can reach.
     */
    private final AtomicBoolean succeeded = new AtomicBoolean(false);

    public SendParamToDeviceStateHandler(SettingsDeviceAddViewModel viewModel, WifiHelper wifiHelper) {
        super(viewModel);
        this.wifiHelper = wifiHelper;
    }

    @Override
    public void execute() {
        viewModel.addProcessLog("Отправим параметры в устройство.");
        viewModel.setProcessStatus(SettingsDeviceAddViewModel.Status.DEVICE_CONFIG_PROCESSED);

        // The process stays bound until dispose() unbinds it on success or error.
        bindProcessToNetworkWiFi();
        setDeviceNetwork();
    }

    private void bindProcessToNetworkWiFi() {
        wifiHelper.bindProcessToNetworkWiFi();
    }

    private void unbindProcessFromNetwork() {
        wifiHelper.unBindProcessFromNetwork();
    }

    // Made in setDeviceNetwork(): a Timer starts its thread when it is made.
    private Timer answerTimer;
    /**
     * Runs on the Timer's own thread 3 s after the request starts: it drops the pending request
     * and reports success with "OK" as if the device had answered; addProcessLog copes with being
     * called off the main thread.
     */
    class AnswerTimeoutTask extends TimerTask {
        public void run() {
            disposable.dispose();
            viewModel.addProcessLog("Не ждем ответа от устройства, разрываем соединение, считаем что все ОК");
            setDeviceNetworksSuccess("OK");
        }
    }

    private void setDeviceNetwork() {
        String wifiSSID = viewModel.getWifiSSID().getValue();
        String wifiPassword = viewModel.getWifiPassword().getValue();

        // A null or empty SSID ends the step with an error before anything is sent or any timer is
        // made, so dispose finds answerTimer and disposable still null.
        if (wifiSSID == null || wifiSSID.isEmpty()) {
            setDeviceNetworksError("Отсутствует SSID сети");
        } else {
            viewModel.addProcessLog("Выбраную Wi-Fi сеть отправим в устройство: " + wifiSSID + " / ***");
            viewModel.setProcessStatus(SettingsDeviceAddViewModel.Status.DEVICE_CONFIG_PROCESSED);
            viewModel.setWaitProgress(viewModel.getWaitProgress().getValue() + 1);
            Esp32NetworkWrapper esp32NetworkWrapper = new Esp32NetworkWrapper(wifiSSID, wifiPassword);

            // The Realm instance is only needed to read the first client and is closed once the
            // wrapper is filled in.
            Realm realm = Realm.getDefaultInstance();
            ClientDao clientDao = new ClientDao(realm);
            esp32NetworkWrapper.setClientId(clientDao.getFirst().getId());
            esp32NetworkWrapper.setUserToken(clientDao.getFirst().getUserToken());
            // the toy registers with the server the app talks to
            String urlWork = new ClientRds().getServerUrl() + RetrofitHelper.PATH_01 + "/";
            esp32NetworkWrapper.setUrlWork(urlWork);
            // The upgrade URL is the work URL with a fixed suffix appended, so both point at the
            // same server.
            esp32NetworkWrapper.setUrlUpgrade(urlWork + "anonymous/firmwareVersion");
            realm.close();

            FCMMessagingService.clearNewDeviceRegistered();
            // A success passes the device's String reply on; a failure goes through the Throwable
            // overload below.
            disposable = new Esp32Rds().setNetwork(esp32NetworkWrapper)
                    .subscribe(this::setDeviceNetworksSuccess, this::setDeviceNetworksError);

            // Don't wait for the device's answer longer than 3 seconds
            AnswerTimeoutTask answerTimeoutTask = new AnswerTimeoutTask();
            // A new Timer per call; dispose cancels it, which also lets its thread end.
            answerTimer = new Timer();
            answerTimer.schedule(answerTimeoutTask, 3000);
        }
    }

    private void setDeviceNetworksError(Throwable throwable) {
        // String.valueOf turns a null message into the text "null", so the log line still builds.
        setDeviceNetworksError(String.valueOf(throwable.getMessage()));
    }

    private void setDeviceNetworksError(String errorMessage) {
        viewModel.addProcessLog("Ошибка при отправке настроек сети в устройство или регистрации устройства на сервере [" + errorMessage + "]");
        viewModel.setProcessStatus(SettingsDeviceAddViewModel.Status.DEVICE_CONFIG_ERROR);
        // No executeNext here, so the chain does not go on from this step.
        dispose();
    }

    private void setDeviceNetworksSuccess(String s) {
        // The device's answer and the 3 s timer may both get here; only the first goes on.
        if (!succeeded.compareAndSet(false, true)) return;
        viewModel.addProcessLog("Устройство приняло сеть [" + s + "].");
        // The activity blocks Back only for DEVICE_CONFIG_PROCESSED, so from this status on the
        // user may leave the screen.
        viewModel.setProcessStatus(SettingsDeviceAddViewModel.Status.DEVICE_CONFIG_PROCESSED_WAIT_REGISTER);
        dispose();
        executeNext();
    }

    /**
     * Called on both success and error; the null checks cover the case where the request or timer
     * was never made.
     */
    private void dispose() {
        unbindProcessFromNetwork();
        if (answerTimer != null) answerTimer.cancel();
        if (disposable != null) {
            disposable.dispose();
        }
    }



}
