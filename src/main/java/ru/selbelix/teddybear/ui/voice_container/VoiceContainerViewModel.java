/*
 * Backs the screen that edits one voice container, an ordered list of voice items, held in a
 * LiveData. Each edit changes the held object in place and then sets it again so observers redraw.
 * start must run first: it creates an empty container or loads one from Realm. save and delete
 * write through the DAOs, queue sync work and start the queue. Deletion keeps one item and its
 * index for undo until the next delete, save or cancel. Playback sends TEXT items to remote
 * synthesis and SOUND items to a local file or a download, and both end in one shared MediaPlayer.
 */
package ru.selbelix.teddybear.ui.voice_container;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.realm.Realm;
import io.realm.RealmList;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import ru.selbelix.teddybear.R;
import ru.selbelix.teddybear.app.Constants;
import ru.selbelix.teddybear.model.dao.ClientDao;
import ru.selbelix.teddybear.model.dao.VoiceContainerDao;
import ru.selbelix.teddybear.model.dao.VoiceItemDao;
import ru.selbelix.teddybear.model.entity.SyncQueue;
import ru.selbelix.teddybear.model.entity.VoiceContainer;
import ru.selbelix.teddybear.model.entity.VoiceItem;
import ru.selbelix.teddybear.model.entity.VoiceItemAttr;
import ru.selbelix.teddybear.remote.rds.VoiceItemRds;
import ru.selbelix.teddybear.remote.rds.VoiceSynthesizerRds;
import ru.selbelix.teddybear.services.SyncQueueHelper;
import ru.selbelix.teddybear.ui.adapters.ViewModelTouchHelperDrag;
import ru.selbelix.teddybear.ui.base.BaseViewModel;
import ru.selbelix.teddybear.utils.DateTimeUtils;
import ru.selbelix.teddybear.utils.FileUtils;

/**
 * onItemMove is the drag hook required by ViewModelTouchHelperDrag.
 */
public class VoiceContainerViewModel
        extends BaseViewModel
        implements ViewModelTouchHelperDrag {

    /**
     * Stays null until start runs, so every editing method expects start to have been called
     * first.
     */
    private final MutableLiveData<VoiceContainer> voiceContainer = new MutableLiveData<>();

    /**
     * A single player serves all playback. Each play resets it first, so starting another item
     * cuts off the one already playing. onCleared releases it.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();

    /**
     * Set by start and read only by save, where it picks CREATE or UPDATE sync work.
     */
    private boolean newItemFlag = true;

    /**
     * Undo is one level deep: a second delete removes the earlier item's file and overwrites both
     * fields.
     */
    private VoiceItem deletedItem;
    private int deletedIndex;

    /**
     * Used only by playTextOffline and shut down in onCleared.
     */
    private TextToSpeech tts;

    private static final String UTTERANCE_ID = "UT_ID_2";

    /**
     * Set by onItemChangeSettingsBegin and read by onItemChangeSettingsEnd, which must follow it
     * on the same item.
     */
    private VoiceItem changeSettingsItem;

    public VoiceContainerViewModel(Application application) {
        super(application);
        // No init listener is passed, so nothing here is told when the engine is ready.
        tts = new TextToSpeech(getApplication(), null);
        voiceContainer.setValue(null);
        dataLoadingProgressStatus.setValue(false);
    }

    public LiveData<VoiceContainer> getItem() {
        return voiceContainer;
    }

    public void start(String voiceContainerId) {
        Realm realm;
        VoiceContainer item = null;

        // A null or empty id means a new container, which save will queue as CREATE.
        if (voiceContainerId == null || voiceContainerId.isEmpty()) {
            item = new VoiceContainer();
            newItemFlag = true;
        } else {
            realm = Realm.getDefaultInstance();
            item = new VoiceContainerDao(realm).getById(voiceContainerId);
            realm.close();
            // A loaded container is marked unsynced as soon as it is opened, whether or not it is
            // saved afterwards.
            item.setSynced(false);
            newItemFlag = false;
        }
        voiceContainer.setValue(item);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Reset before release leaves no playback running when the model goes away.
        mediaPlayer.reset();
        mediaPlayer.release();
        tts.stop();
        tts.shutdown();
    }

    /**
     * Order matters here: the previous deleted item's file goes first, then the new item takes its
     * place. For example, after deleting A and then B, A's file is gone and B's file stays for
     * undo.
     */
    public void onItemDelete(int index) {
        VoiceContainer voiceContainerTmp = voiceContainer.getValue();
        List<VoiceItem> voiceItems = voiceContainerTmp.getVoiceItems();
        // The stored sound file named by the item id stays while undo can bring the item back: it
        // is removed at the next delete, or when the container is saved or cancelled.
        deleteDeletedItemFile();
        deletedItem = voiceItems.get(index);
        deletedIndex = index;
        voiceItems.remove(index);
        voiceContainer.setValue(voiceContainerTmp);
    }

    private void deleteDeletedItemFile() {
        if (deletedItem != null)
            FileUtils.deleteInternalFile(getApplication(), deletedItem.getId());
    }

    /**
     * Puts the item back at its old index. Clearing deletedItem makes a second undo do nothing and
     * keeps the item's file from being deleted later.
     */
    public void onSnackbarMessageUndo() {
        if (deletedItem != null) {
            VoiceContainer voiceContainerTmp = voiceContainer.getValue();
            voiceContainerTmp.getVoiceItems().add(deletedIndex, deletedItem);
            voiceContainer.setValue(voiceContainerTmp);
            // Back in the container, its file is no longer the deleted item's.
            deletedItem = null;
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        VoiceContainer voiceContainerTmp = voiceContainer.getValue();
        RealmList<VoiceItem> voiceItems = voiceContainerTmp.getVoiceItems();

        // Moves the item by swapping neighbours, so every item in between shifts one place. For
        // example, [a,b,c,d] moved from 1 to 3 swaps (1,2) and then (2,3), giving [a,c,d,b]. Equal
        // positions change nothing.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(voiceItems, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(voiceItems, i, i - 1);
            }
        }
        voiceContainer.setValue(voiceContainerTmp);
    }

    public void onItemNameChanged(int index, String name) {
        VoiceContainer voiceContainerTmp = voiceContainer.getValue();
        voiceContainerTmp.getVoiceItems().get(index).setName(name);
        voiceContainer.setValue(voiceContainerTmp);
    }

    /**
     * Copies the item's attributes into the temporary preferences file, which the settings screen
     * edits. onItemChangeSettingsEnd copies them back.
     */
    public void onItemChangeSettingsBegin(int index) {
        changeSettingsItem = voiceContainer.getValue().getVoiceItems().get(index);
        fillTempSetting();
    }

    public void onItemChangeSettingsEnd() {
        readTempSetting();
    }

    private void fillTempSetting() {
        SharedPreferences sharedPreferences = getApplication().getApplicationContext().getSharedPreferences("TeddyBear_settings_engine_tmp", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        RealmList<VoiceItemAttr> voiceItemAttrs = changeSettingsItem.getVoiceItemAttrs();
        // Volume, rate and pitch must hold integer text. Otherwise parseInt throws and nothing is
        // committed.
        editor.putInt("prefVolume", Integer.parseInt(VoiceItemAttr.getVoiceItemAttrValue(voiceItemAttrs, "volume")));
        editor.putInt("prefRate", Integer.parseInt(VoiceItemAttr.getVoiceItemAttrValue(voiceItemAttrs, "rate")));
        editor.putInt("prefPitch", Integer.parseInt(VoiceItemAttr.getVoiceItemAttrValue(voiceItemAttrs, "pitch")));
        editor.putString("prefLanguage", VoiceItemAttr.getVoiceItemAttrValue(voiceItemAttrs, "language"));
        editor.putString("prefEngine", VoiceItemAttr.getVoiceItemAttrValue(voiceItemAttrs, "engine"));
        editor.putString("prefVoice", VoiceItemAttr.getVoiceItemAttrValue(voiceItemAttrs, "voice"));
        editor.putString("prefEngineOffline", VoiceItemAttr.getVoiceItemAttrValue(voiceItemAttrs, "engine_offline"));
        editor.putString("prefVoiceOffline", VoiceItemAttr.getVoiceItemAttrValue(voiceItemAttrs, "voice_offline"));
        // commit writes synchronously, so the values are on disk before the settings screen reads
        // them.
        editor.commit();
    }

    /**
     * Writes each preference back into changeSettingsItem, using the defaults when a key is
     * missing. changeVolume comes from prefTTSVolume, which fillTempSetting never writes, so it
     * holds either what the settings screen stored or the default.
     */
    private void readTempSetting() {
        SharedPreferences sharedPreferences = getApplication().getApplicationContext().getSharedPreferences("TeddyBear_settings_engine_tmp", Context.MODE_PRIVATE);
        editVoiceItemAttr(changeSettingsItem, "volume", String.valueOf(sharedPreferences.getInt("prefVolume", Constants.VOICE_ITEM_ATTR_VOLUME_DEFAULT)));
        editVoiceItemAttr(changeSettingsItem, "rate", String.valueOf(sharedPreferences.getInt("prefRate", Constants.VOICE_ITEM_ATTR_RATE_DEFAULT)));
        editVoiceItemAttr(changeSettingsItem, "pitch", String.valueOf(sharedPreferences.getInt("prefPitch", Constants.VOICE_ITEM_ATTR_PITCH_DEFAULT)));
        editVoiceItemAttr(changeSettingsItem, "language", sharedPreferences.getString("prefLanguage", "ru"));
        editVoiceItemAttr(changeSettingsItem, "engine", sharedPreferences.getString("prefEngine", "google"));
        editVoiceItemAttr(changeSettingsItem, "voice", sharedPreferences.getString("prefVoice", "ru-RU-Wavenet-A"));
        editVoiceItemAttr(changeSettingsItem, "changeVolume", String.valueOf(sharedPreferences.getInt("prefTTSVolume", Constants.VOICE_ITEM_ATTR_CHANGE_VOLUME_DEFAULT)));
        editVoiceItemAttr(changeSettingsItem, "engine_offline", sharedPreferences.getString("prefEngineOffline", "com.google.android.tts"));
        editVoiceItemAttr(changeSettingsItem, "voice_offline", sharedPreferences.getString("prefVoiceOffline", "ru-ru-x-dfc#female_1-local"));
    }

    /**
     * The item must already have the attribute. If it doesn't, the lookup returns null and
     * setValue throws NullPointerException.
     */
    private void editVoiceItemAttr(VoiceItem voiceItem, String attrKey, String attrValue) {
        VoiceItemAttr voiceItemAttr = getVoiceItemAttr(voiceItem.getVoiceItemAttrs(), attrKey);
        voiceItemAttr.setValue(attrValue);
    }

    /**
     * Linear search that returns the first attribute with a matching key, or null if there is
     * none.
     */
    private VoiceItemAttr getVoiceItemAttr(List<VoiceItemAttr> voiceItemAttrs, String key) {
        for (VoiceItemAttr voiceItemAttr : voiceItemAttrs) {
            if (key.equals(voiceItemAttr.getKey())) return voiceItemAttr;
        }
        return null;
    }

    /**
     * Removes the stored files of every item now in the container and of the last deleted one.
     */
    public void cancel() {
        deleteDeletedItemFile();
        // Removes the file of every item still in the list, including items that were already in a
        // loaded container.
        for (VoiceItem voiceItem : getItem().getValue().getVoiceItems()) {
            FileUtils.deleteInternalFile(getApplication(), voiceItem.getId());
        }
    }

    public void save() {
        // The name is checked before the item count. Either failure shows a message and returns
        // before Realm is opened or any file is touched.
        if (getItem().getValue().getName() == null || getItem().getValue().getName().isEmpty()) {
            showSnackbarMessage("Не заполнены обязательные реквизиты. Необходимо заполнить название!");
            return;
        }
        if (getItem().getValue().getVoiceItems().size() == 0) {
            showSnackbarMessage("Не заполнены обязательные реквизиты. Необходимо заполнить содержимое!");
            return;
        }

        Realm realm = Realm.getDefaultInstance();

        dataLoadingProgressStatus.setValue(true);
        // Saving ends any chance of undo, so the last deleted item's file can be removed.
        deleteDeletedItemFile();

        VoiceContainer voiceContainerTmp = getItem().getValue();
        voiceContainerTmp.setModified(DateTimeUtils.getCurrentTimeStamp());

        VoiceContainerDao voiceContainerDao = new VoiceContainerDao(realm);
        // setLastUpdated runs before save, so the stored record carries the new stamp.
        voiceContainerDao.setLastUpdated(voiceContainerTmp);
        voiceContainerDao.save(voiceContainerTmp);

        dataLoadingProgressStatus.setValue(false);
        // The screen returns to the list before any sync work is queued. The rest of the method
        // still runs afterwards.
        returnToList(getApplication().getString(R.string.template_saved));

        if (newItemFlag) {
            SyncQueueHelper.getInstance().addSyncQueueWork(VoiceContainer.class, SyncQueue.SyncType.CREATE, getItem().getValue().getId());
        } else {
            SyncQueueHelper.getInstance().addSyncQueueWork(VoiceContainer.class, SyncQueue.SyncType.UPDATE, getItem().getValue().getId());
        }

        VoiceItemDao voiceItemDao = new VoiceItemDao(realm);
        for (VoiceItem voiceItem : getItem().getValue().getVoiceItems()) {
            // Only SOUND items that are not synced are flagged and queued as UPDATE. TEXT items
            // travel with the container's own sync work.
            if ((voiceItem.getType() == VoiceItem.VoiceItemType.SOUND) && (!voiceItem.isSynced())) {
                voiceItemDao.setSyncedById(voiceItem.getId(), false);
                SyncQueueHelper.getInstance().addSyncQueueWork(VoiceItem.class, SyncQueue.SyncType.UPDATE, voiceItem.getId());
            }
        }

        realm.close();

        // The queue starts once, after the container's work and any sound-item work have all been
        // added.
        SyncQueueHelper.getInstance().startSyncQueue();
    }

    public void delete() {
        dataLoadingProgressStatus.setValue(true);
        Realm realm = Realm.getDefaultInstance();
        // After the Realm delete, the LiveData still holds the container, and its id is what the
        // DELETE sync work uses.
        new VoiceContainerDao(realm).delete(getItem().getValue());
        realm.close();
        dataLoadingProgressStatus.setValue(false);
        returnToList(getApplication().getString(R.string.template_deleted));
        SyncQueueHelper.getInstance().addSyncQueueWork(VoiceContainer.class, SyncQueue.SyncType.DELETE, getItem().getValue().getId());
        SyncQueueHelper.getInstance().startSyncQueue();
    }

    public void addVoiceItem(String voiceItemId) {
        // Null or empty ids are ignored, and so are ids not found. postValue lets this run off the
        // main thread.
        if (voiceItemId == null || voiceItemId.isEmpty()) return;
        VoiceItem voiceItem;
        VoiceItemDao voiceItemDao = new VoiceItemDao();
        voiceItem = voiceItemDao.getById(voiceItemId);
        voiceItemDao.closeRealm();
        if (voiceItem != null) {
            VoiceContainer voiceContainerTmp = voiceContainer.getValue();
            voiceContainerTmp.getVoiceItems().add(voiceItem);
            voiceContainer.postValue(voiceContainerTmp);
        }
    }

    /**
     * Each id is added in list order through addVoiceItem, so ids that are invalid or not found
     * are skipped.
     */
    public void addVoiceItems(List<String> voiceItemIds) {
        for (String voiceItemId : voiceItemIds) {
            addVoiceItem(voiceItemId);
        }
    }

    /**
     * TEXT items are synthesized remotely and played when the audio arrives; SOUND items are
     * played from the internal file named by the item id while it is there (not yet synced),
     * otherwise the server's copy is fetched and played when it arrives.
     */
    public void onItemPlay(int index) {
        VoiceItem voiceItem = voiceContainer.getValue().getVoiceItems().get(index);
        // Only TEXT and SOUND have branches; any other type does nothing.
        switch (voiceItem.getType()) {
            case TEXT:
                playText(voiceItem);
                break;
            case SOUND:
                // A SOUND item's internal file is named by its id.
                File file = FileUtils.readInternalFile(getApplication(), voiceItem.getId());
                if (file.exists()) playMp3(file);
                else playSound(voiceItem);
                break;
        }
    }

    public void stopPlay() {
        // Stops playback without a reset. The next play resets the player before setting a new
        // source.
        mediaPlayer.stop();
    }

    /**
     * Credentials come from the first stored client. The synthesis request carries the item's
     * volume, engine, rate, pitch, language and voice attributes, and success plays the returned
     * audio.
     */
    private void playText(VoiceItem voiceItem) {
        String text = voiceItem.getText();
        String volume = VoiceItemAttr.getVoiceItemAttrValue(voiceItem.getVoiceItemAttrs(), "volume");
        String speechRate = VoiceItemAttr.getVoiceItemAttrValue(voiceItem.getVoiceItemAttrs(), "rate");
        String pitch = VoiceItemAttr.getVoiceItemAttrValue(voiceItem.getVoiceItemAttrs(), "pitch");
        String language = VoiceItemAttr.getVoiceItemAttrValue(voiceItem.getVoiceItemAttrs(), "language");
        String engine = VoiceItemAttr.getVoiceItemAttrValue(voiceItem.getVoiceItemAttrs(), "engine");
        String voice = VoiceItemAttr.getVoiceItemAttrValue(voiceItem.getVoiceItemAttrs(), "voice");
        Realm realm = Realm.getDefaultInstance();
        ClientDao clientDao = new ClientDao(realm);
        VoiceSynthesizerRds voiceSynthesizerRds = new VoiceSynthesizerRds(clientDao.getFirst().getLogin(), clientDao.getFirst().getPassword());
        realm.close();
        voiceSynthesizerRds
                .getSay(text, volume, engine, speechRate, pitch, language, voice)
                .subscribe(
                        this::getSayOnSuccess,
                        throwable -> getSayOnError()
                );
    }

    private void playSound(VoiceItem voiceItem) {
        Realm realm = Realm.getDefaultInstance();
        ClientDao clientDao = new ClientDao(realm);
        // The sound is fetched with the login and password of the first stored client.
        VoiceItemRds voiceItemRds = new VoiceItemRds(clientDao.getFirst().getLogin(), clientDao.getFirst().getPassword());
        realm.close();
        voiceItemRds
                .getSound(voiceItem.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::getSayOnSuccess,
                        throwable -> getSayOnError()
                );
    }

    /**
     * Plays text on the device engine using the item's own attributes and its voice_offline name.
     */
    @SuppressWarnings("unused")
    private void playTextOffline(VoiceItem voiceItem) {
        String text = voiceItem.getText();
        String volumeStr = VoiceItemAttr.getVoiceItemAttrValue(voiceItem.getVoiceItemAttrs(), "volume");
        String speechRateStr = VoiceItemAttr.getVoiceItemAttrValue(voiceItem.getVoiceItemAttrs(), "rate");
        String pitchStr = VoiceItemAttr.getVoiceItemAttrValue(voiceItem.getVoiceItemAttrs(), "pitch");
        String language = VoiceItemAttr.getVoiceItemAttrValue(voiceItem.getVoiceItemAttrs(), "language");
        String voice = VoiceItemAttr.getVoiceItemAttrValue(voiceItem.getVoiceItemAttrs(), "voice_offline");

        Locale synthLocale = null;
        // Only ru and en map to a locale (ru-RU and en-US). Any other language leaves the locale
        // null.
        switch (language) {
            case "ru":
                synthLocale = new Locale(language, "RU");
                break;
            case "en":
                synthLocale = new Locale(language, "US");
                break;
        }
        Bundle speechBundle = new Bundle();
        // Volume is on a 0 to 100 scale here, so "80" becomes 0.8.
        speechBundle.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, Float.valueOf(volumeStr) / 100f);

        Voice synthVoice = null;
        for (Voice tempVoice : tts.getVoices()) {
            if (tempVoice.getName().equals(voice)) {
                synthVoice = tempVoice;
                break;
            }
        }
        // If no installed voice has the stored name, the engine's default voice is used.
        if (synthVoice == null) synthVoice = tts.getDefaultVoice();

        tts.setLanguage(synthLocale);
        tts.setVoice(synthVoice);
        // Pitch and rate are divided by 50, so a stored 50 gives normal 1.0 and 100 gives 2.0.
        tts.setPitch(Float.valueOf(pitchStr) / 50f);
        tts.setSpeechRate(Float.valueOf(speechRateStr) / 50f);
        // QUEUE_FLUSH drops any speech still pending in favour of this text.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, speechBundle, UTTERANCE_ID);
    }

    private void getSayOnError() {
        // One shared message covers failed requests and failed local file or player work.
        showSnackbarMessage(getApplication().getString(R.string.error_load_remote_data));
    }

    private void getSayOnSuccess(InputStream inputStream) {
        playMp3(inputStream);
    }

    /**
     * Copies the downloaded stream into a cache file and plays that file. The source stream is
     * closed either way. Any IOException on the way shows the error message instead.
     */
    private void playMp3(InputStream inputStream) {
        File tempFile = null;
        try (InputStream source = inputStream) {
            tempFile = File.createTempFile("synthesizerTestMessage", "mp3", getApplication().getCacheDir());
            tempFile.deleteOnExit();
            try (FileOutputStream fos = new FileOutputStream(tempFile)) {
                // copy the whole stream into the temp file
                byte[] buffer = new byte[8192];
                int bytesRead;
                while ((bytesRead = source.read(buffer)) != -1) {
                    fos.write(buffer, 0, bytesRead);
                }
            }
            playMp3(tempFile);
        } catch (IOException e) {
            getSayOnError();
        } finally {
            // The player holds its own descriptor once the source is set, so the file can go.
            if (tempFile != null) tempFile.delete();
        }
    }

    private void playMp3(File mp3) {
        try {
            // reset returns the player to its idle state, which setDataSource requires even when a
            // previous clip is loaded or playing.
            mediaPlayer.reset();
            try (FileInputStream fis = new FileInputStream(mp3)) {
                // The input stream closes right after the source is set, because the player is
                // given the descriptor.
                mediaPlayer.setDataSource(fis.getFD());
            }
            // prepare is synchronous, so the calling thread waits until the clip is ready to
            // start.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            getSayOnError();
        }
    }

    private void changeVoiceItemAttr(VoiceItem voiceItem) {
    }

}
