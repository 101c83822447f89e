/*
 * Gates the add-device flow on the fine-location permission, which is checked only on Android 8.0
 * (API 26) and later. On older versions, or when the permission is granted, it logs and continues
 * with executeNext. When the permission is denied it sets LOCATION_PERMISSION_DENIED and stops
 * without advancing.
 */
package ru.selbelix.teddybear.ui.settings.add_device;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;

public class CheckLocationPermissionHandler extends StateHandler {
    public CheckLocationPermissionHandler(SettingsDeviceAddViewModel viewModel) {
        super(viewModel);
    }

    @Override
    public void execute() {
        viewModel.addProcessLog(
                "Проверим разрешение на определение местоположения.");
        // Each handler resets the status to DEVICE_CONFIG_PROCESSED on entry, so a failure status
        // from an earlier run is cleared before the check.
        viewModel.setProcessStatus(SettingsDeviceAddViewModel.Status.DEVICE_CONFIG_PROCESSED);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // checkSelfPermission returns PERMISSION_GRANTED or PERMISSION_DENIED for the
            // application context. Only fine location is checked, so a grant of coarse location
            // alone does not satisfy this step.
            int permissionLocation = ActivityCompat.checkSelfPermission(viewModel.getApplication(), Manifest.permission.ACCESS_FINE_LOCATION);

            if (permissionLocation == PackageManager.PERMISSION_GRANTED) {
                locationPermissionGranted();
            } else {
                locationPermissionDenied();
            }
        } else {
            locationPermissionNotRequired();
        }
    }

    private void locationPermissionDenied() {
        viewModel.addProcessLog("Определение местоположения запрещено.");
        viewModel.setProcessStatus(SettingsDeviceAddViewModel.Status.LOCATION_PERMISSION_DENIED);
    }

    private void locationPermissionGranted() {
        viewModel.addProcessLog("Определение местоположения разрешено.");
        viewModel.setProcessStatus(SettingsDeviceAddViewModel.Status.DEVICE_CONFIG_PROCESSED);
        executeNext();
    }

    private void locationPermissionNotRequired() {
        viewModel.addProcessLog("Определение местоположения не требуется.");
        viewModel.setProcessStatus(SettingsDeviceAddViewModel.Status.DEVICE_CONFIG_PROCESSED);
        executeNext();
    }
}
