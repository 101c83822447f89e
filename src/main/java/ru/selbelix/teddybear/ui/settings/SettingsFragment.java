/*
 * Runs the settings screen: it binds SettingsViewModel to the layout and turns the view model's
 * one-shot click events into navigation. The events lead to a logout confirmation, the profile
 * screen (opened for a result), the device list and the TTS settings screen. The parent activity
 * is stored in onViewCreated, and each navigation helper checks it for null first. When the
 * profile screen returns RESULT_OK, the view model reloads the client, so the bound layout shows
 * the edited data.
 */
package ru.selbelix.teddybear.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.databinding.FragmentSettingsBinding;
import ru.selbelix.teddybear.ui.player.PlayerRadioService;
import ru.selbelix.teddybear.ui.profile.ProfileActivity;
import ru.selbelix.teddybear.ui.start.StartActivity;

public class SettingsFragment extends Fragment {

    /** Binding layout. */
    private FragmentSettingsBinding binding;

    /** Parent activity. */
    private FragmentActivity activity;

    /** Settings viewModel. */
    private SettingsViewModel viewModel;

    /** For start exists activity and receive result. */
    private ActivityResultLauncher<Intent> activityResultLauncher;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // ViewModelProvider scopes the model to this fragment, so a view rebuilt for the same
        // fragment gets the same instance and its LiveData.
        viewModel = SettingsViewModel.obtainViewModel(this);
        binding = FragmentSettingsBinding.inflate(inflater, container, false);
        binding.setViewmodel(viewModel);
        // Without a lifecycle owner, LiveData expressions in the layout would not update when
        // version or client change.
        binding.setLifecycleOwner(this);

        // Registered while the view is being created, before the fragment reaches STARTED, as the
        // Activity Result API requires. The callback runs only for launches made through
        // activityResultLauncher, which here means startProfile.
        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // client data
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        viewModel.refreshClientData();
                    }
                });

        // Observers are attached before start() runs, so they are in place before the view model
        // begins publishing data.
        initControls();
        viewModel.start();
        return binding.getRoot();
    }

    /**
     * Init controls listeners.
     */
    private void initControls() {

        // exit
        viewModel.getExitClickEvent().observe(getViewLifecycleOwner(), event -> startExit());

        // client profile
        viewModel.getProfileClickEvent().observe(getViewLifecycleOwner(), this::startProfile);

        // add device
        viewModel.getAddDeviceClickEvent().observe(getViewLifecycleOwner(), event -> startAddDevice());

        // start TTS settings activity
        viewModel.getSettingsTtsClickEvent().observe(getViewLifecycleOwner(), event -> startSettingsTts());
    }

    /**
     * Start exit dialog.
     */
    private void startExit() {
        if (activity != null) {
            // The negative button has a null listener, so it only dismisses the dialog. Logout and
            // restart run only on "yes".
            new AlertDialog.Builder(activity)
                    .setMessage(getString(R.string.questionExitFromApplication))
                    .setNegativeButton(getString(R.string.cancel), null)
                    .setPositiveButton(getString(R.string.yes), (dialog, which) -> {
                        // The order is: stop playback, then stop sync, wipe local data and sign
                        // out (in exitClickApproved), then reopen the start screen.
                        stopPlayerRadioService();
                        viewModel.exitClickApproved();
                        restartMainActivity();
                    })
                    .show();
        }
    }

    /**
     * Start profile activity.
     * @param firstStart - first start profile.
     */
    private void startProfile(Boolean firstStart) {
        if (activity != null) {
            Intent intent = new Intent(activity, ProfileActivity.class);
            // From the view model's onProfileClick this extra is always false.
            intent.putExtra("FIRST_START", firstStart);
            // Launched through the result launcher rather than startActivity, so a RESULT_OK
            // return triggers refreshClientData.
            activityResultLauncher.launch(intent);
        }
    }

    /**
     * Start add device activity.
     */
    private void startAddDevice() {
        if (activity != null) {
            activity.startActivity(new Intent(activity, SettingsDeviceListActivity.class));
        }
    }

    /**
     * Start settings TTS activity.
     */
    private void startSettingsTts() {
        if (activity != null) {
            Intent intent = new Intent(activity, SettingsTTSActivity.class);
            // This value is not the "_tmp" one, so SettingsTTSActivity opens in main mode with the
            // save button hidden. It is also passed on as the SharedPreferences file name that the
            // TTS preferences are stored in.
            intent.putExtra("VOICE_ITEM_SETTINGS_ENGINE", "TeddyBear_settings_engine");
            activity.startActivity(intent);
        }
    }

    /**
     * Останавливаем плеер.
     */
    private void stopPlayerRadioService() {
        if (activity != null) {
            // The intent is built with the application context, so it names the same service no
            // matter which activity started it.
            activity.stopService(new Intent(activity.getApplicationContext(), PlayerRadioService.class));
        }
    }

    /**
     * Restart the application from the start screen.
     */
    private void restartMainActivity() {
        if (activity != null) {
            stopPlayerRadioService();
            // The start screen is opened first and the host activity is finished after it, so Back
            // cannot return to the logged-out settings.
            startActivity(new Intent(activity, StartActivity.class));
            activity.finish();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // save parent activity
        activity = getActivity();

        // set title
        if (activity != null){
            // The title is set only when an activity is attached.
            activity.setTitle(getResources().getString(R.string.toolbarCaptionSettings));
        }
    }

}
