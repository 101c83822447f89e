/*
 * Robolectric tests of the start screen's login at launch. With a stored account it logs in, opens
 * the main screen and sends the push token; login errors lead to the login screen, a retry dialog
 * or an update dialog; and an older saved version wipes the stored data first. Each case begins
 * with freshInstall, then stores an account through the Backend rule. The login finishes on other
 * threads, so the tests wait with Screens.until before following the launch or reading the dialog.
 */
package ru.selbelix.teddybear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import io.realm.Realm;
import ru.selbelix.teddybear.model.dao.ClientDao;
import ru.selbelix.teddybear.model.entity.Client;
import ru.selbelix.teddybear.ui.login.LoginActivity;
import ru.selbelix.teddybear.ui.main.MainActivity;
import ru.selbelix.teddybear.ui.settings.SettingsViewModel;
import ru.selbelix.teddybear.ui.start.StartActivity;
import ru.selbelix.teddybear.utils.PreferencesHelper;
import stubserver.ServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {
    /**
     * The version code these tests treat as the app's own. Saving it marks the install as current,
     * and VERSION - 1 makes it look like an upgrade.
     */
    static final int VERSION = 202407290;

    @Rule public Backend backend = new Backend();

    /** A fresh install of this version: nothing stored, the version code already saved. */
    static void freshInstall() {
        // Writing the current version code after the wipe keeps the start screen from treating the
        // run as an upgrade, which would delete the account stored next.
        SettingsViewModel.deleteAllData();
        PreferencesHelper.getInstance().putInt("SAVED_VERSION_CODE", VERSION);
    }

    private static AlertDialog dialog() {
        // getLatestDialog keeps returning the last dialog shown even after it is dismissed, which
        // is why the update case also checks isShowing and the message.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void storedAccountLogsInOpensMainAndSendsPushToken() throws Exception {
        // Read once before the loop. Both accounts are expected to send this same token to the
        // server.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        // One pass per provider prefix. Each pass reinstalls so the first account's data does not
        // carry over.
        for (String[] account : new String[][] {{"GOOGLE", "g-1", "Анна"}, {"VKONTAKTE", "42", "Борис"}}) {
            freshInstall();
            Client client = backend.signIn(account[0], account[1], account[2]);
            ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
            // The screen finishes only once its background login has ended, so the test waits for
            // that before following the launch.
            Screens.until(controller.get()::isFinishing);
            assertEquals(MainActivity.class, Screens.follow(controller.get()).getClass());
            controller.pause().stop().destroy();   // the system destroys the finished screen
            // The token reaches the server after the main screen opens, so the test polls the
            // server's record for this client's login.
            Screens.until(() -> token.equals(backend.server.getFirebaseToken(client.getLogin())));
        }
    }

    @Test
    public void loginErrorsOpenUpdateDialogLoginScreenOrRetryDialog() throws Exception {
        // 401: the stored account is unknown to the server
        freshInstall();
        // Saved straight into Realm without signIn, so the server has no account with this login.
        Client stranger = new Client();
        stranger.setId("c-x");
        stranger.setLogin("GOOGLEnobody");
        stranger.setPassword("secret");
        Realm realm = Realm.getDefaultInstance();
        new ClientDao(realm).save(stranger);
        realm.close();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Screens.until(start::isFinishing);
        assertEquals(LoginActivity.class, Screens.follow(start).getClass());

        // another error (the server is down): the retry dialog with the error text
        freshInstall();
        backend.signIn("GOOGLE", "g-2", "Вера");
        // Stopped after signIn, so the account stays stored but the request cannot connect, which
        // gives no HTTP status.
        backend.server.stop();
        start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Waits for any dialog, since the failure arrives from another thread.
        Screens.until(() -> ShadowDialog.getLatestDialog() != null);
        // The message is the network-login text followed by the error's own text in brackets. The
        // next check shows that this text names the server's host.
        assertTrue(message(dialog()).startsWith(start.getString(R.string.error_network_login) + " ["));
        assertTrue(message(dialog()).contains("127.0.0.1"));
        // The progress dialog fragment must already be gone once the error is shown.
        assertNull(start.getSupportFragmentManager().findFragmentByTag("progressDialog"));

        // 426: the server wants a newer version; OK closes the screen
        backend.server = ServerStandIn.start(0, VERSION + 1);
        System.setProperty("teddybear.serverUrl", backend.server.getBaseUrl());
        freshInstall();
        backend.signIn("GOOGLE", "g-3", "Глеб");
        start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // A separate final copy, because the lambda below cannot capture start, which this test
        // reassigns.
        StartActivity updating = start;
        // Dialogs from the earlier cases can still be the latest one, so the wait also requires
        // the update message and a showing dialog.
        Screens.until(() -> dialog() != null && dialog().isShowing() && message(dialog()).equals(updating.getString(R.string.error_update_client_version_required)));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(start.isFinishing());
        // OK only closes the screen; no other screen is launched.
        assertNull(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void offlineShowsRetryDialogWhoseRepeatTriesAgain() throws Exception {
        freshInstall();
        backend.signIn("PHONE", "p-1", "Дина");
        backend.network(false);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // A plain idle is enough here, unlike the server-down case: the offline dialog shows
        // without waiting on another thread. The bracketed text is the fixed offline text.
        Screens.idle();
        assertEquals(start.getString(R.string.error_network_login) + " [No internet connection]", message(dialog()));
        backend.network(true);
        // Repeat runs the login again now that the network is back, and it goes through to the
        // main screen.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.until(start::isFinishing);
        assertEquals(MainActivity.class, Screens.follow(start).getClass());
    }

    @Test
    public void newerVersionWipesStoredDataBeforeLogin() throws Exception {
        backend.signIn("GOOGLE", "g-4", "Ева");
        // An older saved version makes the start screen wipe the data. The stored account is gone,
        // so it opens the login screen instead.
        PreferencesHelper.getInstance().putInt("SAVED_VERSION_CODE", VERSION - 1);
        PreferencesHelper.getInstance().putBoolean("FIRST_START", false);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Screens.until(start::isFinishing);
        assertEquals(LoginActivity.class, Screens.follow(start).getClass());
        Realm realm = Realm.getDefaultInstance();
        assertEquals(0, new ClientDao(realm).getCount());
        realm.close();
        assertTrue(PreferencesHelper.getInstance().getBoolean("FIRST_START", true));
        // After the wipe the current version code has been saved again.
        assertEquals(VERSION, PreferencesHelper.getInstance().getInt("SAVED_VERSION_CODE", 0));
    }
}
