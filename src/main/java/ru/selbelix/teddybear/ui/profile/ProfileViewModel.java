/*
 * Holds the signed-in client's profile in LiveData, lets the screen edit the avatar and birthday,
 * and sends the profile to the server on save. start() must run first: it reads the first stored
 * client from Realm, copies its login and password into the remote client and publishes the
 * record. The setters change that same object and set it again to notify observers. A save sends
 * the profile; success stores it in Realm, clears the FIRST_START preference and fires the close
 * event, while failure hides the progress and shows a snackbar.
 */
package ru.selbelix.teddybear.ui.profile;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

import java.util.Calendar;

import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.model.dao.ClientDao;
import ru.selbelix.teddybear.model.entity.Client;
import ru.selbelix.teddybear.remote.rds.ClientRds;
import ru.selbelix.teddybear.ui.adapters.SingleLiveEvent;
import ru.selbelix.teddybear.ui.base.BaseViewModel;
import ru.selbelix.teddybear.utils.LogUtils;
import ru.selbelix.teddybear.utils.PreferencesHelper;

/**
 * <p>ProfileViewModel</p>
 * <ul>
 * <li> модель представления (viewModel) для экрана профиля пользователя,
 * отвечающая за взаимодействие с сервером и обновление данных пользователя.</li>
 * </ul>
*/

public class ProfileViewModel extends BaseViewModel {
    // Свойства
    public final MutableLiveData<Client> client = new MutableLiveData<>();

    // События
    private final SingleLiveEvent<Void> closeProfileEvent = new SingleLiveEvent<>();

    /**
     * Remote client used by the save; it has no credentials until start() copies them from the
     * stored account.
     */
    private final ClientRds rds;
    /**
     * Keeps the save subscription so that onCleared can dispose it and no result is delivered
     * after the ViewModel is cleared.
     */
    private final CompositeDisposable disposables;
    /**
     * Written by the activity from its FIRST_START intent extra; it stays false when the extra is
     * absent.
     */
    public final MutableLiveData<Boolean> firstStart = new MutableLiveData<>(false);

    public ProfileViewModel(Application application) {
        super(application);
        disposables = new CompositeDisposable();

        this.rds = new ClientRds();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.dispose();
    }

    // === Обработчики событий

    // Метод получения информации об учетной записи клиента
    public void start() {
        // A Realm instance is opened for this call only and closed at its end.
        Realm realmDb = Realm.getDefaultInstance();
        ClientDao clientDao = new ClientDao(realmDb);

        // Устанавливаем логин и пароль из его учетной записи
        rds.setLogin(clientDao.getFirst().getLogin());
        rds.setPassword(clientDao.getFirst().getPassword());

        client.setValue(clientDao.getFirst());

        realmDb.close();
    }

    public void onSaveClick() {
        serverProfile();
    }

    public void setUserAvatar(byte[] bytesImage) {
        Client clientProfile = client.getValue();

        if (clientProfile != null) {
            clientProfile.setUserAvatar(bytesImage);
            // Changing the object alone does not notify observers; setting the same instance again
            // makes LiveData dispatch it.
            client.setValue(clientProfile);
        } else {
            LogUtils.registerError(this.getClass(), "Error in method setUserAvatar(), client is null");
        }
    }

    public void setUserBirthday(Calendar date) {
        Client clientProfile = client.getValue();

        if (clientProfile != null) {
            clientProfile.setUserBirthdayDayOfMonth(date.get(Calendar.DAY_OF_MONTH));
            // Calendar months start at 0 but the stored month starts at 1, so January (MONTH 0) is
            // stored as 1; the activity subtracts 1 again before opening the picker.
            clientProfile.setUserBirthdayMonth(date.get(Calendar.MONTH) + 1);
            clientProfile.setUserBirthdayYear(date.get(Calendar.YEAR));

            client.setValue(clientProfile);
        } else {
            LogUtils.registerError(this.getClass(), "Error in method setUserBirthday(), client is null");
        }
    }

    // === Основные методы

    // Сохраняем профиль на сервер
    private void serverProfile() {
        // Progress is shown before the request, and both the success and the error handler hide
        // it.
        dataLoadingProgressStatus.setValue(true);

        Client clientProfile = client.getValue();

        disposables.add(rds.profile(clientProfile)
                .subscribe(s -> profileSuccess(),
                        this::profileError));
    }

    private void profileSuccess() {
        dataLoadingProgressStatus.setValue(false);

        Client clientProfile = client.getValue();

        // Сохранение в Realm
        Realm realmDb = Realm.getDefaultInstance();
        ClientDao clientDao = new ClientDao(realmDb);

        // The edited profile is written to the local database only after the server call
        // succeeded.
        clientDao.save(clientProfile);

        realmDb.close();

        // The stored first-start flag is cleared only on a successful save, just before the close
        // event lets the screen finish with RESULT_OK.
        PreferencesHelper.getInstance().putBoolean("FIRST_START", false);

        // Закрытие активити
        closeProfileEvent.call();
    }

    private void profileError(Throwable throwable) {
        dataLoadingProgressStatus.setValue(false);
        LogUtils.registerError(this.getClass(), "profileError: " + throwable.getMessage());
        // The user sees a generic message, and the throwable's message goes only to the log.
        showSnackbarMessage(getApplication().getString(R.string.error_load_remote_data));
    }

    // === Геттеры

    public LiveData<Void> getCloseProfileEvent() {
        return closeProfileEvent;
    }
}
