/*
 * Holds the state of the device-adding flow and builds the chain of StateHandlers that runs it.
 * start() resets the log and progress, clears the shared WifiHelper, links ten new handlers in a
 * fixed order, from CheckWiFiStateHandler to WaitRegisterDeviceOnServerHandler, and runs the first
 * one; each handler calls executeNext to pass control on. Handlers report back through the
 * LiveData setters and ask the activity for user action through the event fields, which the
 * activity observes. One WifiHelper made in the constructor is shared by every handler that takes
 * it, across all runs.
 */
package ru.selbelix.teddybear.ui.settings.add_device;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import ru.selbelix.teddybear.ui.adapters.SingleLiveEvent;
import ru.selbelix.teddybear.ui.base.BaseViewModel;
import ru.selbelix.teddybear.utils.LogUtils;
import ru.selbelix.teddybear.utils.WifiHelper;

public class SettingsDeviceAddViewModel extends BaseViewModel {
    /**
     * Number of progress steps set aside for waiting on registration; it is part of
     * waitProgressMax.
     */
    public static final Integer WAIT_REGISTER_DEVICE_TIMEOUT = 18;

    private final MutableLiveData<Status> processStatus = new MutableLiveData<>();
    private final MutableLiveData<String> processLog = new MutableLiveData<>();
    private final MutableLiveData<String> wifiSSID = new MutableLiveData<>();
    private final MutableLiveData<String> wifiRssi = new MutableLiveData<>();
    private final MutableLiveData<String> wifiPassword = new MutableLiveData<>();
    /**
     * 3 + 1 + 18 = 22 steps in all; SendParamToDeviceStateHandler and ConnectToMainStateHandler
     * each add one to waitProgress.
     */
    private final MutableLiveData<Integer> waitProgressMax = new MutableLiveData<>(3 + 1 + WAIT_REGISTER_DEVICE_TIMEOUT);
    private final MutableLiveData<Integer> waitProgress = new MutableLiveData<>(0);

    /**
     * One-off requests to the activity, which observes each one and carries it out.
     */
    private final SingleLiveEvent<Void> enableWiFiEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> enableLocationServiceEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> requestLocationPermissionEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> requestWiFiPasswordEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> settingsCompletedEvent = new SingleLiveEvent<>();

    private WifiHelper wifiHelper;

    public enum Status {
        WIFI_DISABLED,
        LOCATION_SERVICE_DISABLED,
        LOCATION_PERMISSION_DENIED,
        WIFI_NOT_CONNECTED_TO_SSID,
        WIFI_NOT_CONNECTED_TO_SSID_RACCOON_APSTA,
        WIFI_PASSWORD_NOT_AVAILABLE,
        DEVICE_CONFIG_PROCESSED,
        DEVICE_CONFIG_PROCESSED_WAIT_REGISTER,
        DEVICE_CONFIG_ERROR,
        DEVICE_CONFIG_COMPLETED
    }

    public static SettingsDeviceAddViewModel obtainViewModel(FragmentActivity fragmentActivity) {
        return new ViewModelProvider(fragmentActivity).get(SettingsDeviceAddViewModel.class);
    }

    public SettingsDeviceAddViewModel(Application app) {
        super(app);
        this.wifiHelper = new WifiHelper(app);
        // The helper is given this view model; the same helper is then passed to the Wi-Fi
        // handlers built in start().
        this.wifiHelper.setViewModel(this);
    }

    public void start() {
        // setProcessLog replaces the log, so each run begins with fresh text that addProcessLog
        // appends to; this and waitProgress.setValue use setValue, so start() must run on the main
        // thread, as the activity's calls do.
        setProcessLog("Начало настройки.");
        waitProgress.setValue(0);

        // Cleared at the start of each run, since the same helper is shared across runs.
        wifiHelper.clear();

        // New handlers are made on every start, so per-instance flags such as
        // wifiConnectEventProcessed begin false each run.
        StateHandler checkWiFiStateHandler = new CheckWiFiStateHandler(this);
        StateHandler checkLocationServiceHandler = new CheckLocationServiceHandler(this);
        StateHandler checkLocationPermissionHandler = new CheckLocationPermissionHandler(this);
        StateHandler checkConnectedMainWiFiStateHandler    = new CheckConnectedMainWiFiStateHandler1(this, wifiHelper);
        StateHandler checkWiFiPasswordStateHandler = new CheckWiFiPasswordStateHandler(this);
        StateHandler connectToDeviceStateHandler   = new ConnectToDeviceStateHandler(this, wifiHelper);
        StateHandler checkConnectedRaccoonWiFiStateHandler = new CheckConnectedRaccoonApstaWiFiStateHandler(this, wifiHelper);

        StateHandler sendParamToDeviceStateHandler = new SendParamToDeviceStateHandler(this, wifiHelper);
        StateHandler connectToMainStateHandler     = new ConnectToMainStateHandler(this, wifiHelper);
        StateHandler waitRegisterDeviceOnServerHandler = new WaitRegisterDeviceOnServerHandler(this);

        // linkWith returns its argument, so each call links onto the handler added just before,
        // giving one straight chain.
        checkWiFiStateHandler
                .linkWith(checkLocationServiceHandler)
                .linkWith(checkLocationPermissionHandler)
                .linkWith(checkConnectedMainWiFiStateHandler)
                .linkWith(checkWiFiPasswordStateHandler)
                .linkWith(connectToDeviceStateHandler)
                .linkWith(checkConnectedRaccoonWiFiStateHandler)
                .linkWith(sendParamToDeviceStateHandler)
                .linkWith(connectToMainStateHandler)
                .linkWith(waitRegisterDeviceOnServerHandler);

        // Each handler decides whether to call executeNext; a step that stops leaves the chain
        // there until start() is called again.
        checkWiFiStateHandler.execute();
    }

    public void setProcessStatus(@NonNull Status status) {
        // postValue works from any thread, such as a timer or callback thread, but observers get
        // the value later on the main thread, so getValue right after may still show the old
        // status.
        processStatus.postValue(status);
    }

    public synchronized LiveData<String> getProcessLog() {
        return processLog;
    }

    public synchronized void setProcessLog(@NonNull String message) {
        LogUtils.debug("RADIO", message);
        // setValue, so this must be called on the main thread.
        processLog.setValue(message);

    }

    /**
     * Synchronized so the read-append-write of the log is not interleaved. setValue throws
     * IllegalStateException off the main thread, and the append is then posted to the main thread,
     * so that calls in a row each add to the text the one before left.
     */
    public synchronized void addProcessLog(@NonNull String message) {
        LogUtils.debug("RADIO", message);
        try {
            processLog.setValue(processLog.getValue() + "\n" + message);
        }
        catch (IllegalStateException e) {
            // The posted append reads the log when it runs on the main thread, not when it was
            // posted.
            new Handler(Looper.getMainLooper()).post(() -> processLog.setValue(processLog.getValue() + "\n" + message));
        }
    }

    public void setWifiSSID(String ssid) {
        wifiSSID.setValue(ssid);
    }

    public void setWifiRssi(String rssi) {
        wifiRssi.setValue(rssi);
    }

    public void setWifiPassword(String password) { wifiPassword.setValue(password); }

    public void setWaitProgress(Integer progress) {
        // Posted, so callable from any thread; observers see the new value on the main thread.
        waitProgress.postValue(progress);
    }

    public void setWaitProgressMax(Integer progress) {
        waitProgressMax.setValue(progress);
    }

    public void enableWiFi() {
        enableWiFiEvent.call();
    }

    public void enableLocationService() {
        enableLocationServiceEvent.call();
    }

    public void requestLocationPermission() {
        requestLocationPermissionEvent.call();
    }

    public void requestWiFiPassword() {
        // Builds the text that follows the prompt, e.g. SSID Home and RSSI -60 give ' "Home"
        // (-60dB)'.
        requestWiFiPasswordEvent.setValue(" \"" + wifiSSID.getValue() + "\" (" + wifiRssi.getValue() + "dB)");
    }

    public void settingsCompleted() {
        // Fires the event that makes the activity finish.
        settingsCompletedEvent.call();
    }

    public LiveData<Void> getEnableLocationServiceEvent() {
        return enableLocationServiceEvent;
    }

    public LiveData<Void> getEnableWiFiEvent() {
        return enableWiFiEvent;
    }

    public LiveData<Status> getProcessStatus() {
        return processStatus;
    }

    public LiveData<Void> getRequestLocationPermissionEvent() {
        return requestLocationPermissionEvent;
    }

    public LiveData<String> getRequestWiFiPasswordEvent() {
        return requestWiFiPasswordEvent;
    }

    public LiveData<String> getSettingsCompletedEvent() {
        return settingsCompletedEvent;
    }

    public LiveData<Integer> getWaitProgress() {
        return waitProgress;
    }

    public LiveData<Integer> getWaitProgressMax() {
        return waitProgressMax;
    }

    public LiveData<String> getWifiPassword() {
        return wifiPassword;
    }

    public LiveData<String> getWifiSSID() {
        return wifiSSID;
    }
}
