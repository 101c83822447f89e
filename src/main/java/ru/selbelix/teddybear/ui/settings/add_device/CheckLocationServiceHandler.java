/*
 * Gates the flow on device location services being switched on, as reported by NetworkHelper, and
 * checks this only on Android 8.0 and later. Enabled services, or an older Android version, lead
 * to executeNext. Disabled services set LOCATION_SERVICE_DISABLED and stop here.
 */
package ru.selbelix.teddybear.ui.settings.add_device;

import android.os.Build;

import ru.selbelix.teddybear.utils.NetworkHelper;

public class CheckLocationServiceHandler extends StateHandler {
    public CheckLocationServiceHandler(SettingsDeviceAddViewModel viewModel) {
        super(viewModel);
    }

    @Override
    public void execute() {
        viewModel.addProcessLog(
                "Проверим включены ли службы геолокации.");
        viewModel.setProcessStatus(SettingsDeviceAddViewModel.Status.DEVICE_CONFIG_PROCESSED);

        // Uses the same API 26 cutoff as the permission check, so on older versions both location
        // steps pass without querying anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (NetworkHelper.isLocationServicesEnabled(viewModel.getApplication())) {
                locationServiceEnabled();
            } else {
                locationServiceDisabled();
            }
        } else {
            locationServiceNotRequired();
        }
    }

    /**
     * No executeNext here, so the flow stays on this step with the disabled status until the
     * handler is run again.
     */
    private void locationServiceDisabled() {
        viewModel.addProcessLog("Службы геолокации отключены.");
        viewModel.setProcessStatus(SettingsDeviceAddViewModel.Status.LOCATION_SERVICE_DISABLED);
    }

    private void locationServiceEnabled() {
        viewModel.addProcessLog("Службы геолокации включены.");
        viewModel.setProcessStatus(SettingsDeviceAddViewModel.Status.DEVICE_CONFIG_PROCESSED);
        executeNext();
    }

    private void locationServiceNotRequired() {
        viewModel.addProcessLog("Службы геолокации не требуются.");
        viewModel.setProcessStatus(SettingsDeviceAddViewModel.Status.DEVICE_CONFIG_PROCESSED);
        executeNext();
    }
}
