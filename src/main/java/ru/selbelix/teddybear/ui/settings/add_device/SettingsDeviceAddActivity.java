/*
 * Screen that hosts the device-adding flow: it binds the layout to SettingsDeviceAddViewModel and
 * carries out the one-off requests the view model's handlers raise, such as turning Wi-Fi on,
 * opening location settings, asking for the location permission and prompting for the Wi-Fi
 * password. The flow restarts from the first handler through viewModel.start() in onStart, after
 * the permission is granted, and after a password is entered. The screen closes when the
 * settings-completed event fires. Back and the home button are ignored while the status is
 * DEVICE_CONFIG_PROCESSED, so the user cannot leave in the middle of configuration.
 */
package ru.selbelix.teddybear.ui.settings.add_device;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;

import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.databinding.ActivitySettingsDeviceAddBinding;
import ru.selbelix.teddybear.ui.base.BaseActivity;
import ru.selbelix.teddybear.utils.WiFiStateHelper;

public class SettingsDeviceAddActivity extends BaseActivity {

    /**
     * Request code matched in onRequestPermissionsResult to pick out this permission's result.
     */
    private static final int REQUEST_ACCESS_FINE_LOCATION_PERMISSIONS = 10003;

    private FragmentActivity lifecycleOwner;
    private SettingsDeviceAddViewModel viewModel;
    private ActivitySettingsDeviceAddBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        lifecycleOwner = this;
        // Comes from ViewModelProvider, so the same instance, and any handler chain it is running,
        // survives configuration changes such as rotation.
        viewModel = SettingsDeviceAddViewModel.obtainViewModel(this);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings_device_add);
        binding.setViewmodel(viewModel);
        // Needed so LiveData used in the layout's bindings updates the views.
        binding.setLifecycleOwner(lifecycleOwner);

        viewModel.getDataLoadingProgressStatus().observe(this, this::setProgressView);

        // These events carry no value (Void); only their firing matters.
        viewModel.getEnableWiFiEvent().observe(this, aVoid -> { enableWiFi(); });
        viewModel.getEnableLocationServiceEvent().observe(this, aVoid -> { enableLocationService(); });
        viewModel.getRequestLocationPermissionEvent().observe(this, aVoid -> { requestLocationPermission(); });
        viewModel.getRequestWiFiPasswordEvent().observe(this, ssid -> { requestWiFiPassword(ssid); });

        // The result value is not used; any completion simply closes the screen.
        viewModel.getSettingsCompletedEvent().observe(this, result -> {
            finish();
        });

        binding.backButton.setOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, including the return from the Wi-Fi, location or app settings
        // screens this activity opens, so all checks run again from the first handler.
        viewModel.start();
    }

    @Override
    protected ViewDataBinding getBinding() {
        return binding;
    }

    @Override
    public void onBackPressed() {
        SettingsDeviceAddViewModel.Status status = viewModel.getProcessStatus().getValue();
        // Only DEVICE_CONFIG_PROCESSED blocks Back; a null status, an error, or
        // DEVICE_CONFIG_PROCESSED_WAIT_REGISTER lets the user leave.
        if (status == SettingsDeviceAddViewModel.Status.DEVICE_CONFIG_PROCESSED) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        SettingsDeviceAddViewModel.Status status = viewModel.getProcessStatus().getValue();
        switch (item.getItemId()) {
            case android.R.id.home:
                // Mirrors onBackPressed for the toolbar's home button; returning true consumes the
                // click.
                if (status == SettingsDeviceAddViewModel.Status.DEVICE_CONFIG_PROCESSED) {
                    return true;
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void enableWiFi() {
        // If the helper cannot turn Wi-Fi on itself, the system Wi-Fi settings are opened so the
        // user can do it.
        if (!WiFiStateHelper.tryToEnableWiFi(getApplicationContext()))
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    private void enableLocationService() {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    private void requestLocationPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_ACCESS_FINE_LOCATION_PERMISSIONS);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, final @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_ACCESS_FINE_LOCATION_PERMISSIONS)
        {
            // An empty result array, which Android gives when the request is interrupted, is
            // treated like a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                viewModel.start();
            }
            else
            {
                // With no rationale to show after a denial, the system will not ask again, so the
                // app's details page is opened, where the permission can be granted by hand.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    openApplicationDetailSettings();
                }
            }
        }
    }

    private void openApplicationDetailSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    private void requestWiFiPassword(String ssid) {
        final RelativeLayout layout = new RelativeLayout(this);
        final EditText editText = new EditText(this);

        // Convert padding dip to pixels
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Rounds to the nearest pixel: at density 2.625, 16 × 2.625 + 0.5 = 42.5, which the cast
        // makes 42.
        int padding = (int)(16 * metrics.density + 0.5f);

        editText.setText("");
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(padding, 0, padding, 0);
        editText.setLayoutParams(params);
        layout.addView(editText);

        // The message ends with the SSID and signal text built by the view model; with
        // setCancelable(false), only the two buttons close the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.questionPromptWifiPassword) + ssid)
                .setView(layout)
                .setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                    // Cancel only hides the keyboard; the flow is not restarted and stays where it
                    // stopped.
                    hideKeyboard(layout);
                })
                .setPositiveButton(getString(R.string.yes), (dialog, which) -> {
                    hideKeyboard(layout);
                    // The typed password, even an empty one, is stored, and the whole flow starts
                    // again from the first handler.
                    viewModel.setWifiPassword(editText.getText().toString());
                    viewModel.start();
                })
                .setCancelable(false);

        builder.show();
    }

    private void hideKeyboard(View view) {
        if (view != null) {
            // The layout's window token is used to hide the keyboard opened for the password
            // field.
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
