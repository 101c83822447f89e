/*
 * Robolectric tests of FCMMessagingService, which receive data messages through push, where each
 * message gets a freshly created service. The tests check the notification each command raises,
 * which messages are dropped, the add-device wizard's wait, command statuses in Realm and on the
 * player list, and new tokens reaching the server. account prepares a signed-in account, and
 * devices and status open their own Realm instance on each call and close it in finally, so
 * polling lambdas can call them repeatedly.
 */
package ru.selbelix.teddybear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.realm.Realm;
import ru.selbelix.teddybear.model.dao.DeviceDao;
import ru.selbelix.teddybear.model.dao.VoiceCommandDao;
import ru.selbelix.teddybear.model.entity.Client;
import ru.selbelix.teddybear.model.entity.VoiceCommand;
import ru.selbelix.teddybear.services.FCMMessagingService;
import ru.selbelix.teddybear.services.PushMessage;
import ru.selbelix.teddybear.ui.main.MainActivity;
import ru.selbelix.teddybear.ui.settings.add_device.SettingsDeviceAddViewModel;
import ru.selbelix.teddybear.ui.settings.add_device.WaitRegisterDeviceOnServerHandler;
import ru.selbelix.teddybear.ui.start.StartActivity;
import ru.selbelix.teddybear.utils.PreferencesHelper;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Rule public Backend backend = new Backend();

    /**
     * Both are read once, when JUnit creates the test instance for a method.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    /** The push service delivers a data message: it creates the app's service and hands the message over. */
    private static void push(String... data) {
        // data holds key and value pairs, so its length must be even. A null value leaves its key
        // out, which is how tests send a message with a field missing.
        RemoteMessage.Builder message = new RemoteMessage.Builder("app@fcm.googleapis.com");
        for (int i = 0; i < data.length; i += 2)
            if (data[i + 1] != null) message.addData(data[i], data[i + 1]);
        Robolectric.buildService(FCMMessagingService.class).create().get().onMessageReceived(message.build());
        Screens.idle();
    }

    /** A signed-in account past its first start, its version code saved. */
    private Client account() throws Exception {
        // freshInstall runs first, then the preference is written, and sign-in comes last, so the
        // returned Client is the account that tests add toys to.
        StartScreenTest.freshInstall();
        PreferencesHelper.getInstance().putBoolean("FIRST_START", false);
        return backend.signIn("GOOGLE", "g-1", "Анна");
    }

    /**
     * getCount runs on a Realm instance closed in finally, even if the count throws, so
     * Screens.until can poll this many times.
     */
    private static long devices() {
        Realm realm = Realm.getDefaultInstance();
        try {
            return new DeviceDao(realm).getCount();
        } finally {
            realm.close();
        }
    }

    @Test
    public void testPushShowsTestNotificationOnItsChannel() {
        // Whatever title and message arrive, a TEST push shows the fixed title and text on the
        // default channel, and that channel must exist. Notification 0 is checked again in each
        // round.
        for (String[] payload : new String[][] {{"Проверка", "Раз"}, {"Check", "Two"}}) {
            push("COMMAND", "TEST", "TITLE", payload[0], "MESSAGE", payload[1]);
            Notification notification = shadowOf(notifications).getNotification(0);
            assertEquals("TEST PUSH", notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("С сервера получен тестовый PUSH", notification.extras.getString(Notification.EXTRA_TEXT));
            assertEquals(app.getString(R.string.default_notification_channel_id), notification.getChannelId());
            assertNotNull(notifications.getNotificationChannel(notification.getChannelId()));
        }
    }

    @Test
    public void unknownCommandOrMissingFieldsAreDropped() {
        // Subscribed before any push, so any message the service emitted would be recorded.
        TestObserver<PushMessage> messages = FCMMessagingService.getNewMessage().test();
        // The pushes are an unknown command, a missing title, a missing message, a missing command
        // and an empty message; none may emit a PushMessage or post a notification.
        String[][] pushes = {{"COMMAND", "REBOOT", "TITLE", "t", "MESSAGE", "m"}, {"COMMAND", "TEST", "TITLE", null, "MESSAGE", "m"},
                {"COMMAND", "DEVICE_INFO", "TITLE", "t", "MESSAGE", null}, {"COMMAND", null, "TITLE", "t", "MESSAGE", "m"}, {}};
        for (String[] data : pushes) push(data);
        messages.assertNoValues();
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void newDeviceRegisteredCompletesTheWizardWaitAndRefreshesDevices() throws Exception {
        Client client = account();
        String[] titles = {"Новое устройство", "New device"};
        for (int n = 1; n <= titles.length; n++) {
            SettingsDeviceAddViewModel wizard = new SettingsDeviceAddViewModel(RuntimeEnvironment.getApplication());
            FCMMessagingService.clearNewDeviceRegistered();   // as the wizard does before the toy registers
            // The handler waits on the wizard. The NEW_DEVICE_REGISTERED push carries the new
            // toy's id as OBJECT_ID and must move the wizard to DEVICE_CONFIG_COMPLETED, and then
            // the stored device count must reach n.
            new WaitRegisterDeviceOnServerHandler(wizard).execute();
            push("COMMAND", "NEW_DEVICE_REGISTERED", "TITLE", titles[n - 1], "MESSAGE", "Мишка", "OBJECT_ID", backend.addToy(client));
            Screens.until(() -> wizard.getProcessStatus().getValue() == SettingsDeviceAddViewModel.Status.DEVICE_CONFIG_COMPLETED);
            // Copied into an effectively final local, because the lambda cannot capture n while
            // the loop keeps changing it.
            long expected = n;
            Screens.until(() -> devices() == expected);
        }
    }

    /** Icon of the player row showing this text. */
    private static int icon(MainActivity main, String text) {
        // Returns the status icon's resource id for the first visible row whose name matches. It
        // returns 0 when the icon has no drawable and −1 when no visible row matches.
        RecyclerView list = main.findViewById(R.id.voice_command_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.nameLayout);
            if (name != null && text.contentEquals(name.getText())) {
                ImageView icon = list.getChildAt(i).findViewById(R.id.statusIcon);
                return icon.getDrawable() == null ? 0 : shadowOf(icon.getDrawable()).getCreatedFromResId();
            }
        }
        return -1;
    }

    private static VoiceCommand.VoiceCommandStatus status(String commandId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            return new VoiceCommandDao(realm).findById(commandId).getStatus();
        } finally {
            realm.close();
        }
    }

    @Test
    @Config(qualifiers = "w400dp-h1600dp")   // room for every row of the list
    public void voiceCommandPushesChangeStoredStatusAndListIcon() throws Exception {
        backend.addToy(account());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for one stored device means the main screen has loaded the toy before any
        // message is sent.
        Screens.until(() -> devices() == 1);
        String[] texts = {"Привет", "Пора спать", "Сказка"};
        for (String text : texts) {
            ((EditText) main.findViewById(R.id.messageText)).setText(text);
            main.findViewById(R.id.sendMessageButton).performClick();
            Screens.idle();
        }
        // Waiting for the last row's wait icon means all three commands are stored before their
        // ids are read.
        Screens.until(() -> icon(main, texts[2]) == R.drawable.ic_playing_wait);
        List<String> ids = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        // Ids are collected in the order of texts, so ids.get(i) belongs to texts[i]; a name
        // matched by two commands would add both.
        for (String text : texts)
            for (VoiceCommand command : new VoiceCommandDao(realm).getAll())
                if (text.equals(command.getVoiceItem().getName())) ids.add(command.getId());
        realm.close();

        // The second and third commands go through PLAYING and then COMPLETED. The stored status
        // has changed by the time push returns, while the icon is awaited. The first command gets
        // no push and stays PENDING.
        for (int i = 1; i <= 2; i++) {
            push("COMMAND", "VOICE_COMMAND_PLAYING", "TITLE", "Играет", "MESSAGE", texts[i], "OBJECT_ID", ids.get(i));
            assertEquals(VoiceCommand.VoiceCommandStatus.PLAYING, status(ids.get(i)));
            // row holds a copy of i for the lambdas, because i changes with the loop.
            int row = i;
            Screens.until(() -> icon(main, texts[row]) == R.drawable.ic_playing_ready);
            push("COMMAND", "VOICE_COMMAND_COMPLETED", "TITLE", "Готово", "MESSAGE", texts[i], "OBJECT_ID", ids.get(i));
            assertEquals(VoiceCommand.VoiceCommandStatus.COMPLETED, status(ids.get(i)));
            Screens.until(() -> icon(main, texts[row]) == R.drawable.ic_playing_completed_38dp);
        }
        assertEquals(VoiceCommand.VoiceCommandStatus.PENDING, status(ids.get(0)));
    }

    @Test
    public void deviceInfoNotifiesRefreshesDevicesAndTapOpensStart() throws Exception {
        Client client = account();
        backend.addToy(client);
        Robolectric.buildActivity(MainActivity.class).setup();
        Screens.until(() -> devices() == 1);
        String[][] payloads = {{"Мишка", "Батарея разряжена"}, {"Teddy", "Back online"}};
        // Each round first adds a toy on the server, so the DEVICE_INFO push must both post its
        // own title and text and bring the stored count to i + 2.
        for (int i = 0; i < payloads.length; i++) {
            backend.addToy(client);
            push("COMMAND", "DEVICE_INFO", "TITLE", payloads[i][0], "MESSAGE", payloads[i][1]);
            Notification notification = shadowOf(notifications).getNotification(0);
            assertEquals(payloads[i][0], notification.extras.getString(Notification.EXTRA_TITLE));
            assertEquals(payloads[i][1], notification.extras.getString(Notification.EXTRA_TEXT));
            long devices = i + 2;
            Screens.until(() -> devices() == devices);
        }

        // Sending the notification's content intent starts StartActivity. Built with that intent,
        // it finishes and leads to MainActivity.
        shadowOf(notifications).getNotification(0).contentIntent.send();
        Intent tapped = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), tapped.getComponent().getClassName());
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class, tapped).setup();
        Screens.until(start.get()::isFinishing);
        assertEquals(MainActivity.class, Screens.follow(start.get()).getClass());
    }

    @Test
    public void newTokenReachesTheServer() throws Exception {
        Client client = account();
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        Screens.until(start.get()::isFinishing);
        Screens.follow(start.get());
        start.pause().stop().destroy();   // the system destroys the finished start screen
        // Each new token must show on the server under this login, so the second poll checks that
        // token-b replaced token-a.
        for (String token : new String[] {"token-a", "token-b"}) {
            Robolectric.buildService(FCMMessagingService.class).create().get().onNewToken(token);
            Screens.until(() -> token.equals(backend.server.getFirebaseToken(client.getLogin())));
        }

        // the server cannot be reached when the next token comes: the app goes on
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);   // on a phone, what reaches this ends the app
        try {
            backend.server.stop();
            Robolectric.buildService(FCMMessagingService.class).create().get().onNewToken("token-c");
            // Up to 100 rounds of idle plus a 10 ms sleep, about a second in all, ending early
            // once an error reaches the handler; the list must stay empty.
            for (int i = 0; i < 100 && crashes.isEmpty(); i++) {
                Screens.idle();
                Thread.sleep(10);
            }
            assertEquals(List.of(), crashes);
        } finally {
            // Reset in finally so the collecting handler does not stay in place for later tests,
            // even when the assertion fails.
            RxJavaPlugins.reset();
        }
    }
}
