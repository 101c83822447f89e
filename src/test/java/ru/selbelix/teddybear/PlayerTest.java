/*
 * Robolectric tests that drive MainActivity's player tab through its own views, for one signed-in
 * account with two toys, and check both the screen and the Backend rule's server. Each test calls
 * signInWithTwoToys (or signs in itself) and then open, which set the fields client, screen and
 * main that every other helper reads, so this order is required. Action helpers such as click,
 * type, send, press and choose end with Screens.idle, so the next assertion sees the screen after
 * its queued work. rows, names and icon read the RecyclerView's attached children, while onServer
 * and commandsOnServer query the server through backend.api(client). The two shadow classes pass
 * MediaSession transport calls to the session callback for the radio tests.
 */
package ru.selbelix.teddybear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import io.realm.Realm;
import ru.selbelix.teddybear.model.dao.DeviceDao;
import ru.selbelix.teddybear.model.dao.VoiceItemDao;
import ru.selbelix.teddybear.model.entity.Client;
import ru.selbelix.teddybear.model.entity.Device;
import ru.selbelix.teddybear.model.entity.VoiceCommand;
import ru.selbelix.teddybear.model.entity.VoiceContainer;
import ru.selbelix.teddybear.model.entity.VoiceItem;
import ru.selbelix.teddybear.model.wrapper.VoiceContainerWrapper;
import ru.selbelix.teddybear.remote.utils.RetrofitHelper;
import ru.selbelix.teddybear.ui.main.MainActivity;
import ru.selbelix.teddybear.ui.player.PlayerRadioService;
import ru.selbelix.teddybear.ui.start.StartActivity;
import ru.selbelix.teddybear.utils.PreferencesHelper;

/** The player tab on two toys, driven from its views against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class PlayerTest {
    /**
     * JUnit builds a new test instance for every test method, so each test gets its own Backend
     * and its own account data.
     */
    @Rule public Backend backend = new Backend();
    /**
     * Set by signInWithTwoToys or directly by a test; onServer and commandsOnServer need it for
     * backend.api(client).
     */
    private Client client;
    /**
     * Kept so that awayAndBack and the radio test can move this same activity through pause, stop,
     * restart and resume.
     */
    private ActivityController<MainActivity> screen;
    private MainActivity main;

    /**
     * Signs in and adds two toys to that account, then stores FIRST_START as false, all before
     * open builds the activity, which must come after this call.
     */
    private void signInWithTwoToys() throws Exception {
        client = backend.signIn("google", "u1", "Анна");
        backend.addToy(client);
        backend.addToy(client);
        PreferencesHelper.getInstance().putBoolean("FIRST_START", false);
    }

    /**
     * setup takes the activity through create, start and resume, and the idle afterwards lets the
     * initial load settle before any row or spinner is read.
     */
    private void open() {
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        Screens.idle();
    }

    /** The user leaves the app for another one and comes back. */
    private void awayAndBack() {
        // restart is only valid on a stopped activity, so pause and stop come first, and each half
        // is idled so work queued by onStop and onResume runs in its turn.
        screen.pause().stop();
        Screens.idle();
        screen.restart().start().resume();
        Screens.idle();
    }

    /**
     * Only attached children are returned, so rows outside the visible part of the list are
     * missing; the class-level screen size decides how many fit.
     */
    private List<View> rows() {
        RecyclerView list = main.findViewById(R.id.voice_command_list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }

    /**
     * Reads the nameLayout text of each visible row, top to bottom, so list order on screen is
     * what the tests compare.
     */
    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (View row : rows()) names.add(Screens.text(row, R.id.nameLayout));
        return names;
    }


    /**
     * Rows count from the top of the visible list; the value is whatever resource id Screens.icon
     * reports for that row's statusIcon.
     */
    private int icon(int row) {
        return Screens.icon(rows().get(row), R.id.statusIcon);
    }

    private void click(View view) {
        view.performClick();
        Screens.idle();
    }

    /**
     * Setting the text alone sends nothing. send pairs it with a click on the send button, and an
     * empty text hides that button.
     */
    private void type(String message) {
        ((EditText) main.findViewById(R.id.messageText)).setText(message);
        Screens.idle();
    }

    /**
     * Messages are typed and sent one at a time, so send("Раз", "Два", "Три") adds three rows in
     * that order.
     */
    private void send(String... messages) {
        for (String message : messages) {
            type(message);
            click(main.findViewById(R.id.sendMessageButton));
        }
    }

    /**
     * The Spinner's selected Device is the toy the player shows, and its id is the one the server
     * checks look up.
     */
    private Device selectedToy() {
        return (Device) ((Spinner) main.findViewById(R.id.deviceList)).getSelectedItem();
    }

    /**
     * blockingFirst waits for the server's device list, and the method returns the device whose id
     * matches, or null when none does.
     */
    private Device onServer(String id) {
        for (Device device : backend.api(client).getDevices("").blockingFirst())
            if (device.getId().equals(id)) return device;
        return null;
    }

    /**
     * Each entry is the item name, a space and the status, sorted so the server's order does not
     * matter; for example, Три and Раз, both pending, give [Раз PENDING, Три PENDING].
     */
    private List<String> commandsOnServer() {
        List<String> commands = new ArrayList<>();
        for (VoiceCommand command : backend.api(client).getCommands("").blockingFirst())
            commands.add(command.getVoiceItem().getName() + " " + command.getStatus());
        Collections.sort(commands);
        return commands;
    }

    /** Picks the item with this title from the popup menu that is showing. */
    private void choose(String title) {
        // The newest popup's content holds a ListView whose adapter items are MenuItems.
        // contentEquals is used because getTitle returns a CharSequence, and every item with a
        // matching title is clicked.
        ListView list = Screens.find(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (title.contentEquals(((MenuItem) list.getAdapter().getItem(i)).getTitle())) list.performItemClick(null, i, 0);
        Screens.idle();
    }

    /**
     * The down time is now and the event time is now plus time, so an UP sent with time 50 reads
     * as a touch held for 50 ms; the final 0 is the meta state.
     */
    private static void touch(View view, int action, float x, float y, long time) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + time, action, x, y, 0));
    }

    /**
     * Touches at (5, 5) with no hold time and idles afterwards, so the screen has reacted to DOWN
     * before the test sends UP.
     */
    private static void press(View view, int action) {
        touch(view, action, 5, 5, 0);
        Screens.idle();
    }

    /** The phone's network comes back: WorkManager hears of it as it would from the system. */
    private void networkBack() {
        // The server is made reachable first. Then every NetworkCallback registered with the
        // ConnectivityManager shadow is told the active network's capabilities, so work that waits
        // for a network can run.
        backend.network(true);
        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks())
            callback.onCapabilitiesChanged(cm.getActiveNetwork(), cm.getNetworkCapabilities(cm.getActiveNetwork()));
        Screens.idle();
    }

    @Test
    public void spinnerAndPopupChooseTheToyAndItsCommandsShow() throws Exception {
        signInWithTwoToys();
        open();
        Spinner spinner = main.findViewById(R.id.deviceList);
        assertEquals(2, spinner.getCount());
        String first = ((Device) spinner.getItemAtPosition(0)).getName();
        // On open the first toy is selected, so Первому goes to it. After the spinner moves to the
        // second toy, its list shows the no-commands text until its own two messages arrive.
        send("Первому");
        spinner.setSelection(1);
        Screens.idle();
        assertTrue(Screens.texts(main).contains(main.getString(R.string.commands_are_absent)));
        send("Второму", "Ещё второму");
        assertEquals(List.of("Второму", "Ещё второму"), names());

        // The device button opens a popup titled with toy names. Choosing the first toy's name
        // switches the header name and shows only that toy's single command.
        click(main.findViewById(R.id.deviceChooseButton));
        choose(first);
        assertEquals(first, Screens.text(main.getWindow().getDecorView(), R.id.deviceName));
        assertEquals(List.of("Первому"), names());
    }

    @Test
    public void typedMessageIsQueuedAndSentAndAnEmptyOneIsRefused() throws Exception {
        signInWithTwoToys();
        open();
        EditText text = main.findViewById(R.id.messageText);
        // An empty message hides the send button, and the keyboard's Done action sends nothing
        // either, so no row appears.
        type("");
        assertEquals(View.INVISIBLE, main.findViewById(R.id.sendMessageButton).getVisibility());
        text.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Screens.idle();
        assertEquals(0, rows().size());

        // With the network off, the message still gets a row with the sync icon and its field is
        // cleared, but nothing reaches the server yet.
        backend.network(false);
        send("Привет, мишка");
        assertEquals("", text.getText().toString());
        assertEquals(List.of("Привет, мишка"), names());
        assertEquals(R.drawable.ic_sync, icon(0));
        assertEquals(List.of(), commandsOnServer());
        // Once the network is back, the queued send goes through and the row's icon changes from
        // sync to ready.
        networkBack();
        assertEquals(R.drawable.ic_playing_ready, icon(0));

        // The keyboard's Done action sends like the button does. The new second row shows the wait
        // icon while the first shows ready, and the server holds both as PENDING.
        type("Спокойной ночи");
        text.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Screens.idle();
        assertEquals(List.of("Привет, мишка", "Спокойной ночи"), names());
        assertEquals(R.drawable.ic_playing_wait, icon(1));
        assertEquals(List.of("Привет, мишка PENDING", "Спокойной ночи PENDING"), commandsOnServer());
    }

    @Test
    public void heldMicrophoneSendsAVoiceMessageWithItsSound() throws Exception {
        signInWithTwoToys();
        open();
        View mic = main.findViewById(R.id.sendMicrophoneButton);
        // Without RECORD_AUDIO, a press only requests the permission, and the release that follows
        // sends nothing.
        press(mic, MotionEvent.ACTION_DOWN);
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        press(mic, MotionEvent.ACTION_UP);
        assertEquals(0, rows().size());

        // After the permission is granted, a press starts recording and shows the record status.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        press(mic, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, main.findViewById(R.id.microphoneRecordStatus).getVisibility());
        // what the phone's recorder writes to the file it was given (Robolectric's records nothing)
        byte[] sound = {(byte) 0xFF, (byte) 0xF1, 0x50, (byte) 0x80, 0x01, 0x7F, (byte) 0xFC, 1, 2, 3};
        // The test writes these bytes into microphone_record.amr under the files directory before
        // the release, and the server must later return exactly them for the uploaded item.
        Files.write(new File(main.getFilesDir(), "microphone_record.amr").toPath(), sound);
        press(mic, MotionEvent.ACTION_UP);
        assertEquals(View.INVISIBLE, main.findViewById(R.id.microphoneRecordStatus).getVisibility());

        // One voice command named Голос appears with the ready icon. The item id from the server's
        // first command fetches the sound back for a byte-for-byte comparison.
        assertEquals(List.of("Голос"), names());
        assertEquals(R.drawable.ic_playing_ready, icon(0));
        String itemId = backend.api(client).getCommands("").blockingFirst().get(0).getVoiceItem().getId();
        assertTrue(Arrays.equals(sound, backend.api(client).getSound(itemId).blockingGet().body().bytes()));
    }

    /** The + menu item with this title; its picker (another screen) answers with these data. */
    private void addFrom(String title, String picker, Intent data) {
        // The + button opens a popup, and the chosen item starts another activity for a result.
        // The test checks that activity's class and answers with RESULT_OK and the given data; if
        // nothing was started, the null result fails the test.
        click(main.findViewById(R.id.addCommandButton));
        choose(title);
        Intent started = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(picker, started.getComponent().getShortClassName());
        shadowOf(main).receiveResult(started, Activity.RESULT_OK, data);
        Screens.idle();
    }

    @Test
    public void plusMenuAddsOneCommandPerPickedItem() throws Exception {
        signInWithTwoToys();
        // A template with two text items is created on the server before open, so the template
        // picker's answer can name it by its id.
        VoiceContainer template = new VoiceContainer();
        template.setName("Утро");
        template.getVoiceItems().add(VoiceItem.createTextType("Подъём", "Подъём!"));
        template.getVoiceItems().add(VoiceItem.createTextType("Зарядка", "Зарядка!"));
        backend.api(client).createContent(new VoiceContainerWrapper(template)).blockingGet();
        open();

        // the file picker keeps a picked mp3 as a sound item with its internal file
        VoiceItem mp3 = VoiceItem.createSoundType(UUID.randomUUID().toString(), "песенка.mp3");
        // The mp3 item's file is named by its id in the files directory, and the item is saved to
        // Realm, as the file picker leaves them. The Realm instance is closed right after the
        // save.
        Files.write(new File(main.getFilesDir(), mp3.getId()).toPath(), new byte[] {1, 2, 3});
        Realm realm = Realm.getDefaultInstance();
        new VoiceItemDao(realm).save(mp3);
        realm.close();
        addFrom("Файл с телефона", ".ui.voice_item.VoiceItemActivity",
                new Intent().putStringArrayListExtra("ITEM_IDS", new ArrayList<>(List.of(mp3.getId()))));
        // The library picker answers with two item ids, and the assertion below expects them to
        // show as Доброе утро and Спокойной ночи.
        addFrom("Файл из библиотеки", ".ui.library.LibraryItemListActivity",
                new Intent().putStringArrayListExtra("ITEM_IDS", new ArrayList<>(List.of("lib-voice-utro", "lib-voice-noch"))));
        addFrom("Шаблон", ".ui.templates.VoiceContainerListActivity", new Intent().putExtra("ITEM_ID", template.getId()));

        // Rows follow the order of the picks: the file, then two library items, then the
        // template's two items. The first row is ready and the last still waits, all five commands
        // reach the server, and the mp3's three bytes are stored under its id.
        assertEquals(List.of("песенка.mp3", "Доброе утро", "Спокойной ночи", "Подъём", "Зарядка"), names());
        assertEquals(R.drawable.ic_playing_ready, icon(0));
        assertEquals(R.drawable.ic_playing_wait, icon(4));
        assertEquals(5, commandsOnServer().size());
        assertEquals(3, backend.api(client).getSound(mp3.getId()).blockingGet().body().bytes().length);
    }

    @Test
    public void statusIconPlaysPausesAndCancelsTheEarlierCommands() throws Exception {
        signInWithTwoToys();
        open();
        // With three commands, tapping the first row's status icon starts the toy's player and a
        // second tap pauses it. Each icon change is awaited with Screens.until before the server's
        // playerActive flag is read.
        send("Раз", "Два", "Три");
        String toy = selectedToy().getId();
        click(rows().get(0).findViewById(R.id.statusIcon));
        Screens.until(() -> icon(0) == R.drawable.ic_pause_ready);
        assertTrue(onServer(toy).getPlayerActive());
        click(rows().get(0).findViewById(R.id.statusIcon));
        Screens.until(() -> icon(0) == R.drawable.ic_playing_ready);
        assertFalse(onServer(toy).getPlayerActive());

        // Starting the third command marks the two earlier rows completed on screen and CANCEL on
        // the server. The third command stays PENDING with the player active.
        click(rows().get(2).findViewById(R.id.statusIcon));
        Screens.until(() -> icon(2) == R.drawable.ic_pause_ready);
        assertEquals(R.drawable.ic_playing_completed_38dp, icon(0));
        assertEquals(R.drawable.ic_playing_completed_38dp, icon(1));
        assertTrue(onServer(toy).getPlayerActive());
        assertEquals(List.of("Два CANCEL", "Раз CANCEL", "Три PENDING"), commandsOnServer());
    }

    @Test
    public void swipeMenuRepeatsDeletesClearsAndCancels() throws Exception {
        signInWithTwoToys();
        open();
        send("Раз", "Два", "Три");
        // After the swipe, the second row shows its menu with the repeat label, and cancel closes
        // it with the list unchanged.
        Screens.swipe(main.findViewById(R.id.voice_command_list), 1);
        assertEquals(main.getString(R.string.repeat), Screens.text(rows().get(1), R.id.repeat_button));
        click(rows().get(1).findViewById(R.id.cancel_button));
        assertEquals(List.of("Раз", "Два", "Три"), names());

        Screens.swipe(main.findViewById(R.id.voice_command_list), 0);
        // Repeat appends a copy at the end and delete removes only the swiped row, so Раз Два Три
        // becomes Раз Два Три Раз and then Раз Три Раз, matching three PENDING commands on the
        // server.
        click(rows().get(0).findViewById(R.id.repeat_button));
        assertEquals(List.of("Раз", "Два", "Три", "Раз"), names());
        Screens.swipe(main.findViewById(R.id.voice_command_list), 1);
        click(rows().get(1).findViewById(R.id.delete_button));
        assertEquals(List.of("Раз", "Три", "Раз"), names());
        assertEquals(List.of("Раз PENDING", "Раз PENDING", "Три PENDING"), commandsOnServer());

        // Delete all, opened from the third row, empties both the screen list and the server's
        // command list.
        Screens.swipe(main.findViewById(R.id.voice_command_list), 2);
        click(rows().get(2).findViewById(R.id.delete_all_button));
        assertEquals(0, rows().size());
        assertEquals(List.of(), commandsOnServer());
    }

    /** Opens the volume popup, checks the volume it starts at and slides it to 80 %. */
    private PopupWindow slideVolumeTo80(int shown) throws Exception {
        // The toy id is read before the popup opens, because the server's record for that toy is
        // then polled until its volume is 80.
        String toy = selectedToy().getId();
        click(main.findViewById(R.id.volumeControl));
        PopupWindow popup = shadowOf(main.getApplication()).getLatestPopupWindow();
        SeekBar slider = popup.getContentView().findViewById(R.id.bsb_volume_seekbar);
        assertEquals(shown, slider.getProgress());
        // x lies 80 % along the track between the paddings; for example, width 500 with paddings
        // of 20 and 20 gives 20 + 460 × 0.8 = 388.
        float x = slider.getPaddingLeft() + (slider.getWidth() - slider.getPaddingLeft() - slider.getPaddingRight()) * 0.8f;
        // A DOWN and an UP 50 ms later at the same x make a tap that the seek bar turns into
        // progress 80.
        touch(slider, MotionEvent.ACTION_DOWN, x, 5, 0);
        touch(slider, MotionEvent.ACTION_UP, x, 5, 50);
        Screens.until(() -> Integer.valueOf(80).equals(onServer(toy).getVolume()));
        return popup;
    }

    @Test
    public void volumeSliderSetsTheToysVolume() throws Exception {
        signInWithTwoToys();
        open();
        // The slider starts at 50 for a newly added toy. Advancing the main looper by four seconds
        // after the change lets the popup close on its own.
        PopupWindow popup = slideVolumeTo80(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertFalse(popup.isShowing());
    }

    @Test
    public void volumeSliderSetsTheVolumeOfAToyThatReportedNone() throws Exception {
        // This test has only one toy, registered through the raw register endpoint without a
        // volume, so its stored volume is null and the slider starts at 0.
        client = backend.signIn("google", "u1", "Анна");
        // a toy that has not told its volume registers itself
        assertEquals(200, Backend.postJson(backend.server.getBaseUrl() + RetrofitHelper.PATH_01 + "/device/register",
                "{\"clientId\":\"" + client.getId() + "\",\"userToken\":\"" + client.getUserToken()
                        + "\",\"id\":\"24:6F:28:00:00:01\",\"name\":\"Мишка\"}"));
        PreferencesHelper.getInstance().putBoolean("FIRST_START", false);
        open();
        assertNull(selectedToy().getVolume());
        slideVolumeTo80(0);
    }

    /** The system's part: a session's callback gets its controllers' play and stop. */
    @Implements(MediaSession.class)
    public static class RoutedSession {
        /**
         * Static so that RoutedControls, which has no link to a session, can reach the last
         * callback set; each setCallback replaces the one before.
         */
        static MediaSession.Callback callback;

        @Implementation
        protected void setCallback(MediaSession.Callback callback, Handler handler) {
            RoutedSession.callback = callback;
        }
    }

    @Implements(MediaController.TransportControls.class)
    public static class RoutedControls {
        @Implementation
        protected void play() {
            // Posted to the main looper, so the callback runs on the next idle rather than inside
            // the caller's play or stop.
            new Handler(Looper.getMainLooper()).post(() -> RoutedSession.callback.onPlay());
        }

        @Implementation
        protected void stop() {
            new Handler(Looper.getMainLooper()).post(() -> RoutedSession.callback.onStop());
        }
    }

    /** The system's part: the service the player binds to. */
    private static PlayerRadioService radioService(Application app) {
        // The service is created directly and its binder is registered for the service intent, so
        // a bind from this app gets this very instance. This must happen before open binds.
        PlayerRadioService service = Robolectric.buildService(PlayerRadioService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, PlayerRadioService.class),
                new ComponentName(app, PlayerRadioService.class), service.onBind(null));
        return service;
    }

    @Test
    @Config(shadows = {RoutedSession.class, RoutedControls.class})
    public void radioSwitchStreamsTheToysRadioInTheForeground() throws Exception {
        signInWithTwoToys();
        Application app = RuntimeEnvironment.getApplication();
        PlayerRadioService service = radioService(app);
        open();
        String toy = selectedToy().getId();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);

        // Switching the radio on puts the service in the foreground with NOTIFICATION_ID on a
        // channel whose importance is not IMPORTANCE_NONE. It also sets the toy's radio flag on
        // the server, and in time the server counts a stream for this login.
        click(main.findViewById(R.id.nyanyaRadioSwitch));
        Screens.until(() -> shadowOf(service).getLastForegroundNotification() != null);
        assertEquals(PlayerRadioService.NOTIFICATION_ID, notifications.getActiveNotifications()[0].getId());
        String channel = shadowOf(service).getLastForegroundNotification().getChannelId();
        assertNotEquals(NotificationManager.IMPORTANCE_NONE, notifications.getNotificationChannel(channel).getImportance());
        assertTrue(onServer(toy).getRadioActive());
        Screens.until(() -> backend.server.getRadioStreams(client.getLogin()) > 0);

        // a start while the radio plays opens the main screen in radio mode: no full sync
        backend.addToy(client);
        // A third toy now exists on the server and a saved version code is stored before
        // StartActivity runs. The MainActivity it leads to carries RADIO_OPERATION_MODE and still
        // lists two toys, so no full sync took place.
        PreferencesHelper.getInstance().putInt("SAVED_VERSION_CODE", 202407290);
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Screens.until(() -> shadowOf(start).peekNextStartedActivity() != null);
        MainActivity radioMain = Screens.follow(start);
        assertTrue(radioMain.getIntent().getBooleanExtra("RADIO_OPERATION_MODE", false));
        assertEquals(2, ((Spinner) radioMain.findViewById(R.id.deviceList)).getCount());

        // Switching off makes the service stop itself, clears the toy's radio flag on the server
        // and removes the notification.
        click(main.findViewById(R.id.nyanyaRadioSwitch));
        Screens.until(() -> shadowOf(service).isStoppedBySelf());
        assertFalse(onServer(toy).getRadioActive());
        assertEquals(0, notifications.getActiveNotifications().length);
    }

    /** How often the screen binds the radio service when the user chooses this toy. */
    private int bindsOnChoosing(int position) {
        // Counts bound connections before and after the selection, so 0 means that choosing the
        // toy made no new bind.
        int before = shadowOf(main.getApplication()).getBoundServiceConnections().size();
        ((Spinner) main.findViewById(R.id.deviceList)).setSelection(position);
        Screens.idle();
        return shadowOf(main.getApplication()).getBoundServiceConnections().size() - before;
    }

    @Test
    @Config(shadows = {RoutedSession.class, RoutedControls.class})
    public void awayAndBackTheScreenBindsOnceAndTakesARadioAnswerThatCameMeanwhile() throws Exception {
        signInWithTwoToys();
        Application app = RuntimeEnvironment.getApplication();
        radioService(app);
        open();
        // fresh is the number of binds caused by one selection change. After three away-and-back
        // cycles, another change must bind the same number of times, so each return must not add a
        // binding.
        int fresh = bindsOnChoosing(1);
        for (int i = 0; i < 3; i++) awayAndBack();
        assertEquals(fresh, bindsOnChoosing(0));

        // the radio is switched on and the user leaves before the server answers
        String toy = selectedToy().getId();
        // performClick without idling, followed at once by pause and stop, lets the server's
        // answer arrive while the screen is stopped. The wait polls the toy's Realm record until
        // its radio flag is true.
        main.findViewById(R.id.nyanyaRadioSwitch).performClick();
        screen.pause().stop();
        Screens.until(() -> {
            Realm realm = Realm.getDefaultInstance();
            Boolean on = new DeviceDao(realm).getById(toy).getRadioActive();
            realm.close();
            return Boolean.TRUE.equals(on);
        });
        // After resume, the screen has taken in the answer that came while it was stopped, and the
        // server still has the radio on.
        screen.restart().start().resume();
        Screens.idle();
        assertTrue(onServer(toy).getRadioActive());
    }
}
