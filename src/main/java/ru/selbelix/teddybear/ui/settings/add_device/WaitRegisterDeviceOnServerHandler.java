/*
 * Runs the add-device step that waits for the server to confirm a new device, racing a
 * once-a-second timer against a stream of push values. execute() sets the wait status, starts the
 * timer and subscribes to the push stream. Whichever side finishes first calls dispose(), which
 * queues a read sync of devices and voice commands, cancels the timer and drops the subscription.
 * Only a true push leads on to executeNext(); a timeout ends with an error status and no next
 * step.
 */
package ru.selbelix.teddybear.ui.settings.add_device;

import io.reactivex.disposables.Disposable;

import java.util.Timer;
import java.util.TimerTask;

import ru.selbelix.teddybear.model.entity.Device;
import ru.selbelix.teddybear.model.entity.SyncQueue;
import ru.selbelix.teddybear.model.entity.VoiceCommand;
import ru.selbelix.teddybear.services.FCMMessagingService;
import ru.selbelix.teddybear.services.SyncQueueHelper;

public class WaitRegisterDeviceOnServerHandler extends StateHandler {

    // Made in execute(): a Timer starts its thread when it is made.
    private Timer waitRegisterDeviceOnServerTimer;
    /**
     * Ticks counted since execute(); it is reset to zero there so each run starts its timeout
     * afresh.
     */
    private Integer currentTimerStep;

    private Disposable disposable;

    public WaitRegisterDeviceOnServerHandler(SettingsDeviceAddViewModel viewModel) {
        super(viewModel);
    }

    @Override
    public void execute() {
        viewModel.addProcessLog("Ждем регистрации устройства на сервере.");
        viewModel.setProcessStatus(SettingsDeviceAddViewModel.Status.DEVICE_CONFIG_PROCESSED_WAIT_REGISTER);

        WaitRegisterDeviceOnServerTimerTask timerTask = new WaitRegisterDeviceOnServerTimerTask();
        currentTimerStep = 0;
        waitRegisterDeviceOnServerTimer = new Timer();
        // The first tick comes after one second, then one each second, on the Timer's own thread
        // rather than the caller's.
        waitRegisterDeviceOnServerTimer.schedule(timerTask, 1000L, 1000L);

        disposable = FCMMessagingService.getNewDeviceRegistered()
                .subscribe(this::onNewPush);
    }

    private void onNewPush(Boolean pushValue) {
        // A false push is ignored and the wait goes on.
        if (pushValue) registerDeviceOnServerSuccess();
    }

    private void registerDeviceOnServerError() {
        viewModel.addProcessLog("Нет информации от сервера о новом устройстве.");
        viewModel.setProcessStatus(SettingsDeviceAddViewModel.Status.DEVICE_CONFIG_ERROR);
        dispose();
    }

    private void registerDeviceOnServerSuccess() {
        viewModel.addProcessLog("Устройство зарегистрировано.");
        viewModel.setProcessStatus(SettingsDeviceAddViewModel.Status.DEVICE_CONFIG_COMPLETED);
        dispose();
        executeNext();
    }

    /**
     * The success and error paths both call this, so the device and command lists are refreshed
     * either way.
     */
    private void dispose() {
        startSyncQueue();
        waitRegisterDeviceOnServerTimer.cancel();
        if (disposable != null) disposable.dispose();
    }

    private void startSyncQueue() {
        viewModel.addProcessLog("Обновляем список своих устройств и комманд.");
        SyncQueueHelper.getInstance().addSyncQueueWork(Device.class, SyncQueue.SyncType.READ, null);
        SyncQueueHelper.getInstance().addSyncQueueWork(VoiceCommand.class, SyncQueue.SyncType.READ, null);
        SyncQueueHelper.getInstance().startSyncQueue();
    }

    class WaitRegisterDeviceOnServerTimerTask extends TimerTask {

        @Override
        public void run() {
            // With a timeout of 18, the error fires on the 18th tick, about 18 seconds after
            // execute().
            currentTimerStep++;

            // Each tick also advances the view model's wait progress by one, so the bar and the
            // timeout move together.
            viewModel.setWaitProgress(viewModel.getWaitProgress().getValue() + 1);
            if (currentTimerStep >= SettingsDeviceAddViewModel.WAIT_REGISTER_DEVICE_TIMEOUT) {
                registerDeviceOnServerError();
            }
        }
    }
}
