/*
 * Holds the settings screen state: a version string and the current client read from Realm. It
 * also holds single-use events that the fragment observes for navigation, each fired by one of the
 * on...Click methods. After the user confirms, exitClickApproved performs the logout: it stops
 * sync, wipes the local preferences and database, then signs out of Firebase auth and the VK SDK.
 */
package ru.selbelix.teddybear.ui.settings;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.firebase.auth.FirebaseAuth;
import com.vk.api.sdk.VK;

import io.realm.Realm;

import ru.selbelix.teddybear.model.dao.ClientDao;
import ru.selbelix.teddybear.model.entity.Client;
import ru.selbelix.teddybear.services.SyncQueueHelper;
import ru.selbelix.teddybear.ui.adapters.SingleLiveEvent;
import ru.selbelix.teddybear.utils.PreferencesHelper;

/**
 * Информация о пользователе приложения.
 */
public class SettingsViewModel extends ViewModel {

    /** Info about application version. */
    private final MutableLiveData<String> version;

    /** Info about user. */
    private final MutableLiveData<Client> client;

    /** Выход муз модуля. */
    private final SingleLiveEvent<Void> exitClickEvent;

    /** Профиль муз модуля. */
    private final SingleLiveEvent<Boolean> profileClickEvent;

    /** Добавление муз модуля. */
    private final SingleLiveEvent<Void> addDeviceClickEvent;

    /** Настройки TTS муз модуля. */
    private final SingleLiveEvent<Void> settingsTtsClickEvent;

    public SettingsViewModel() {
        this.version = new MutableLiveData<>();
        this.client = new MutableLiveData<>();
        this.exitClickEvent = new SingleLiveEvent<>();
        this.profileClickEvent = new SingleLiveEvent<>();
        this.addDeviceClickEvent = new SingleLiveEvent<>();
        this.settingsTtsClickEvent = new SingleLiveEvent<>();
    }

    /**
     * ViewModelProvider returns the same instance for the same fragment for as long as the
     * fragment's store is kept.
     */
    public static SettingsViewModel obtainViewModel(Fragment fragment) {
        return new ViewModelProvider(fragment).get(SettingsViewModel.class);
    }

    /**
     * Initialization viewModel.
     */
    public void start(){
        // application version
        String summary = "Версия 1.37 ("+ String.valueOf(202407290) +")";
        // setValue is used, so start must run on the main thread.
        version.setValue(summary);
        // The client is loaded here first and reloaded later when the profile screen returns
        // RESULT_OK.
        refreshClientData();
    }

    /**
     * On close.
     */
    public void onExitClick() {
        // A Void event carries no data; calling it only wakes the observer once.
        exitClickEvent.call();
    }

    public void exitClickApproved(){

        // Отключение синхронизации для выхода
        SyncQueueHelper.getInstance().stopSyncQueue();

        // Runs after the sync queue is stopped and before the sign-outs.
        deleteAllData();

        // Отключение авторизации
        FirebaseAuth.getInstance().signOut();

        // Отключение авторизации
        VK.logout();
    }

    /**
     * On profile click.
     */
    public void onProfileClick(){
        // The profile event carries the first-start flag; from here it is always false.
        profileClickEvent.setValue(false);
    }

    /**
     * On add device click.
     */
    public void onAddDeviceClick(){
        addDeviceClickEvent.call();
    }

    /**
     * On settings TTS click.
     */
    public void onSettingsTTSClick(){
        settingsTtsClickEvent.call();
    }

    /**
     * Refresh client data.
     */
    public void refreshClientData(){
        Realm realm = Realm.getDefaultInstance();
        ClientDao clientDao = new ClientDao(realm);
        // getFirst decides which client the screen shows; if the database is empty this posts
        // whatever getFirst returns for that case.
        this.client.setValue(clientDao.getFirst());
        realm.close();
    }

    /**
     * Static so it can run without a view model instance. It clears the app preferences first and
     * then every Realm object.
     */
    public static void deleteAllData() {

        // очищаем данные
        PreferencesHelper.getInstance().clear();

        Realm realm = Realm.getDefaultInstance();
        // deleteAll inside one transaction removes all objects of every class in the default Realm
        // together.
        realm.executeTransaction(inside -> inside.deleteAll());
        realm.close();
    }

    public LiveData<Void> getAddDeviceClickEvent() {
        return addDeviceClickEvent;
    }

    public LiveData<Client> getClient() {
        return client;
    }

    public LiveData<Void> getExitClickEvent() {
        return exitClickEvent;
    }

    public LiveData<Boolean> getProfileClickEvent() {
        return profileClickEvent;
    }

    public LiveData<Void> getSettingsTtsClickEvent() {
        return settingsTtsClickEvent;
    }

    public LiveData<String> getVersion() {
        return version;
    }

}
