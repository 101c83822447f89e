/*
 * Entry screen that hands all its work to StartViewModel and only reacts to the events it posts.
 * onCreate subscribes to loading progress, the main and login navigation events and the two
 * dialogs, then calls start(). Each navigation handler finishes this activity, while the dialogs
 * either close it or ask the view model to run the start sequence again.
 */
package ru.selbelix.teddybear.ui.start;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.ViewDataBinding;

import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.ui.base.BaseActivity;
import ru.selbelix.teddybear.ui.login.LoginActivity;
import ru.selbelix.teddybear.ui.main.MainActivity;
import ru.selbelix.teddybear.ui.player.PlayerRadioService;

/**
 * Стартовый экран: вход на сервер и переход на нужный экран.
 */
public class StartActivity extends BaseActivity {

    private StartViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Obtained through ViewModelProvider, so the same view model instance outlives a rotation
        // of this activity.
        viewModel = StartViewModel.obtainViewModel(this);
        viewModel.getDataLoadingProgressStatus().observe(this, this::setProgressView);
        viewModel.getStartMainActivityEvent().observe(this, this::startMainActivity);
        viewModel.getStartLoginActivityEvent().observe(this, this::startLoginActivity);
        viewModel.getStartUpdateVersionDialogEvent().observe(this, this::startUpdateVersionDialog);
        viewModel.getStartNetworkErrorDialogEvent().observe(this, this::startNetworkErrorDialog);

        // Called on every creation of the activity, so a rotation reruns the version check and the
        // login.
        viewModel.start();
    }

    private void startMainActivity(Void unused) {
        // Запуск главного активити; режим радио, если уведомление 12404 уже показано.
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        boolean radioOperationMode = false;
        // Scans every active notification of this app; a single one with the player's id is enough
        // to switch the flag on.
        for (StatusBarNotification item : notificationManager.getActiveNotifications()) {
            if (item.getId() == PlayerRadioService.NOTIFICATION_ID) {
                radioOperationMode = true;
            }
        }

        Intent intent = new Intent(this, MainActivity.class);
        if (radioOperationMode) {
            intent.putExtra("RADIO_OPERATION_MODE", true);
        }
        // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task and drops whatever
        // sits above it, instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    private void startLoginActivity(Void unused) {
        // Запуск активити с авторизацией.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    private void startUpdateVersionDialog(Void unused) {
        // Показать диалог с предложением обновиться.
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.error_update_client_version_required))
                .setPositiveButton(getString(R.string.ok), (dialogInterface, i) -> finish())
                .setCancelable(false)
                .show();
    }

    private void startNetworkErrorDialog(String error) {
        // Показать диалог с сетевой ошибкой и возможностью повторить.
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.error_network_login) + " [" + error + "]")
                .setPositiveButton(getString(R.string.repeat), (dialogInterface, i) -> viewModel.restart())
                .setCancelable(false)
                .show();
    }

    @Override
    protected ViewDataBinding getBinding() {
        // This screen uses no data binding, so there is no binding to return.
        return null;
    }
}
