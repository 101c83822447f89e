/*
 * Holds the client for the main screen and drives data synchronisation. start() loads the first
 * stored Client from Realm and then picks one path. If FIRST_START is still unset or true, it
 * fires an event. Otherwise, outside radio mode, it clears library items and queues READ syncs. It
 * then subscribes to FCM push messages, which either queue device and command syncs or update one
 * voice command's status. Each Realm access opens the default instance and closes it within the
 * same method, and every call to start adds one more push subscription; all are disposed only in
 * onCleared.
 */
package ru.selbelix.teddybear.ui.main;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

import ru.selbelix.teddybear.model.dao.ClientDao;
import ru.selbelix.teddybear.model.dao.LibraryItemDao;
import ru.selbelix.teddybear.model.dao.VoiceCommandDao;
import ru.selbelix.teddybear.model.entity.Client;
import ru.selbelix.teddybear.model.entity.Device;
import ru.selbelix.teddybear.model.entity.LibraryItem;
import ru.selbelix.teddybear.model.entity.SyncQueue;
import ru.selbelix.teddybear.model.entity.VoiceCommand;
import ru.selbelix.teddybear.model.entity.VoiceContainer;
import ru.selbelix.teddybear.services.FCMMessagingService;
import ru.selbelix.teddybear.services.PushMessage;
import ru.selbelix.teddybear.services.SyncQueueHelper;
import ru.selbelix.teddybear.ui.adapters.SingleLiveEvent;
import ru.selbelix.teddybear.utils.PreferencesHelper;

/**
 * Model view class for main Activity
 * operates client object for main teddy bear manage
 *
 */
public class MainViewModel extends ViewModel {
    /**
     * Holds the record returned by ClientDao.getFirst and is reloaded by start and by
     * refreshClientData.
     */
    private final MutableLiveData<Client> client;
    private final SingleLiveEvent<Void> firstStartEvent;
    private final SingleLiveEvent<Void> playerMenuClickEvent;

    private final CompositeDisposable disposables;

    /**
     * A public no-argument constructor lets ViewModelProvider's default factory create this class.
     */
    public MainViewModel() {
        client = new MutableLiveData<>();
        firstStartEvent = new SingleLiveEvent<>();
        playerMenuClickEvent = new SingleLiveEvent<>();

        disposables = new CompositeDisposable();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposing ends the FCM subscriptions added by start.
        disposables.dispose();
    }


    /**
     * Obtain new instance of main activity view model
     * @param fragmentActivity Parent fragment activity
     * @return main activity view model
     */
    public static MainViewModel obtainViewModel(FragmentActivity fragmentActivity) {
        // Returns the instance scoped to this activity, so every caller passing the same activity
        // gets the same view model.
        return new ViewModelProvider(fragmentActivity).get(MainViewModel.class);
    }


    /**
     * Fill client data
     */
    public void start(boolean isRadioOperationMode) {
        Realm realm = Realm.getDefaultInstance();
        ClientDao clientDao = new ClientDao(realm);
        client.setValue(clientDao.getFirst());
        realm.close();

        PreferencesHelper preferencesHelper = PreferencesHelper.getInstance();
        // A missing FIRST_START preference reads as true, so a fresh install takes the first-start
        // path; this class never writes the flag.
        boolean firstStart = preferencesHelper.getBoolean("FIRST_START", true);

        if (firstStart) {
            firstStartEvent.call();
        }
        else {
            // Outcomes are: first start fires the event and skips sync; otherwise radio mode skips
            // sync; otherwise a full sync runs.
            if (!isRadioOperationMode) {
                updateAllData();
            }
        }

        // The subscription is kept in disposables so that onCleared can end it.
        disposables.add(FCMMessagingService.getNewMessage().subscribe(this::onNewPushMessage));
    }


    /**
     * On player menu item click
     */
    public void onPlayerMenuClick() {
        playerMenuClickEvent.call();
    }


    /**
     * Method calls after receiving new push message from FCM
     * @param pushMessage push message object
     */
    private void onNewPushMessage(PushMessage pushMessage) {
        // Commands not listed in the switch are ignored.
        switch (pushMessage.getCommand()) {
            case NEW_DEVICE_REGISTERED:
                // Обновление списка устройств
                SyncQueueHelper.getInstance().addSyncQueueWork(Device.class, SyncQueue.SyncType.READ, null);
                // A new device also brings its voice commands, so both are read; DEVICE_INFO below
                // reads devices only.
                SyncQueueHelper.getInstance().addSyncQueueWork(VoiceCommand.class, SyncQueue.SyncType.READ, null);
                // Work is only queued by addSyncQueueWork; startSyncQueue is what runs it.
                SyncQueueHelper.getInstance().startSyncQueue();
                break;
            case VOICE_COMMAND_PLAYING:
                // The push message's object id is used as the voice command id whose local status
                // is set.
                updateVoiceCommandStatus(pushMessage.getObjectId(), VoiceCommand.VoiceCommandStatus.PLAYING);
                break;
            case VOICE_COMMAND_COMPLETED:
                updateVoiceCommandStatus(pushMessage.getObjectId(), VoiceCommand.VoiceCommandStatus.COMPLETED);
                break;
            case DEVICE_INFO:
                // Обновление списка устройств
                SyncQueueHelper.getInstance().addSyncQueueWork(Device.class, SyncQueue.SyncType.READ, null);
                SyncQueueHelper.getInstance().startSyncQueue();
                break;
        }
    }


    /**
     * Update local voice command status by push message
     * @param commandId voice command unique identifier
     * @param status is voice command status
     */
    private void updateVoiceCommandStatus(String commandId, VoiceCommand.VoiceCommandStatus status) {
        // A fresh default Realm is opened per update because this callback has no Realm of its
        // own.
        Realm realm = Realm.getDefaultInstance();
        VoiceCommandDao voiceCommandDao = new VoiceCommandDao(realm);
        voiceCommandDao.updateVoiceCommandStatus(commandId, status);
        realm.close();
    }


    /**
     * Refresh client data
     */
    public void refreshClientData() {
        // Called by MainActivity after ProfileActivity returns OK; the client is reloaded and then
        // a full sync follows, regardless of radio mode.
        Realm realm = Realm.getDefaultInstance();
        ClientDao clientDao = new ClientDao(realm);
        client.setValue(clientDao.getFirst());
        realm.close();

        updateAllData();
    }


    /**
     * Update all data
     */
    private void updateAllData() {

        // Local library items and their last-updated mark are cleared before the sync is queued,
        // so the LibraryItem read that follows starts from an empty table.
        clearLibraryItems();

        // Four READ works are queued (devices, voice commands, library items and voice containers)
        // and started with a single call.
        SyncQueueHelper.getInstance().addSyncQueueWork(Device.class, SyncQueue.SyncType.READ, null);
        SyncQueueHelper.getInstance().addSyncQueueWork(VoiceCommand.class, SyncQueue.SyncType.READ, null);
        SyncQueueHelper.getInstance().addSyncQueueWork(LibraryItem.class, SyncQueue.SyncType.READ, null);
        SyncQueueHelper.getInstance().addSyncQueueWork(VoiceContainer.class, SyncQueue.SyncType.READ, null);
        SyncQueueHelper.getInstance().startSyncQueue();
    }


    /**
     * Clear all libray items
     */
    private void clearLibraryItems() {
        Realm realm = Realm.getDefaultInstance();
        LibraryItemDao libraryItemDao = new LibraryItemDao(realm);
        libraryItemDao.deleteAll();
        libraryItemDao.clearLastUpdated();
        realm.close();
    }


    /**
     * Get client
     * @return client data
     */
    public LiveData<Client> getClient() {

        return client;
    }


    /**
     * Exposed as read-only LiveData so that observers cannot fire the event themselves.
     */
    public LiveData<Void> getFirstStartEvent() {
        return firstStartEvent;
    }


    /**
     * Fired by onPlayerMenuClick; MainActivity responds by switching to the player fragment.
     */
    public LiveData<Void> getPlayerMenuClickEvent() {
        return playerMenuClickEvent;
    }

}
