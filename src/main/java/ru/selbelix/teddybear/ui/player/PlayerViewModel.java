/*
 * Backs a player screen that shows the voice commands queued for one selected device and lets the
 * user add, repeat, cancel, delete and control them. The selected position flows from
 * deviceSelectedItemPosition into device, which is read from the store, and from there into the
 * command list and the volume; setting the position again is how a changed device is reloaded.
 * Local changes are saved through the DAOs on the Realm this object owns, queued as CREATE, UPDATE
 * or DELETE work for SyncQueueHelper, and then the queue is started. Volume and player and radio
 * state go to the server through DeviceRds instead, and are stored only after it answers. Screen
 * reactions are signalled through SingleLiveEvent fields.
 */
package ru.selbelix.teddybear.ui.player;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;

import io.reactivex.disposables.CompositeDisposable;
import io.realm.Realm;

import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.app.Constants;
import ru.selbelix.teddybear.model.dao.ClientDao;
import ru.selbelix.teddybear.model.dao.DeviceDao;
import ru.selbelix.teddybear.model.dao.VoiceCommandDao;
import ru.selbelix.teddybear.model.dao.VoiceContainerDao;
import ru.selbelix.teddybear.model.dao.VoiceItemDao;
import ru.selbelix.teddybear.model.entity.Device;
import ru.selbelix.teddybear.model.entity.SyncQueue;
import ru.selbelix.teddybear.model.entity.VoiceCommand;
import ru.selbelix.teddybear.model.entity.VoiceContainer;
import ru.selbelix.teddybear.model.entity.VoiceItem;
import ru.selbelix.teddybear.remote.rds.DeviceRds;
import ru.selbelix.teddybear.services.SyncQueueHelper;
import ru.selbelix.teddybear.ui.adapters.SingleLiveEvent;
import ru.selbelix.teddybear.ui.base.BaseListViewModel;
import ru.selbelix.teddybear.utils.FileUtils;
import ru.selbelix.teddybear.utils.LogUtils;
import ru.selbelix.teddybear.utils.PreferencesHelper;

public class PlayerViewModel extends BaseListViewModel<VoiceCommand> {

    /**
     * Holds the server subscriptions started by serverEditDevice, so that onCleared can drop any
     * answer still pending.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    // DB
    private final Realm realm;
    /**
     * Both DAOs work on the Realm opened in the constructor, so they must not be used after
     * onCleared closes it.
     */
    private final VoiceCommandDao voiceCommandDao;
    private final VoiceItemDao voiceItemDao;
    /**
     * Null until refreshDeviceList runs; calcDeviceSelectedItemPosition and getDeviceList both
     * read it.
     */
    private LiveData<List<Device>> deviceList;
    /**
     * Start of the chain: each value set here maps to a device read from the store, and with it a
     * command list and a volume.
     */
    protected final MutableLiveData<Integer> deviceSelectedItemPosition = new MutableLiveData<>();
    protected final LiveData<List<VoiceCommand>> listItemsByDevice;
    /**
     * Reset by refreshDeviceList; the first onDeviceSelected after that uses the saved position
     * instead of the one it is given.
     */
    protected boolean isDeviceListInitialized = false;
    private final LiveData<Device> device;
    /**
     * A missing device or an unset volume shows as 0.
     */
    public final LiveData<Integer> deviceVolume;
    /**
     * Built once in the constructor from the stored client's login and password; every device edit
     * uses it.
     */
    private final DeviceRds rds;

    /**
     * Each factory returns the instance scoped to the given activity or fragment, so the two
     * scopes hold separate instances.
     */
    public static PlayerViewModel obtainViewModel(FragmentActivity fragmentActivity) {
        return new ViewModelProvider(fragmentActivity).get(PlayerViewModel.class);
    }
    public static PlayerViewModel obtainViewModel(Fragment fragment) {
        return new ViewModelProvider(fragment).get(PlayerViewModel.class);
    }

    /**
     * The map and switchMap outputs are MediatorLiveData, so the mappings run only while something
     * observes them.
     */
    public PlayerViewModel(@NonNull Application application) {
        super(application);
        realm = Realm.getDefaultInstance();
        voiceCommandDao = new VoiceCommandDao(realm);
        voiceItemDao = new VoiceItemDao(realm);
        // Starts empty, so isMessagePresent begins as false.
        message.setValue("");

        device = Transformations.map(deviceSelectedItemPosition, this::calcDeviceSelectedItemPosition);

        // When the device changes, switchMap drops the old device's query and follows the new one;
        // a null device is passed to getByDeviceAsync as it is.
        listItemsByDevice = Transformations.switchMap(device, d -> getDao().getByDeviceAsync(d));

        recyclerViewLastVisible.setValue(true);

        deviceVolume = Transformations.map(getDevice(), d -> {
            if (d != null && d.getVolume() != null) {
                return d.getVolume().intValue();
            } else {
                return 0;
            }
        });

        // This local Realm shadows the field. It is opened only to read the client and is closed
        // again, while the field stays open for the DAOs.
        Realm realm = Realm.getDefaultInstance();
        ClientDao clientDao = new ClientDao(realm);
        // Two getFirst calls read the login and the password from the same first client.
        rds = new DeviceRds(clientDao.getFirst().getLogin(), clientDao.getFirst().getPassword());
        realm.close();
    }

    /**
     * Clamps an out-of-range position to the last device and posts the clamped value back, which
     * runs this mapping once more with a valid index. Example: 3 devices and saved position 5 give
     * position 2. A null position or an empty or missing list gives a null device. deviceList must
     * already be set by refreshDeviceList. The device is read from the store, since the list holds
     * copies that are replaced only after a write has been published.
     */
    private Device calcDeviceSelectedItemPosition(Integer position) {
        List<Device> list = deviceList.getValue();
        if (list != null && !list.isEmpty() && position != null) {
            if (list.size() - 1 < position) {
                position = list.size() - 1;
                deviceSelectedItemPosition.setValue(position);
            }

            return new DeviceDao(realm).getById(list.get(position).getId());
        }
        return null;
    }


    /**
     * Disposing first drops pending edit answers, whose refreshDeviceProfile would otherwise read
     * through the field Realm that is closed next.
     */
    @Override
    protected void onCleared() {
        super.onCleared();

        disposables.dispose();
        realm.close();
    }

    @Override
    public VoiceCommandDao getDao() {
        return voiceCommandDao;
    }

    /**
     * Assigns a new LiveData on each call, so an observer of getDeviceList has to subscribe again
     * after a refresh. It then restores the saved position, which starts the mapping.
     */
    public void refreshDeviceList() {
        isDeviceListInitialized = false;
        deviceList = new DeviceDao(realm).getAllAsync();
        int savedDevicePosition = PreferencesHelper.getInstance().getInt("DEVICE_MESSENGER_SELECTED_POSITION", 0);
        deviceSelectedItemPosition.setValue(savedDevicePosition);
    }

    /**
     * Example: saved position 2 and a first call with 0 after a refresh still select 2. Later
     * calls use and store the given position.
     */
    public void onDeviceSelected(int position) {
        if (!isDeviceListInitialized) {
            isDeviceListInitialized = true;
            position = PreferencesHelper.getInstance().getInt("DEVICE_MESSENGER_SELECTED_POSITION", 0);
        }

        deviceSelectedItemPosition.setValue(position);
        // Stored so that refreshDeviceList and the first selection after it bring this device
        // back.
        PreferencesHelper.getInstance().putInt("DEVICE_MESSENGER_SELECTED_POSITION", position);
    }

    public void scrollToEnd() {
        scrollToEndEvent.call();
    }

    public void onVolumeChanged(int newVolume) {
        setVolume(newVolume);
    }

    public void onRadioActiveChanged(boolean newRadioActive) {
        // Resolves to the private boolean overload, which sends the change to the server. The
        // public Boolean overload near the end only sets the radioActive LiveData.
        setRadioActive(newRadioActive);
    }

    /**
     * Sets the flag on the mapped device object at once, then sends it. Passing false for
     * radioChanged means no radio event follows.
     */
    private void setPlayerActive(boolean playerActive) {
        Device d = getDevice().getValue();
        if (d != null) {
            d.setPlayerActive(playerActive);
            serverEditDevice(d, false);
        } else {
            LogUtils.registerError(getClass(), "Error in method setPlayerActive(), device is null");
        }
    }

    /**
     * Text waiting to be sent; sendMessage sets it back to empty after the command is queued.
     */
    public MutableLiveData<String> message = new MutableLiveData<>();
    /**
     * Each call builds a new mapped LiveData, so a caller should observe the instance it gets
     * rather than call this again.
     */
    public LiveData<Boolean> isMessagePresent() {
        return Transformations.map(message, m -> !m.isEmpty());
    }

    /**
     * A null device or an unset flag counts as an inactive player.
     */
    private Boolean getPlayerActive() {
        Device d = getDevice().getValue();
        if (d != null && d.getPlayerActive() != null) {
            return d.getPlayerActive();
        } else {
            return false;
        }
    }

    /**
     * Skips the request when the volume is unchanged. An unset volume counts as changed.
     */
    private void setVolume(int volume) {
        Device d = getDevice().getValue();
        if (d != null) {
            if (d.getVolume() == null || d.getVolume().intValue() != volume) {
                d.setVolume(volume);
                serverEditDevice(d, false);
            }
        } else {
            LogUtils.registerError(getClass(), "Error in method setVolume(), device is null");
        }
    }

    /**
     * The only edit sent with radioChanged true, so only this path leads to radioOnEvent or
     * radioOffEvent.
     */
    private void setRadioActive(boolean radioActive) {
        Device d = getDevice().getValue();
        if (d != null) {
            d.setRadioActive(radioActive);
            serverEditDevice(d, true);
        } else {
            LogUtils.registerError(getClass(), "Error in method setRadioActive(), device is null");
        }
    }

    /**
     * Shows progress until the server answers. The device is saved only in editDeviceSuccess, so
     * after a failed request the stored device stays as it was.
     */
    private void serverEditDevice(Device device, Boolean radioChanged) {
        dataLoadingProgressStatus.setValue(true);
        disposables.add(rds.editDevice(device).subscribe(
                response -> { editDeviceSuccess(device, radioChanged); },
                this::editDeviceError
        ));
    }

    /**
     * Saves through a short-lived Realm instance of its own, closes it, then sets the position
     * again so that device is read back from the store.
     */
    private void editDeviceSuccess(Device device, Boolean radioChanged) {
        dataLoadingProgressStatus.setValue(false);
        Realm realm = Realm.getDefaultInstance();
        DeviceDao deviceDao = new DeviceDao(realm);
        deviceDao.save(device);
        realm.close();

        refreshDeviceProfile();

        // Radio events fire only for radio edits, one or the other depending on the device's new
        // radio state.
        if (radioChanged && device.getRadioActive()) {
            radioOnEvent.call();
        }

        if (radioChanged && !device.getRadioActive()) {
            radioOffEvent.call();
        }
    }

    /**
     * Clears progress, logs the cause and shows a snackbar. Nothing is saved on this path.
     */
    private void editDeviceError(Throwable throwable) {
        dataLoadingProgressStatus.setValue(false);
        LogUtils.registerError(getClass(), "editDeviceError: " + throwable.getMessage());
        showSnackbarMessage(getApplication().getString(R.string.error_send_remote_command));
    }

    /**
     * Setting the same position again is still dispatched, which runs the mapping again and
     * reloads device and its commands.
     */
    private void refreshDeviceProfile() {
        deviceSelectedItemPosition.setValue(getDeviceSelectedItemPosition().getValue());
    }

    /**
     * Returns an icon name for the row, or null when the position is -1. An unsynced row always
     * shows the sync icon, whatever its status. Example: a synced PENDING row at index 0 with the
     * player inactive gives ic_playing_ready, and with the player active it gives ic_pause_ready.
     */
    public String getStatusIcon(int position) {

        if (position == -1) {
            return null;
        }

        VoiceCommand command = Objects.requireNonNull(listItemsByDevice.getValue()).get(position);

        if (!command.isSynced()) {
            return "ic_sync";
        }

        switch (command.getStatus()) {

            case PENDING:
                if (isFirstItem(position)) {
                    if (getPlayerActive()) {
                        return "ic_pause_ready";
                    } else {
                        return "ic_playing_ready";
                    }
                } else {
                    return "ic_playing_wait";
                }

            case PLAYING:
                if (getPlayerActive()) {
                    return "ic_pause_ready";
                } else {
                    return "ic_playing_ready";
                }
            case CANCEL:
            case COMPLETED:
                return "ic_playing_completed_38dp";
            }

        // Reached only for a status that the switch does not list.
        return null;
    }

    /**
     * Checks only the row just before position: the row is first unless that row is PENDING or
     * PLAYING. Examples: [COMPLETED, PENDING] at 1 gives true, and [PENDING, PENDING] at 1 gives
     * false. [PLAYING, COMPLETED, PENDING] at 2 gives true, because rows further back are not
     * looked at.
     */
    boolean isFirstItem(int position) {
        if (position <= 0) {
            return true;
        }

        VoiceCommand nextItem = Objects.requireNonNull(listItemsByDevice.getValue()).get(position - 1);
        if (nextItem == null) {
            return true;
        } else if (nextItem.getStatus() == VoiceCommand.VoiceCommandStatus.PENDING ||
                nextItem.getStatus() == VoiceCommand.VoiceCommandStatus.PLAYING) {
            return false;
        } else {
            return true;
        }
    }

    public void onItemActionClick(int position) {
        // Ensure that actions can be performed on synchronized items
        dataLoadingProgressStatus.setValue(true);

        VoiceCommand vc = Objects.requireNonNull(listItemsByDevice.getValue()).get(position);
        // Cleared before the actions, so a device edit they start keeps its own flag until the
        // server answers.
        dataLoadingProgressStatus.setValue(false);
        // A click on an unsynced row does nothing; synced rows act by their status.
        if (vc.isSynced()) {
            switch (vc.getStatus()) {
                case PENDING:
                    if (isFirstItem(position)) {
                        setPlayerActive(!getPlayerActive());
                    } else {
                        // Cancels every PENDING or PLAYING row below this index and queues each
                        // one as an UPDATE. Example: [COMPLETED, PLAYING, PENDING, PENDING]
                        // clicked at 3 cancels indices 2 and 1 and leaves 3 to play next.
                        for (int i = position - 1; i >= 0; i--) {
                            VoiceCommand nextVc = listItemsByDevice.getValue().get(i);
                            if (nextVc.getStatus() == VoiceCommand.VoiceCommandStatus.PENDING || nextVc.getStatus() == VoiceCommand.VoiceCommandStatus.PLAYING) {
                                nextVc.setStatus(VoiceCommand.VoiceCommandStatus.CANCEL);
                                nextVc.setSynced(false);
                                getDao().setLastUpdated(nextVc);
                                getDao().save(nextVc);
                                SyncQueueHelper.getInstance().addSyncQueueWork(VoiceCommand.class, SyncQueue.SyncType.UPDATE, nextVc.getId());
                            }
                        }
                        SyncQueueHelper.getInstance().startSyncQueue();
                        // After the earlier commands are cancelled, the player is switched on
                        // rather than toggled.
                        setPlayerActive(true);
                    }

                    // Runs for both PENDING branches; in the cancel branch the queue has already
                    // been started once just above.
                    SyncQueueHelper.getInstance().startSyncQueue();
                    break;
                case PLAYING:
                    // A playing row toggles between pause and play.
                    setPlayerActive(!getPlayerActive());
                    SyncQueueHelper.getInstance().startSyncQueue();
                    break;

                case CANCEL:
                case COMPLETED:
                    break;
            }
        }
    }

    public void onAddFileClick() {
        sendFileEvent.call();
    }

    public void onAddTemplateClick() {
        sendTemplateEvent.call();
    }

    public void onAddLibraryClick() {
        sendLibraryEvent.call();
    }

    public void onSendMessageClick() {
        sendMessage(message.getValue());
    }

    public void startRecordingFromMicrophone() {
        startRecordingFromMicrophoneEvent.call();
    }

    public void stopRecordingFromMicrophone() {
        stopRecordingFromMicrophoneEvent.call();
    }

    /**
     * Signals for the screen; each one has a getter that exposes it as read-only LiveData.
     */
    private final SingleLiveEvent<Void> sendFileEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> sendTemplateEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> sendLibraryEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> radioOnEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> radioOffEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> scrollToEndEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> startRecordingFromMicrophoneEvent = new SingleLiveEvent<>();
    private final SingleLiveEvent<Void> stopRecordingFromMicrophoneEvent = new SingleLiveEvent<>();

    ////////////////////////////////////////////////// Button Actions /////////////////////////////////////
    public void onItemRepeat(int currentPosition) {
        // Creates a new command for the voice item of the row at this position; the item's sound
        // is not queued again.
        repeatVoiceItem(Objects.requireNonNull(listItemsByDevice.getValue()).get(currentPosition).getVoiceItem().getId());
    }

    public void onItemDelete(int currentPosition) {
        // Progress is set and cleared within one call, the same pattern the other add and delete
        // actions use.
        dataLoadingProgressStatus.setValue(true);

        VoiceCommand vcForDelete = Objects.requireNonNull(listItemsByDevice.getValue()).get(currentPosition);
        deleteVoiceCommand(vcForDelete);

        dataLoadingProgressStatus.setValue(false);
        SyncQueueHelper.getInstance().startSyncQueue();
    }

    /**
     * Deletes every command in the current list for the device, each with its own DELETE work,
     * then starts the queue once.
     */
    public void onClear() {
        dataLoadingProgressStatus.setValue(true);

        for (VoiceCommand vc : Objects.requireNonNull(listItemsByDevice.getValue())) {
            deleteVoiceCommand(vc);
        }

        dataLoadingProgressStatus.setValue(false);
        SyncQueueHelper.getInstance().startSyncQueue();
    }

    /**
     * Library ids are looked up as voice item ids, and an id with no stored item adds nothing.
     * Sounds are not queued for upload here.
     */
    protected void addLibraryItems(List<String> libraryIds) {
        if (libraryIds == null || libraryIds.isEmpty()) {
            return;
        }

        dataLoadingProgressStatus.setValue(true);

        for (String libraryId : libraryIds) {
            addLibraryItem(libraryId);
        }

        dataLoadingProgressStatus.setValue(false);
        SyncQueueHelper.getInstance().startSyncQueue();
        scrollToEnd();
    }

    private void addLibraryItem(String libraryId) {
        if (libraryId == null || libraryId.isEmpty()) {
            return;
        }

        createVoiceCommandWithoutSoundSync(libraryId);
    }

    /**
     * Unlike library items, each SOUND item is also marked unsynced and queued as an UPDATE along
     * with its new command.
     */
    protected void addVoiceItems(List<String> voiceItemIds) {
        if (voiceItemIds == null || voiceItemIds.isEmpty()) {
            return;
        }

        dataLoadingProgressStatus.setValue(true);

        for (String voiceItemId : voiceItemIds) {
            addVoiceItem(voiceItemId);
        }

        dataLoadingProgressStatus.setValue(false);
        SyncQueueHelper.getInstance().startSyncQueue();
        scrollToEnd();
    }

    protected void addVoiceItem(String voiceItemId) {
        if (voiceItemId == null || voiceItemId.isEmpty()) {
            return;
        }

        createVoiceCommandWithSoundSync(voiceItemId);
    }

    /**
     * Used by onItemRepeat, and scrolls to the new command at the end of the list.
     */
    protected void repeatVoiceItem(String voiceItemId) {
        if (voiceItemId == null || voiceItemId.isEmpty()) {
            return;
        }

        dataLoadingProgressStatus.setValue(true);

        createVoiceCommandWithoutSoundSync(voiceItemId);

        dataLoadingProgressStatus.setValue(false);
        SyncQueueHelper.getInstance().startSyncQueue();
        scrollToEnd();
    }

    /**
     * Adds one command for each item in the container, in the container's order, none of them with
     * sound sync.
     */
    protected void addVoiceContainer(String voiceContainerId) {
        if (voiceContainerId == null || voiceContainerId.isEmpty()) {
            return;
        }

        dataLoadingProgressStatus.setValue(true);

        // Create voice commands without sound sync
        VoiceContainerDao voiceContainerDao = new VoiceContainerDao(realm);
        VoiceContainer voiceContainer = voiceContainerDao.getById(voiceContainerId);
        for (VoiceItem vi : voiceContainer.getVoiceItems()) {
            createVoiceCommandWithoutSoundSync(vi.getId());
        }

        dataLoadingProgressStatus.setValue(false);
        SyncQueueHelper.getInstance().startSyncQueue();
        scrollToEnd();
    }

    ////////////////////////////////////////////////// Action with MicrophoneRecord //////////////////////////////////////////////////////
    protected void sendMicrophoneRecord() {
        dataLoadingProgressStatus.setValue(true);

        // Copy the microphone record to a new file
        String fileName = UUID.randomUUID().toString();
        // The random name keeps this sent record apart from the next recording, which is written
        // to the fixed file name.
        FileUtils.copyInternalFile(getApplication(), "microphone_record.amr", fileName);

        // A SOUND item under a fixed title; of the settings, only its changeVolume attribute is
        // set.
        VoiceItem voiceItem = VoiceItem.createSoundType(fileName, "Голос");
        addDefaultMicrophoneVoiceItemAttr(voiceItem);
        voiceItemDao.save(voiceItem);

        // With sound sync, so the new recording is marked unsynced and queued for UPDATE.
        createVoiceCommandWithSoundSync(voiceItem.getId());

        dataLoadingProgressStatus.setValue(false);
        SyncQueueHelper.getInstance().startSyncQueue();
        scrollToEnd();
    }

    protected void sendMessage(@Nullable String text) {
        if (text == null || text.isEmpty()) {
            return;
        }

        dataLoadingProgressStatus.setValue(true);

        // The title is the first 50 characters and the body is the full text. Example: a
        // 120-character text gets a 50-character title, and a 20-character text is used whole for
        // both.
        VoiceItem voiceItem = VoiceItem.createTextType(text.substring(0, Math.min(text.length(), 50)), text);
        // Save VoiceItem attr
        addDefaultMessageVoiceItemAttr(voiceItem);
        voiceItemDao.save(voiceItem);

        // A text item carries no sound, so only the command's CREATE is queued.
        createVoiceCommandWithoutSoundSync(voiceItem.getId());

        dataLoadingProgressStatus.setValue(false);
        SyncQueueHelper.getInstance().startSyncQueue();

        // Clearing the text makes isMessagePresent false.
        message.setValue("");

        scrollToEnd();
    }

    /**
     * Reads the speech settings from the same preferences file as the microphone volume. Integer
     * settings are saved as strings, and a missing key falls back to a Constants value or the
     * default given here.
     */
    private void addDefaultMessageVoiceItemAttr(VoiceItem voiceItem) {
        SharedPreferences preferences = getApplication().getSharedPreferences("TeddyBear_settings_engine", Context.MODE_PRIVATE);
        voiceItem.addVoiceItemAttr("volume", String.valueOf(preferences.getInt("prefVolume", Constants.VOICE_ITEM_ATTR_VOLUME_DEFAULT)));
        voiceItem.addVoiceItemAttr("engine", preferences.getString("prefEngine", "google"));
        voiceItem.addVoiceItemAttr("rate", String.valueOf(preferences.getInt("prefRate", Constants.VOICE_ITEM_ATTR_RATE_DEFAULT)));
        voiceItem.addVoiceItemAttr("pitch", String.valueOf(preferences.getInt("prefPitch", Constants.VOICE_ITEM_ATTR_PITCH_DEFAULT)));
        voiceItem.addVoiceItemAttr("language", preferences.getString("prefLanguage", "ru"));
        voiceItem.addVoiceItemAttr("voice", preferences.getString("prefVoice", "ru-RU-Wavenet-A"));
        voiceItem.addVoiceItemAttr("changeVolume", String.valueOf(preferences.getInt("prefTTSVolume", Constants.VOICE_ITEM_ATTR_CHANGE_VOLUME_DEFAULT)));
    }

    private void addDefaultMicrophoneVoiceItemAttr(VoiceItem voiceItem) {
        SharedPreferences preferences = getApplication().getSharedPreferences("TeddyBear_settings_engine", Context.MODE_PRIVATE);
        // Microphone records get only a volume change, taken from their own setting.
        voiceItem.addVoiceItemAttr("changeVolume", String.valueOf(preferences.getInt("prefMicrophoneVolume", Constants.VOICE_ITEM_ATTR_CHANGE_MICROPHONE_VOLUME_DEFAULT)));
    }

    ///////////////////////////////////// Voice Command //////////////////////////////////////////////
    private VoiceCommand createVoiceCommandWithSoundSync(String voiceItemId) {
        // The command and its CREATE come first; the sound UPDATE is queued after it, and only
        // when a command was created.
        VoiceCommand voiceCommand = createVoiceCommandWithoutSoundSync(voiceItemId);
        if (voiceCommand != null) {
            syncVoiceCommandSounds(voiceCommand);
        }
        return voiceCommand;
    }

    private VoiceCommand createVoiceCommandWithoutSoundSync(String voiceItemId) {
        VoiceCommand voiceCommand = createVoiceCommand(voiceItemId);
        // No command is created when the voice item is not found
        if (voiceCommand != null) {
            syncVoiceCommand(voiceCommand);
        }
        return voiceCommand;
    }

    /**
     * Returns null without saving when the voice item id is unknown. Otherwise the command gets
     * the current value of device, which is null until the selected position has been mapped, and
     * is stamped and saved through the DAO.
     */
    private VoiceCommand createVoiceCommand(String voiceItemId) {
        VoiceItem voiceItem = voiceItemDao.getById(voiceItemId);
        if (voiceItem != null) {
            VoiceCommand voiceCommand = new VoiceCommand();
            voiceCommand.setDevice(device.getValue());
            voiceCommand.setSendDate(new Date());
            voiceCommand.setVoiceItem(voiceItem);
            voiceCommandDao.setLastUpdated(voiceCommand);
            voiceCommandDao.save(voiceCommand);
            return voiceCommand;
        }
        return null;
    }

    private void syncVoiceCommand(VoiceCommand voiceCommand) {
        // Queues the new command's CREATE; the callers start the queue after their loops.
        SyncQueueHelper.getInstance().addSyncQueueWork(VoiceCommand.class, SyncQueue.SyncType.CREATE, voiceCommand.getId());
    }
    private void syncVoiceCommandSounds(VoiceCommand vc) {
        // Only SOUND items are sent again: the item is marked unsynced by id and queued as an
        // UPDATE. Other item types need no step here.
        VoiceItem voiceItem = vc.getVoiceItem();
        if (voiceItem.getType() == VoiceItem.VoiceItemType.SOUND) {
            voiceItemDao.setSyncedById(voiceItem.getId(),false);
            SyncQueueHelper.getInstance().addSyncQueueWork(VoiceItem.class, SyncQueue.SyncType.UPDATE, voiceItem.getId());
        }
    }

    /**
     * Removes the local row and queues a DELETE for the same id; the callers start the queue.
     */
    protected void deleteVoiceCommand(VoiceCommand vcForDelete) {
        voiceCommandDao.delete(vcForDelete);
        SyncQueueHelper.getInstance().addSyncQueueWork(VoiceCommand.class, SyncQueue.SyncType.DELETE, vcForDelete.getId());
    }


    ////////////////////////////////////////////////// Getter and Setter /////////////////////////////////////////////////////

    public LiveData<Integer> getDeviceSelectedItemPosition() {
        return deviceSelectedItemPosition;
    }
    /**
     * Null before the first refreshDeviceList, and a different object after each refresh.
     */
    public LiveData<List<Device>> getDeviceList() {
        return deviceList;
    }

    public LiveData<Device> getDevice() {
        return device;
    }

    public LiveData<List<VoiceCommand>> getListItemsByDevice() {
        return listItemsByDevice;
    }

    public LiveData<Void> getSendFileEvent() {
        return sendFileEvent;
    }
    public LiveData<Void> getSendTemplateEvent() {
        return sendTemplateEvent;
    }
    public LiveData<Void> getSendLibraryEvent() {
        return sendLibraryEvent;
    }

    public LiveData<Void> getRadioOnEvent() {
        return radioOnEvent;
    }

    public LiveData<Void> getRadioOffEvent() {
        return radioOffEvent;
    }

    public LiveData<Void> getScrollToEndEvent() {
        return scrollToEndEvent;
    }

    public LiveData<Void> getStartRecordingFromMicrophoneEvent() {
        return startRecordingFromMicrophoneEvent;
    }
    public LiveData<Void> getStopRecordingFromMicrophoneEvent() {
        return stopRecordingFromMicrophoneEvent;
    }

    public MutableLiveData<Boolean> microphoneRecordIsActive = new MutableLiveData<>();

    /**
     * Set to true in the constructor.
     */
    public MutableLiveData<Boolean> recyclerViewLastVisible = new MutableLiveData<>();


    /**
     * Kept apart from the device's own radio flag; only the public setRadioActive(Boolean) below
     * changes it.
     */
    private final MutableLiveData<Boolean> radioActive = new MutableLiveData<>();
    public LiveData<Boolean> isRadioActive() {
        return radioActive;
    }

    /**
     * Only updates the LiveData; nothing is sent to the server or saved.
     */
    public void setRadioActive(Boolean radioActive) {
        this.radioActive.setValue(radioActive);
    }

}
