/*
 * Decides where the app goes after launch. start() first wipes stored data when the built-in
 * version code is newer than the saved one. Then, if online, it reads the first stored client from
 * Realm and logs in with its credentials, or opens the login screen when none is stored. A
 * successful login starts the token upload and posts the main-screen event. A failed one is sorted
 * by the HTTP code in its message into the update dialog, the login screen or the retry dialog.
 * The activity learns of each outcome only through the LiveData getters.
 */
package ru.selbelix.teddybear.ui.start;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import ru.selbelix.teddybear.model.dao.ClientDao;
import ru.selbelix.teddybear.remote.rds.ClientRds;
import ru.selbelix.teddybear.services.FCMMessagingService;
import ru.selbelix.teddybear.ui.adapters.SingleLiveEvent;
import ru.selbelix.teddybear.ui.base.BaseViewModel;
import ru.selbelix.teddybear.ui.settings.SettingsViewModel;
import ru.selbelix.teddybear.utils.LogUtils;
import ru.selbelix.teddybear.utils.NetworkHelper;
import ru.selbelix.teddybear.utils.PreferencesHelper;

public class StartViewModel extends BaseViewModel {

    private final SingleLiveEvent<Void> startMainActivityEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> startLoginActivityEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> startUpdateVersionDialogEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<String> startNetworkErrorDialogEvent = new SingleLiveEvent<>();

    /**
     * Holds the login subscription so onCleared() can cancel it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Shared across restart() calls; startOnlineMode() writes the stored credentials into it
     * before each login.
     */
    private final ClientRds rds = new ClientRds();

    public static StartViewModel obtainViewModel(FragmentActivity activity) {
        return new ViewModelProvider(activity).get(StartViewModel.class);
    }

    public StartViewModel(Application application) {
        super(application);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancels a pending login once the activity is gone for good.
        disposables.dispose();
    }

    public void start() {
        checkVersionApp();

        if (NetworkHelper.isInternetConnected(getApplication().getApplicationContext())) {
            startOnlineMode();
        } else {
            // When offline, Realm and the server are skipped and the retry dialog opens with a
            // fixed text.
            startNetworkErrorDialogEvent.setValue("No internet connection");
        }
    }

    private void checkVersionApp() {
        // Compared against the stored code below; raising it forces a data wipe on the next
        // launch.
        final int VERSION_CODE = 202407290;

        // With nothing stored, the default is lower than VERSION_CODE, so a fresh install also
        // takes the wipe branch and then saves the code.
        int savedVersionCode = PreferencesHelper.getInstance().getInt(
                "SAVED_VERSION_CODE",
                202001010
        );

        // Новая версия приложения: удаляем все сохранённые данные.
        if (VERSION_CODE > savedVersionCode) {
            SettingsViewModel.deleteAllData();

            PreferencesHelper.getInstance().putInt(
                    "SAVED_VERSION_CODE",
                    VERSION_CODE
            );
        }
    }

    public void restart() {
        start();
    }

    public void startOnlineMode() {
        Realm realm = Realm.getDefaultInstance();
        ClientDao clientDao = new ClientDao(realm);

        if (clientDao.getCount() > 0) {
            // The login and password are read while the Realm is open; only the copied strings are
            // used after it is closed.
            rds.setLogin(clientDao.getFirst().getLogin());
            rds.setPassword(clientDao.getFirst().getPassword());

            // The Realm is closed on both branches before moving on, so this method leaves no
            // instance open.
            realm.close();
            serverLogin();

        } else {
            realm.close();
            startLoginActivity();
        }
    }

    private void serverLogin() {
        // Set to true here and back to false by both the success and the error handler.
        dataLoadingProgressStatus.setValue(true);
        disposables.add(
                rds.login()
                        .subscribe(
                                item -> loginSuccess(),
                                this::loginError
                        )
        );
    }

    private void loginError(Throwable error) {
        dataLoadingProgressStatus.setValue(false);

        // A null message becomes empty so the contains() checks below cannot throw; such an error
        // ends in the retry dialog with empty text.
        String errorMessage = error.getMessage() == null ? "" : error.getMessage();
        // Matching is by substring: a message "HTTP 401 Unauthorized" reaches the login screen,
        // and any text with neither code reaches the retry dialog.
        if (errorMessage.contains("HTTP 426")) {
            // Требуется обновить версию приложения
            startUpdateVersionDialogEvent.call();
        } else if (errorMessage.contains("HTTP 401")) {
            // Требуется перелогиниться
            startLoginActivity();
        } else {
            // Неизвестная ошибка
            startNetworkErrorDialogEvent.setValue(errorMessage);
        }
        // The error is logged on every branch, after its event has been posted.
        LogUtils.registerError(this.getClass(), "loginError: " + errorMessage);

    }

    private void loginSuccess() {
        dataLoadingProgressStatus.setValue(false);
        // The token upload is not awaited. The main screen opens at once; the upload, and that of
        // any later new token, outlives this view model.
        requestFirebaseToken();
        startMainActivityEvent.call();
    }

    private void requestFirebaseToken() {
        FCMMessagingService.getNewToken()
                .flatMap(rds::setFirebaseToken)
                .observeOn(Schedulers.io())
                .subscribe(item -> LogUtils.debug("FCM", "setFirebaseToken - " + item),
                        throwable -> LogUtils.registerError(getClass(), "setFirebaseToken: " + throwable.getMessage()));
    }

    private void startLoginActivity() {
        startLoginActivityEvent.call();
    }

    public LiveData<Void> getStartLoginActivityEvent() {
        return startLoginActivityEvent;
    }

    public LiveData<Void> getStartMainActivityEvent() {
        return startMainActivityEvent;
    }

    public LiveData<String> getStartNetworkErrorDialogEvent() {
        return startNetworkErrorDialogEvent;
    }

    public LiveData<Void> getStartUpdateVersionDialogEvent() {
        return startUpdateVersionDialogEvent;
    }
}
