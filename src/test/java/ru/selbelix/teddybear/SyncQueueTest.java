/*
 * Robolectric tests of SyncQueueHelper. Works are queued by entity class, sync type and object id;
 * startSyncQueue then runs them against the server from the Backend rule, and results are checked
 * both in Realm and through backend.api. The first test runs reads, creates, updates and deletes
 * for devices, library items, templates and sound files. The second checks how new works merge
 * with works already queued, and that a failed work is kept with its try count but not run again.
 */
package ru.selbelix.teddybear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import io.realm.Realm;
import ru.selbelix.teddybear.model.dao.DeviceDao;
import ru.selbelix.teddybear.model.dao.LibraryItemDao;
import ru.selbelix.teddybear.model.dao.SyncQueueDao;
import ru.selbelix.teddybear.model.dao.VoiceContainerDao;
import ru.selbelix.teddybear.model.entity.Client;
import ru.selbelix.teddybear.model.entity.Device;
import ru.selbelix.teddybear.model.entity.LibraryItem;
import ru.selbelix.teddybear.model.entity.SyncQueue;
import ru.selbelix.teddybear.model.entity.SyncQueue.SyncType;
import ru.selbelix.teddybear.model.entity.VoiceContainer;
import ru.selbelix.teddybear.model.entity.VoiceItem;
import ru.selbelix.teddybear.services.SyncQueueHelper;

/** The sync queue and its workers against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SyncQueueTest {
    @Rule public Backend backend = new Backend();
    /**
     * One Realm instance serves the whole test, used by the DAOs both to seed data and to check
     * results.
     */
    private final Realm realm = Realm.getDefaultInstance();
    /**
     * The helper is a shared instance, so queued works and the queue's state live across the
     * starts in one test.
     */
    private final SyncQueueHelper sync = SyncQueueHelper.getInstance();

    /** Starts the queue; its works run once the main thread has heard that the network is up. */
    private void start() {
        sync.startSyncQueue();
        // The tests assert right after start, so by the time this idle returns every queued work
        // has run.
        Screens.idle();
    }

    private List<String> contentsOnServer(Client client) {
        List<String> names = new ArrayList<>();
        // blockingFirst takes the first list emitted. Each entry becomes the name plus the item
        // count, for example "Шаблон 2".
        for (VoiceContainer content : backend.api(client).getContents("").blockingFirst())
            names.add(content.getName() + " " + content.getVoiceItems().size());
        return names;
    }

    @Test
    public void queuedWorksReachTheirEndpointsAndWhatComesBackIsStored() throws Exception {
        Client client = backend.signIn("vk", "7", "Вова");
        // The device the server knows for this client. Its id is what the device READ must store
        // locally.
        String toy = backend.addToy(client);
        sync.addSyncQueueWork(Device.class, SyncType.READ, null);
        sync.addSyncQueueWork(LibraryItem.class, SyncType.READ, null);
        VoiceItem sound = VoiceItem.createSoundType(UUID.randomUUID().toString(), "звук.mp3");
        byte[] bytes = {4, 5, 6, 7};
        // The sound's bytes sit in a file named by its id in the files dir. The upload must send
        // exactly these bytes and then delete the file, as the checks below assert.
        Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), sound.getId()).toPath(), bytes);
        VoiceContainer template = new VoiceContainer();
        template.setName("Шаблон");
        template.getVoiceItems().add(sound);
        template.getVoiceItems().add(VoiceItem.createTextType("Текст", "Текст!"));
        new VoiceContainerDao(realm).save(template);
        // The container CREATE sends the template with both items, and the separate VoiceItem
        // UPDATE uploads the sound's file.
        sync.addSyncQueueWork(VoiceContainer.class, SyncType.CREATE, template.getId());
        sync.addSyncQueueWork(VoiceItem.class, SyncType.UPDATE, sound.getId());
        start();

        assertEquals(toy, new DeviceDao(realm).getFirst().getId());
        assertEquals(7, new LibraryItemDao(realm).getCount());
        // The template arrived with both of its items.
        assertEquals(List.of("Шаблон 2"), contentsOnServer(client));
        assertTrue(new VoiceContainerDao(realm).getById(template.getId()).isSynced());
        assertTrue(Arrays.equals(bytes, backend.api(client).getSound(sound.getId()).blockingGet().body().bytes()));
        assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), sound.getId()).exists());

        // The rename is saved locally first, since the work carries only the id and the update
        // reads the stored record.
        template.setName("Новое имя");
        new VoiceContainerDao(realm).save(template);
        sync.addSyncQueueWork(VoiceContainer.class, SyncType.UPDATE, template.getId());
        start();
        assertEquals(List.of("Новое имя 2"), contentsOnServer(client));

        sync.addSyncQueueWork(VoiceContainer.class, SyncType.DELETE, template.getId());
        // Both deletes run in one start, after which no work is left in the queue.
        sync.addSyncQueueWork(Device.class, SyncType.DELETE, toy);
        start();
        assertEquals(List.of(), contentsOnServer(client));
        assertEquals(0, backend.api(client).getDevices("").blockingFirst().size());
        assertEquals(0, new SyncQueueDao(realm).getCount());
    }

    private List<String> queue() {
        List<String> works = new ArrayList<>();
        for (SyncQueue work : new SyncQueueDao(realm).getAll())
            works.add(work.getSyncType() + " " + work.getObjectId() + " " + work.getErrorTryCount());
        return works;
    }

    @Test
    public void newWorksMergeWithQueuedOnesAndAFailedWorkIsTriedOnce() throws Exception {
        Client client = backend.signIn("vk", "8", "Галя");
        // Merging rules: CREATE then DELETE of "a" cancel each other, two UPDATEs of "b" leave
        // one, UPDATE then DELETE of "c" leave only the DELETE, and two READs leave one.
        sync.addSyncQueueWork(VoiceContainer.class, SyncType.CREATE, "a");
        sync.addSyncQueueWork(VoiceContainer.class, SyncType.DELETE, "a");
        sync.addSyncQueueWork(VoiceContainer.class, SyncType.UPDATE, "b");
        sync.addSyncQueueWork(VoiceContainer.class, SyncType.UPDATE, "b");
        sync.addSyncQueueWork(VoiceContainer.class, SyncType.UPDATE, "c");
        sync.addSyncQueueWork(VoiceContainer.class, SyncType.DELETE, "c");
        sync.addSyncQueueWork(VoiceContainer.class, SyncType.READ, null);
        sync.addSyncQueueWork(VoiceContainer.class, SyncType.READ, null);
        assertEquals(List.of("UPDATE b 0", "DELETE c 0", "READ null 0"), queue());

        // "b" was never created on the server: its update fails and is not tried again
        VoiceContainer b = new VoiceContainer();
        b.setId("b");
        new VoiceContainerDao(realm).save(b);
        // Empties the queue so the next UPDATE of "b" is the only work.
        realm.executeTransaction(r -> r.delete(SyncQueue.class));
        sync.addSyncQueueWork(VoiceContainer.class, SyncType.UPDATE, "b");
        start();
        // The failed work stays in the queue with a try count of 1.
        assertEquals(List.of("UPDATE b 1"), queue());
        start();
        // A second start leaves it unchanged: the failed work is not run again, so its count stays
        // 1 and nothing reaches the server.
        assertEquals(List.of("UPDATE b 1"), queue());
        assertEquals(List.of(), contentsOnServer(client));

        // once "b" is created, a new update replaces the failed one and goes through
        sync.addSyncQueueWork(VoiceContainer.class, SyncType.CREATE, "b");
        // The CREATE runs in its own start before the new UPDATE is queued, so the update finds
        // "b" on the server.
        start();
        sync.addSyncQueueWork(VoiceContainer.class, SyncType.UPDATE, "b");
        start();
        assertEquals(List.of(), queue());
        // One template on the server: "b", created and then updated.
        assertEquals(1, contentsOnServer(client).size());
    }
}
